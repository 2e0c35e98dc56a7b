package com.lanvebex.ontology.ttl.parser.handlers;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.impl.RDFURI;
import com.lanvebex.ontology.rdf.impl.RDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;
import com.lanvebex.ontology.rdf.utils.OntologyURIFoundNotification;
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntSyntacticError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 *
 * Turtle handler
 *
 */
public class TurtleHandler {

	/** rdfVocabulary */
	private RDFVocabulary rdfVocabulary;
	/** rdfRepository */
	private RDFFileRepository rdfRepository;
	/** exceptionManager */
	private RDFParserExceptionManager exceptionManager;
	
	/** vocabularyFile */
	private java.io.File vocabularyFile;

	/** vocabularyFileName */
	private String vocabularyFileName;
	/** rdfParserUtil */
	private RDFParserUtils rdfParserUtil;

	/** baseNamespace */
	private String baseNamespace;

	/** namespaceLines */
	private Hashtable<String, Hashtable<String, Integer>> namespaceLines;
	/** namespaces */
	private Hashtable<String, Hashtable<String, String>> namespaces;
	/** usedReferencedNamespaces */
	private HashSet<String> usedReferencedNamespaces;
	/** currentLine */
	private int currentLine;
	/** predicates */
	private Stack<RDFURI> predicates;
	/** predicateLines */
	private Stack<Integer> predicateLines;
	/** location */
	private Stack<String> location;
	/** handlers */
	private Stack<AElementHandler> handlers;
	
	/** outputFile */
	private java.io.File outputFile;
	/** referencedVocabFilePaths */
	private ArrayList<String> referencedVocabFilePaths;

	/** parsingMode */
	private String parsingMode;

	/** allURIs */
	private Hashtable<String, RDFURI> allURIs;

	/**
	 * Visibility given to each new subject handler; loadFragment switches it to the fragment's
	 * declared visibility.
	 */
	private RDFVisibility exposition;

	/**
	 * Turtle Handler provides methods to handle RDF Elements.
	 * @param rdfRepository RDF Repository of loaded vocabulary
	 * @param aVocabularyFile current vocabulary file
	 * @param aRdfParserUtil RDFParserUtils
	 * @param anExceptionManager exception manager
	 */
	public TurtleHandler(RDFFileRepository rdfRepository, java.io.File aVocabularyFile, RDFParserUtils aRdfParserUtil, RDFParserExceptionManager anExceptionManager) {
		this.rdfRepository = rdfRepository;
		this.vocabularyFile = aVocabularyFile;
		if (null != aVocabularyFile) {
			this.vocabularyFileName = aVocabularyFile.getName();
			// Marks this file as being loaded, so a reference back to it is not parsed again.
			aRdfParserUtil.addBeingLoadedVocab(aVocabularyFile.getAbsolutePath());
		} else {
			this.vocabularyFileName = "";
		}
		this.exceptionManager = anExceptionManager;

		this.rdfVocabulary = new RDFVocabulary();
		this.rdfParserUtil = aRdfParserUtil;
		this.allURIs = new Hashtable<String,RDFURI>();

		this.namespaces = new Hashtable<String, Hashtable<String, String>>();

		// The main file's prefix table; its key is the empty string when no file is given.
		this.namespaces.put(this.vocabularyFileName, new Hashtable<String, String>());

		this.namespaceLines = new Hashtable<String, Hashtable<String,Integer>>();
		this.usedReferencedNamespaces = new HashSet<String>();
		this.currentLine = 0;
		this.predicates = new Stack<RDFURI>();
		this.predicateLines = new Stack<Integer>();
		this.location = new Stack<String>();
		this.handlers = new Stack<AElementHandler>();
		this.outputFile = null;
		this.referencedVocabFilePaths = new ArrayList<String>();

		this.parsingMode = "GetVocabulary";
		this.exposition = RDFVisibility.PUBLIC;
	}

	/**
	 * Start Document
	 */
	public void startDocument() {

	}

	/**
	 * End Document
	 * @throws OntException OntException
	 */
	public void endDocument() throws OntException {

		java.util.Iterator<String> namespacesIte;
		// Fragment, .entailed and _en.ttl files get no fragment loading, output file or
		// unused-prefix warnings; only top-level vocabularies do.
		if (!rdfParserUtil.isFragment(vocabularyFileName) && !rdfVocabulary.isFragment(vocabularyFileName) &&
						!vocabularyFileName.endsWith(".entailed") && !vocabularyFileName.endsWith("_en.ttl")) {

			Hashtable<String, RDFVisibility> fragmentVisibilities = new Hashtable<String,RDFVisibility>();
			// Collect declared public, protected and private fragments
			if (null != this.rdfVocabulary.getURI()) {
				IRDFNamedEntity entity = this.rdfVocabulary.getNamedEntity(this.rdfVocabulary.getURI().toString());
				this.addFragmentsToVocabulary(entity.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/fragment"), RDFVisibility.PUBLIC, fragmentVisibilities);
				this.addFragmentsToVocabulary(entity.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/protectedFragment"), RDFVisibility.PROTECTED, fragmentVisibilities);
				// Processed after the public and protected lists, so a file listed under several
				// kinds ends up private (see addFragmentsToVocabulary).
				this.addFragmentsToVocabulary(entity.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/privateFragment"), RDFVisibility.PRIVATE, fragmentVisibilities);
			}
			
			// Load fragments
			if (null != this.rdfVocabulary.getURI()) {
				java.util.Set<String> fragments;
				java.io.File fragmentFile;
				String absoluteRefVocabPath;
				this.rdfRepository.setCurrentVocabulary(this.rdfVocabulary);
				if (this.vocabularyFile != null) {
					fragments = this.rdfVocabulary.getFragments();
					if (null != fragments ) {
						for (String fragment: fragments) {
							fragmentFile = new java.io.File(this.vocabularyFile.getParentFile() , fragment);
							if (fragmentFile.isFile() && fragmentFile.exists()) {
								this.loadFragment(fragmentFile, fragmentVisibilities.get(fragment));
								this.referencedVocabFilePaths.add(fragmentFile.getAbsolutePath());
								// Load the English variant of the fragment if present
								absoluteRefVocabPath = fragmentFile.getAbsolutePath();
								// String.replace changes every ".ttl" in the path, so
								// "/v/Core.ttl" becomes "/v/Core_en.ttl".
								absoluteRefVocabPath = absoluteRefVocabPath.replace(".ttl", "_en.ttl");
								fragmentFile = new java.io.File(absoluteRefVocabPath);
								if (fragmentFile.exists()) {
									this.loadFragment(fragmentFile, RDFVisibility.PUBLIC);
								}
							} else {
								this.exceptionManager.errorFragmentFileNotFound(this.vocabularyFileName, fragment);
							}
						}
					}
					
					if (!this.rdfParserUtil.isLoadReferences() && !this.rdfParserUtil.isLocalReference(this.rdfVocabulary.getURI().toString()) && this.vocabularyFile != null) {
						// Load the .entailed companion file when references are not loaded
						fragmentFile = new java.io.File(this.vocabularyFile.getParentFile(),
								this.vocabularyFileName + ".entailed");
						if (fragmentFile.exists()) {
							this.loadFragment(fragmentFile, RDFVisibility.PUBLIC);
						}
					}
					
					absoluteRefVocabPath = this.vocabularyFile.getAbsolutePath();
					absoluteRefVocabPath = absoluteRefVocabPath.replace(".ttl", "_en.ttl");
					fragmentFile = new java.io.File(absoluteRefVocabPath);
					if (!absoluteRefVocabPath.equals(this.vocabularyFile.getAbsolutePath()) && fragmentFile.exists()) {
						this.loadFragment(fragmentFile, RDFVisibility.PUBLIC);
					}
				}
			}

			// Lists fragment and referenced vocabulary paths, one quoted absolute path per line.
			// If the output file cannot be opened, nothing is written and no error is reported.
			if (null != this.outputFile && !this.referencedVocabFilePaths.isEmpty()) {
				 try {
					 String line;
					 java.io.PrintWriter writer;
					 writer = new java.io.PrintWriter(this.outputFile);
					 java.util.Iterator<String> iterator = this.referencedVocabFilePaths.iterator();
					 for (; iterator.hasNext() ; ) {
						 line = "\"" + iterator.next() + "\"";
						 writer.println(line);
					 }
					 writer.close();
				 } catch (java.io.FileNotFoundException e) { 
				 }
			}

			// Unused references
			String namespaceURI;
			Hashtable<String, Integer> lines;
			String fileName;
			Integer line;

			java.util.Iterator<String> fileNameIterator;
			Map<String,String> referencedNamespaces = this.rdfVocabulary.getReferencedNamespaces();
			for (namespacesIte = referencedNamespaces.keySet().iterator(); namespacesIte.hasNext();) {
				namespaceURI = namespacesIte.next();
				// usedReferencedNamespaces is shared by the main file and its fragments, so a
				// namespace used in any of them silences the warning for all files that declared
				// it.
				if (!this.usedReferencedNamespaces.contains(namespaceURI)) {
					lines = this.namespaceLines.get(namespaceURI);
					// One warning per declaring file, at the last line where that file declared
					// the namespace.
					for (fileNameIterator = lines.keySet().iterator(); fileNameIterator.hasNext();) {
						fileName = fileNameIterator.next();
						line = lines.get(fileName);
						this.exceptionManager.warningUnusedPrefix(fileName, referencedNamespaces.get(namespaceURI), line.intValue());
					}
				}
			}
		}

	}

	/**
	 * Add Fragments to vocabulary
	 * @param fragmentStmts RDF statements
	 * @param fragmentVisibility Fragment Visibility
	 * @param fragmentVisibilities Fragment visibilities
	 */
	private void addFragmentsToVocabulary(java.util.List<IRDFStatement> fragmentStmts
						, RDFVisibility fragmentVisibility
						, Hashtable<String, RDFVisibility> fragmentVisibilities) {
		if (null != fragmentStmts) {
			IRDFStatement statement = null;
			for (java.util.Iterator<IRDFStatement> iterator = fragmentStmts.iterator(); iterator.hasNext();) {
				statement = iterator.next();
				if (statement.getObject().isLiteral()) {
					// A literal "Core-Parts" becomes the file name "Core-Parts.ttl", resolved
					// later against the vocabulary's directory.
					String fileName = statement.getObject().getLiteral().getValue() + ".ttl";
					this.rdfVocabulary.addFragment(fileName);
					// A later put for the same file name overwrites the earlier visibility.
					fragmentVisibilities.put(fileName, fragmentVisibility);
				}
			}
		}
	}

	/**
	 * Load Fragment
	 * @param aFragmentFile fragmentFile
	 * @param fragmentVisibility Fragment Visibility
	 * @throws OntException OntException
	 */
	private void loadFragment(java.io.File aFragmentFile, RDFVisibility fragmentVisibility) throws OntException {
		// While a fragment is parsed, vocabularyFileName and exposition switch to the fragment's
		// name and visibility. They are used for prefix lookups, diagnostics and new subject
		// handlers.
		String oldFileName = this.vocabularyFileName;
		RDFVisibility theOldExposition = this.exposition;
		
		try {
			this.vocabularyFileName = aFragmentFile.getName();
			this.exposition = fragmentVisibility;
			// Each fragment starts with an empty prefix table, so duplicate-prefix checks and
			// prefix resolution apply per file. A fragment whose name matches an
			// already-registered file replaces that file's table.
			this.namespaces.put(this.vocabularyFileName, new Hashtable<String, String>());
			com.lanvebex.ontology.ttl.parser.RDFTurtleParser.loadFragment(aFragmentFile, this);
		} catch (java.io.FileNotFoundException e) {
			// Ignored: callers only load files they found to exist
		} catch (OntException e) {
			e.setFileName(aFragmentFile.getName());
			this.exceptionManager.addException(e);
			throw e;
		} finally {
			// Restored in finally, so the parent file's name and visibility come back even when
			// the fragment fails.
			this.vocabularyFileName = oldFileName;
			this.exposition = theOldExposition;
		}
	}

	/**
	 * This method is the Turtle Preprocessor service responsible for RDF @prefix
	 * @param prefix prefix
	 * @param namespace namespace
	 * @param currentLine currentLine
	 * @throws OntException OntException
	 */
	public void addNamespacePrefix(String prefix, String namespace, int currentLine) throws OntException{

		// "skos:" and "skos" are stored as the same prefix.
		if (prefix.endsWith(":")) {
			prefix = prefix.substring(0, prefix.length()-1);
		}

		// Check duplicate vocabulary prefix
		if (this.namespaces.get(this.vocabularyFileName).containsKey(prefix)) {
			throw new OntSyntacticError("Duplicate vocabulary prefix: " + prefix, currentLine, OntException.RDF_ERROR_CODE.RDF_ERR_DUPLICATE_PREFIX);
		} else if (this.namespaces.get(this.vocabularyFileName).containsValue(namespace)) {
			throw new OntSyntacticError("Duplicate vocabulary URI: <" + namespace +">", currentLine, OntException.RDF_ERROR_CODE.RDF_ERR_DUPLICATE_URI);
		}

		if (!namespace.matches(".+[/#.$]$")) {
			this.exceptionManager.warningNamespaceEndMissing(this.vocabularyFileName, namespace, currentLine);
		}

		// Registered before any loading attempt, so the prefix is known even if the referenced
		// file is missing or fails.
		this.rdfVocabulary.addReferencedNamespace(prefix, namespace);
		this.rdfRepository.addNamespace(prefix, namespace);
		// Loads the referenced vocabulary only if it is not this file's own URI, reference loading
		// is on or the namespace is local, the namespace is not already in the repository, and it
		// is not already being loaded.
		if (!this.rdfParserUtil.hasVocabularyURI(this.vocabularyFile, namespace)
						&& ( this.rdfParserUtil.isLoadReferences() || this.rdfParserUtil.isLocalReference(namespace))
						&& !this.rdfRepository.vocabularyExists(namespace) 
						&& !this.rdfParserUtil.isBeingLoadedVocab(namespace)) {

			java.io.File refVocabFile = this.rdfParserUtil.searchVocabularyFileFromPrefix(namespace);
			if (null != refVocabFile && refVocabFile.isFile() && refVocabFile.exists()) {
				if (!this.rdfParserUtil.isBeingLoadedVocab(refVocabFile.getAbsolutePath())) {
					IRDFVocabulary loadedVocabulary;
					// Disables reference loading during the nested parse, so the referenced
					// vocabulary does not load its own references unless they are local.
					// Afterwards it is set back to what it was before.
					boolean oldLoadReferences = this.rdfParserUtil.isLoadReferences();
					this.rdfParserUtil.setLoadReferences(false);
					try {
						// Marks the namespace as being loaded before parsing, so a reference that
						// cycles back stops at the isBeingLoadedVocab check.
						this.rdfParserUtil.addBeingLoadedVocab(namespace);
						// The nested parse records its problems in its own exception manager; here
						// only a summary warning is raised.
						loadedVocabulary = com.lanvebex.ontology.ttl.parser.RDFTurtleParser.loadVocabulary(refVocabFile, this.rdfRepository, this.rdfParserUtil, new RDFParserExceptionManager(refVocabFile.getName()), null);
						if (null != loadedVocabulary) {
							this.validateAccess(loadedVocabulary, refVocabFile.getAbsolutePath(), this.vocabularyFileName, currentLine);
							this.rdfRepository.addVocabulary(loadedVocabulary);
							// Store the absolute path of the referenced vocabulary file
							this.referencedVocabFilePaths.add(refVocabFile.getAbsolutePath());
						}
					} catch (java.io.FileNotFoundException e) {
						this.exceptionManager.warningVocabularyFileNotFound(this.vocabularyFileName, prefix, namespace, currentLine, this.rdfParserUtil.inCodeFW(), this.rdfParserUtil.isInVocabularyFolder());
					} catch (OntException e) {
						// Exceptions that carry only warnings are dropped.
						if (e.containsErrors())
							this.exceptionManager.warningReferencedVocabularyContainsErrors(this.vocabularyFileName, prefix, namespace, currentLine);
					}
					this.rdfParserUtil.setLoadReferences(oldLoadReferences);
				}
			} else {
				this.exceptionManager.warningVocabularyFileNotFound(this.vocabularyFileName, prefix, namespace, currentLine, this.rdfParserUtil.inCodeFW(), this.rdfParserUtil.isInVocabularyFolder());
			}
		}

		// Record the declaration line, used to report unused prefixes
		if (!this.namespaceLines.containsKey(namespace)) {
			this.namespaceLines.put(namespace, new Hashtable<String, Integer>());
		}
		this.namespaceLines.get(namespace).put(this.vocabularyFileName, Integer.valueOf(currentLine));
		// Referenced vocabularies are indexed per vocabulary file
		this.namespaces.get(this.vocabularyFileName).put(prefix, namespace);
	}

	/**
	 * Set Base Namespace
	 * @param baseNS base namespace
	 */
	public void setBaseNamespace(String baseNS){
		this.baseNamespace = baseNS;
	}

	/**
	 * Start RDF Subject
	 * @param aSubject subject
	 * @throws OntException OntException
	 */
	public void startSubject(RDFURI aSubject) throws OntException{
		this.startElement(RDFEntityHandlerFactory.createElementHandler(this.parsingMode, this, aSubject, this.currentLine, this.exposition));
	}

	/**
	 * Start RDF predicate
	 * @param aPredicate predicate
	 */
	public void startPredicate(RDFURI aPredicate){
		this.predicates.push(aPredicate);
		this.predicateLines.push(Integer.valueOf(this.currentLine));
		this.location.push("inPredicate");
	}

	/**
	 * Start RDF collection
	 * @throws OntException OntException
	 */
	public void startCollection() throws OntException{
		this.location.push("inCollection");
		// A collection is the object of the enclosing predicate. Its predicate handler is pushed
		// first and the collection handler above it; endCollection pops them in reverse.
		RDFURI aPredicate = this.predicates.peek(); 
		int lineNumber = this.predicateLines.peek().intValue();
		RDFPredicateHandler predHandler = new RDFPredicateHandler(this, aPredicate, lineNumber, null, this.currentLine);
		this.startElement(predHandler);
		RDFCollectionHandler collHandler = new RDFCollectionHandler(this,lineNumber);
		this.startElement(collHandler);
	}

	/**
	 * Start RDF Blank Node Property List
	 * @throws OntException OntException
	 */
	public void startBlankNodePropertyList() throws OntException{
		// Inside a collection no predicate handler is pushed; endBlankNodePropertyList ends one
		// handler fewer in that case.
		if (!this.inCollection()) {
			RDFURI aPredicate = this.predicates.peek(); 
			int lineNumber = this.predicateLines.peek().intValue();
			RDFPredicateHandler predHandler = new RDFPredicateHandler(this, aPredicate, lineNumber, null, this.currentLine);
			this.startElement(predHandler);
		}
		this.location.push("inBlankNodePropertyList");
	}

	/**
	 * End RDF Collection
	 * @throws OntException OntException
	 */
	public void endCollection() throws OntException{
		this.location.pop();
		AElementHandler handler = this.handlers.pop();
		try {
			handler.endElement();
		} catch (OntException e) {
			this.exceptionManager.addException(e);
		}
		this.endElement();
	}

	/**
	 * End RDF Object
	 * @param aResource aResource
	 * @throws OntException OntException
	 */
	public void endObject(RDFURI aResource) throws OntException{
		// Inside a collection a null resource is skipped. Outside one, a predicate handler is
		// still created with a null object.
		if (this.inCollection()) {
			if (null != aResource) {
				RDFCollectionHandler handler = (RDFCollectionHandler) this.handlers.peek();
				handler.addMember(aResource);
			}
		} else {
			RDFURI aPredicate = this.predicates.peek(); 
			int lineNumber = this.predicateLines.peek().intValue();
			RDFPredicateHandler predHandler = new RDFPredicateHandler(this, aPredicate, lineNumber, aResource, this.currentLine);
			this.startElement(predHandler);
			this.endElement();
		}
	}

	/**
	 * End RDF Predicate
	 */
	public void endPredicate(){
		this.predicates.pop();
		this.predicateLines.pop();
		this.location.pop();
	}

	/**
	 * End RDF Subject
	 * @throws OntException OntException
	 */
	public void endSubject() throws OntException{
		this.endElement();
	}

	/**
	 * End RDF Blank Node Property List
	 * @throws OntException OntException
	 */
	public void endBlankNodePropertyList() throws OntException{
		this.location.pop();
		if (this.inCollection()) {
			this.endElement();
		} else {
			this.endElement();
			this.endElement();
		}
	}

	/**
	 * Handle RDF literal
	 * @param aLexicalValue Lexical value
	 * @param aLang Language
	 * @param aType Type
	 * @throws OntException OntException
	 */
	public void literal(String aLexicalValue, String aLang, RDFURI aType) throws OntException{
		IRDFLiteral literal = this.rdfVocabulary.createLiteral();
		literal.setValue(aLexicalValue);
		if (null != aLang) {
			// The language tag arrives with its leading '@', so "@en" becomes "en". When a
			// language is given, the type is ignored.
			literal.setLang(aLang.substring(1));
		} else if (null != aType) {
			literal.setType(aType);
		}

		if (this.inCollection()) {
			RDFCollectionHandler handler = (RDFCollectionHandler) this.handlers.peek();
			handler.addMember(literal);
		} else {
			RDFURI aPredicate = this.predicates.peek(); 
			int lineNumber = this.predicateLines.peek().intValue();
			RDFPredicateHandler predHandler = new RDFPredicateHandler(this, aPredicate, lineNumber, null, this.currentLine);
			predHandler.setLiteralValue(literal);
			this.startElement(predHandler);
			this.endElement();
		}
	}

	/**
	 * Start Element: link it to the current handler and push it on the handler stack
	 * @param aNewHandler newHandler
	 * @throws OntException OntException
	 */
	private void startElement(AElementHandler aNewHandler) throws OntException {
		if (!this.handlers.isEmpty()) {
			AElementHandler handler = this.handlers.peek();	
			aNewHandler.setParentHandler(handler);
		}
		this.handlers.push(aNewHandler);
	}

	/**
	 * End Element
	 * @throws OntException OntException
	 */
	public void endElement() throws OntException {
		// Popped before endElement runs, so the stack shrinks even when the handler throws.
		AElementHandler endingHandler = this.handlers.pop();
		try {
			endingHandler.endElement();
		} catch (OntologyURIFoundNotification e) {
			throw e;
		} catch (OntException e) {
			this.exceptionManager.addException(e);
		}
	}

	/**
	 * Check if the handler in collection
	 * @return true if the handler in collection
	 */
	private boolean inCollection() {
		// java.util.Stack.peek throws EmptyStackException on an empty stack, so literal and
		// endObject are valid only inside a predicate, collection or blank node property list.
		String loc = this.location.peek();
		return loc.equals("inCollection");
	}

	/**
	 * Return vocabulary
	 * @return vocabulary
	 */
	public IRDFVocabulary getVocabulary() {
		return this.rdfVocabulary;
	}

	/**
	 * Resolve a prefixed name to an RDF URI
	 * @param aQualifiedRef QualifiedRef
	 * @param currentLine currentLine
	 * @return createAbsoluteIRI
	 * @throws OntException OntException
	 */
	public RDFURI createAbsoluteIRI(String aQualifiedRef, int currentLine) throws OntException{
		RDFURI entity;
		// Handlers created afterwards (subjects, predicates) take this line number.
		this.currentLine = currentLine;
		// Splits at the first colon, so "skos:Concept" gives prefix "skos" and local name
		// "Concept", and "ex:a:b" gives "ex" and "a:b". A reference without a colon makes
		// substring throw StringIndexOutOfBoundsException.
		String prefix = aQualifiedRef.substring(0, aQualifiedRef.indexOf(":"));
		String localName = aQualifiedRef.substring(aQualifiedRef.indexOf(":") + 1);
		
		if (!localName.isEmpty() && Character.isDigit(localName.charAt(0))) {
			this.exceptionManager.warningLeadingDigitLocalName(this.vocabularyFileName, aQualifiedRef, currentLine);
		}
		
		// Only the current file's prefix table is consulted, so a fragment cannot use a prefix
		// declared only in its parent file.
		if (this.namespaces.get(this.vocabularyFileName).containsKey(prefix)) {
			String namespace = this.namespaces.get(this.vocabularyFileName).get(prefix);
			String absoluteIRI = namespace + localName;
			// Usage is counted only when an absolute IRI is first seen, so addUsedRefCount counts
			// distinct IRIs per namespace, not occurrences. The cache spans every file parsed by
			// this handler.
			if (this.allURIs.containsKey(absoluteIRI)) {
				entity = this.allURIs.get(absoluteIRI);
			} else {
				this.usedReferencedNamespaces.add(namespace);
				this.rdfVocabulary.addUsedRefCount(namespace);
				entity = new RDFURI(prefix, namespace, localName);
				this.allURIs.put(absoluteIRI, entity);
			}
		} else {
			throw new OntSyntacticError("Missing @prefix declaration (" + prefix + ")", OntException.SEVERITY.error, this.vocabularyFileName, currentLine, OntException.RDF_ERROR_CODE.RDF_ERR_MISSING_PREFIX);
		}
		return entity;
	}

	/**
	 * Convert aIRIRef to IRI
	 * @param aIRIRef aIRIRef
	 * @param aCurrentLine aCurrentLine
	 * @return IRI
	 */
	public RDFURI iriRefToIRI(String aIRIRef, int aCurrentLine) {
		RDFURI entity;
		this.currentLine = aCurrentLine;
		String absoluteIRI = aIRIRef.substring(1, aIRIRef.length() - 1);
		if (this.allURIs.containsKey(absoluteIRI)) {
			entity = this.allURIs.get(absoluteIRI);
		} else {
			// Find qualified name
			Map<String,String> referencedNamespaces = this.rdfVocabulary.getReferencedNamespaces();
			Iterator<String> iterator = referencedNamespaces.keySet().iterator();
			String namespace;
			while (iterator.hasNext()) {
				namespace = iterator.next();
				// The first namespace in the map's iteration order that starts the IRI is taken;
				// no longest match is attempted.
				if (absoluteIRI.startsWith(namespace)) {
					this.usedReferencedNamespaces.add(namespace);
					this.rdfVocabulary.addUsedRefCount(namespace);
					entity = new RDFURI(referencedNamespaces.get(namespace), namespace, absoluteIRI.substring(namespace.length()));
					this.allURIs.put(absoluteIRI, entity);
					return entity;
				}
				
			}
			// An IRI outside every referenced namespace gets no prefix and marks no namespace as
			// used.
			entity = new RDFURI(absoluteIRI);
			this.allURIs.put(absoluteIRI, entity);
		}

		return entity;
	}

	/**
	 * Set Current Line
	 * @param currentLine currentLine
	 */
	public void setCurrentLine(int currentLine) {
		this.currentLine = currentLine;
	}

	/**
	 * Get RDF Parser util
	 * @return RDF Parser util
	 */
	public RDFParserUtils getParserUtil() {
		return this.rdfParserUtil;
	}

	/**
	 * Get RDF Repository
	 * @return RDF Repository
	 */
	protected RDFFileRepository getRdfRepository() {
		return this.rdfRepository;
	}

	/**
	 * Get vocabulary file name
	 * @return vocabularyFileName
	 */
	public String getVocabularyFileName() {
		return vocabularyFileName;
	}

	/**
	 * Get Exception Manager
	 * @return exception manager
	 */
	public RDFParserExceptionManager getExceptionManager() {
		return this.exceptionManager;
	}

	/**
	 * Set to vocabulary URI only
	 * @param param param
	 */
	public void setVocabURIOnly(boolean param){
		if(param)
			this.parsingMode="GetVocabURIAndFragments";
		else
			this.parsingMode="GetVocabulary";
	}

	/**
	 * Set Output File
	 * @param aReferentialFile Output file
	 */
	public void setOutputFile(java.io.File aReferentialFile) {
		this.outputFile = aReferentialFile;
	}

	/**
	 * Return true if this is a fragment
	 * @return true if the current vocabulary file is a fragment
	 */
	public boolean isFragment() {
		return this.rdfParserUtil.isFragment(this.vocabularyFileName);
	}

	/**
	 * Set R D F Exposition
	 * @param newExposition newExposition
	 */
	protected void setExposition(RDFVisibility newExposition) {
		this.exposition = newExposition;
	}

	/**
	 * Validate Access for security levels of protection
	 * @param aVocabulary aVocabulary
	 * @param anAbsoluteFileName anAbsoluteFileName
	 * @param aFileName aFileName
	 * @param currentLine currentLine
	 */
	private void validateAccess(IRDFVocabulary aVocabulary, String anAbsoluteFileName, String aFileName, int currentLine) {
		RDFVisibility visibility = aVocabulary.getExposition();
		// Public vocabularies are always accepted, as are files with no permission entry.
		// Permission "public" refuses protected and private vocabularies, "protected" refuses only
		// private ones, and any other value accepts all.
		if (visibility.equals(RDFVisibility.PUBLIC)) {
			return;
		} else {
			Hashtable<String, String> accessPermissionFiles = this.rdfParserUtil.getFileAccessPermission();
			String permission = accessPermissionFiles.get(anAbsoluteFileName);
			if (null != permission) {
				if (permission.equals("public")) {
					String message = aVocabulary.getURI().getPrefixedForm() + " cannot be referenced since it is a " + visibility + " vocabulary (check access permission)";
					this.exceptionManager.throwAccessDeniedException(message, aFileName, currentLine);
				} else if (permission.equals("protected") && visibility.equals(RDFVisibility.PRIVATE)) {
					String message = aVocabulary.getURI().getPrefixedForm() + " cannot be referenced since it is a private vocabulary (check access permission)";
					this.exceptionManager.throwAccessDeniedException(message, aFileName, currentLine);
				}
			}
		}
		
	}
}
