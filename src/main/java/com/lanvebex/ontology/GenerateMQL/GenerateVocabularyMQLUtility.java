/*
 * Turns a loaded RDF ontology into two Tcl scripts of MQL commands: an install script that adds
 * business objects for the ontology, its classes, properties, labels, comments and data
 * enumerations and then connects them, and a removal script that deletes those objects. The
 * ontology must be passed to setOntology before createMQLCommands runs, because parseRDFFile only
 * returns it. The vault, context and imported flag must also be set first. createMQLCommands fills
 * three shared StringBuffers by walking classes from top classes down and properties from top
 * properties down. Removal lines are mostly inserted at the front, so dependent objects are
 * deleted before the ontology.
 */
package com.lanvebex.ontology.GenerateMQL;

import com.lanvebex.ontology.connector.OWLOntFactory;
import com.lanvebex.ontology.connector.OWLOntManager;
import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.util.IRIImpl;
import com.lanvebex.ontology_itfs.IOntoOntology;
import com.lanvebex.ontology_itfs.IOntologyManager;
import com.lanvebex.ontology_itfs.OntologyManagerAccess;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;
import com.lanvebex.ontologyitf.model.meta.IOntEnumeration;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import matrix.db.Context;

/**
 * Utility generating the MQL install and removal scripts of an RDF vocabulary
 *
 */

public final class GenerateVocabularyMQLUtility {

	// Ontology prefix name
	private String _vocabularyName;
	/**
	 * Vault name added as a " vault <name>" clause to each add command. An empty string drops that
	 * clause everywhere, and the constructor gives it a default.
	 */
	private String _vault;
	/**
	 * Database context. When it is non-null, createProperty asks the ontology manager whether a
	 * property already exists and skips creating it; when it is null, that lookup is skipped.
	 */
	private Context _ctx;
	/**
	 * Name check for the namespace alias and for quoted short names. It accepts only letters,
	 * digits, underscore and the double quote, so "\"ex_Car\"" passes but "\"ex-Car\"" fails with
	 * IOException.
	 */
	private Pattern _pattern;
	/**
	 * When true, every property's super-properties must be ds6w roots, checked by URI, or the run
	 * aborts with OntException. It also tags the ontology object with description "custom".
	 */
	private boolean _imported = false;
	// Sub classes already created in the current run, with the name their creation returned
	private Map<IOntClass, String> _createdClasses = new HashMap<IOntClass, String>();

	

	/**
	 * @return owlManager
	 */
	public OWLOntManager getOwlManager() {
		return owlManager;
	}

	/**
	 * @param owlManager Set owlManager
	 */
	public void setOwlManager(OWLOntManager owlManager) {
		// The constructor's RDF-document and lite settings apply only to the default manager; a
		// replacement set here is used as given.
		this.owlManager = owlManager;
	}



	/**
	 * Manager object
	 */
	OWLOntManager owlManager = new OWLOntManager();



	/**
	 * OWLOntology
	 */
	IOntology ontology;
	
	/**
	 * @return ontology
	 */
	public IOntology getOntology() {
		return ontology;
	}

	/**
	 * @param ontology	Set ontology
	 */
	public void setOntology(IOntology ontology) {
		// Must be called before createMQLCommands or getName, since both read the ontology through
		// the manager.
		this.ontology = ontology;
	}

	
	/**
	 * Setter of _vocabularyName
	 * 
	 * @param name
	 */
	public void setName(String name) {
		// createMQLCommands replaces this value with the ontology's namespace alias before any
		// command is built.
		_vocabularyName = name;
	}
	
	/**
	 * Setter of _ctx
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		// Read only by createProperty's existing-property lookup; leave it null to generate
		// scripts without querying the database.
		_ctx = context;
	}
	
	/**
	 * Setter of _vault
	 * 
	 * @param s
	 */
	public void setVault(String s) {
		// An empty string removes every vault clause; the ds6w existence queries are the only
		// place that ignores the actual value.
		_vault = s;
	}
	
	/**
	 * Returns the namespace alias of the ontology
	 * 
	 * @return
	 */
	public String getName() {
		// Computed fresh from the manager on each call, so it reflects whatever ontology is
		// currently set.
		return owlManager.getNSAlias(ontology);
	}
	
	/**
	 * Getter of _imported
	 * 
	 * @return
	 */
	public boolean isImported() {
		return _imported;
	}

	/**
	 * Setter of _imported
	 * 
	 * @param _imported
	 */
	public void setImported(boolean _imported) {
		// Must be set before createMQLCommands, because the super-property check runs during the
		// property walk.
		this._imported = _imported;
	}

	
	/**
	 * Default constructor
	 */
	public GenerateVocabularyMQLUtility() {

		// Configures the manager for RDF input before parseRDFFile loads anything.
		owlManager.setRDFDocument(true);
		owlManager.setLiteVersion(false);
		_vault = new String("SIXW");
		// The star quantifier accepts whole strings of the allowed characters, matched with
		// matches() rather than find().
		_pattern = Pattern.compile("[a-zA-Z_0-9\"]*");
	}

	/**
	 * Enum class for constants
	 * 
	 */
	private static enum VocabularyDictionary {
		/**
		 * Constant keys for the type, relationship, attribute, interface and policy names written
		 * into the commands. ATTR_LITERALLANG and ITF_LITERALLANG both map to "OntoLiteralLang",
		 * so the same text serves as the interface name and the attribute name.
		 */
		TYPE_ONTOLOGY, TYPE_NAMEDCONCEPT, TYPE_PROPERTY, TYPE_DATAPROPERTY, REL_OWNS1, REL_SUBNAMEDCONCEPT, REL_SUB_PROPERTY, REL_HASCOMMENT, REL_HASLABEL, ONT_POLICY, INTERFACE_PREDICATE, TYPE_LITERAL, ATTR_LITERALTYPE, ATTR_LITERALVALUE, ATTR_LITERALLANG, ITF_LITERALLANG, REL_ONTORANGE, REL_ONTODATARANGE, REL_ONTOHASDATAMEMBER, TYPE_ONTODATAENUMERATION, REL_ONTODOMAIN;
		
		/**
		 * Switch case to select and return each name type
		 * 
		 * @return String name according to each case
		 */
		public String getName() {
			// Every constant has its own case, so the null default is reached only if a constant
			// is added without one.
			switch (this) {
			case TYPE_ONTOLOGY:
				return "OntoOntology";
			case TYPE_NAMEDCONCEPT:
				return "OntoNamedConcept";
			case TYPE_PROPERTY:
				return "OntoProperty";
			case TYPE_DATAPROPERTY:
				return "OntoDataProperty";
			case REL_OWNS1:
				return "OntoOwns1";
			case REL_SUBNAMEDCONCEPT:
				return "OntoSubNamedConcept";
			case REL_SUB_PROPERTY:
				return "OntoSubProperty";
			case REL_HASCOMMENT:
				return "OntoHasComment";
			case REL_HASLABEL:
				return "OntoHasLabel";
			case ONT_POLICY:
				return "OntoDefaultPolicy";
			case INTERFACE_PREDICATE:
				return "Onto6WPredicate";
			case TYPE_LITERAL:
				return "OntoLiteral";
			case ATTR_LITERALTYPE:
				return "OntoLiteralType";
			case ATTR_LITERALVALUE:
				return "OntoLiteralValue";
			case ATTR_LITERALLANG:
				return "OntoLiteralLang";
			case ITF_LITERALLANG:
				return "OntoLiteralLang";
			case REL_ONTORANGE:
				return "OntoRange";
			case REL_ONTODATARANGE:
				return "OntoDataRange";
			case TYPE_ONTODATAENUMERATION:
				return "OntoDataEnumeration";
			case REL_ONTOHASDATAMEMBER:
				return "OntoHasDataMember";
			case REL_ONTODOMAIN:
				return "OntoDomain";
			default:
				return null;
			}
		}
	}
	
	

	/**
	 * Parse the RDF file and load it as an ontology through the OWL manager
	 * 
	 * @param file .rdf
	 * @return the loaded ontology
	 * @throws Exception if the file has no ".rdf" extension
	 */
	public IOntology parseRDFFile(File file) throws Exception {
		// The check is on the absolute path and is case-sensitive, so "voc.RDF" is rejected.
		if (file.getAbsolutePath().endsWith(".rdf")) {
			System.out.println("Importing RDF Vocabulary...");
			OWLOntFactory ontFactory = new OWLOntFactory();
			// The loaded ontology is returned but not stored; the caller must hand it to
			// setOntology.
			return owlManager.loadOntology(file.getAbsolutePath(), ontFactory);
		} else
			throw new Exception("Input vocabulary file must have the extension \".rdf\"");
		
	}

	/**
	 * This function prepares the MQL commands and writes them into the files.
	 * 
	 * @param in installation script file
	 * @param out removal script file
	 * @param append whether to append to the files
	 * @throws IOException
	 * @throws OntException 
	 */
	public void createMQLCommands(File in, File out, boolean append) throws IOException, OntException {

		// The alias becomes the ontology object name in every command. It is validated before the
		// files are opened, so a bad alias leaves both files untouched.
		_vocabularyName = owlManager.getNSAlias(ontology);
		if(!_pattern.matcher(_vocabularyName).matches()) {
			throw new IOException();
		}
		
		// With append false, both files are truncated here, before any command is built.
		Writer fwrInstall = new OutputStreamWriter(new FileOutputStream(in, append), "UTF-8");
		Writer fwrRemove = new OutputStreamWriter(new FileOutputStream(out, append), "UTF-8");
		try {

		// creation collects add and mod commands, connec collects connect commands, and removal
		// collects delete commands. Everything stays in memory until the walk ends, so an
		// OntException from the imported check leaves only the empty or previous file contents.
		StringBuffer creation = new StringBuffer();
		StringBuffer removal = new StringBuffer();
		StringBuffer connec = new StringBuffer();
		// Cleared per run so that a second call on the same instance creates the classes again
		// instead of only connecting them.
		_createdClasses.clear();
		
		// The ontology is built first so that its add command, and its ds6w guard, come before
		// every object that it owns.
		createOntology(creation, connec, removal);

		// Named Concepts creation
		for (IOntClass item : ontology.getClasses(true)) {
			// Top Named concepts
			if (item.getSuperClasses().size() <= 0) { //independent classes
				// Only classes without superclasses start a walk. Their returned quoted name
				// becomes the parent end of their subclass connections.
				String name = createNamedConcept(item, _vocabularyName, creation, connec, removal);// Creation of the current item
				createSubNamedConcept(item, name, _vocabularyName, creation, connec, removal);// Creation of all sub classes of current item
			}
		}

		for (IOntRDFProperty item : ontology.getRDFProperties(true)) { 
				
		if(isImported())
		{
			// Imported properties may only extend the ds6w roots
			for(IOntRDFProperty superProp : item.getSuperProperties())
			{
				// Compares the super-property's string form with the root URIs. Any other
				// super-property aborts the whole run, not just this property.
				if(!(is6WrootWithUri(superProp.toString())))
				{
					throw new OntException();
				}
			}
		}
		
		// Top Properties (without any super-properties)
		if (item.getSuperProperties().size() <= 0) { 
			// Sub-properties are created only through the recursion from a top property, never
			// directly by this loop.
			createSubProperties(item, createProperty (item, _vocabularyName, creation, connec, removal), _vocabularyName, creation, connec, removal);
		}
	}

				
				//for item type : objectProperty
				for (IOntObjectProperty item : ontology.getObjectProperties(true)) { 
					// Same root-only super-property rule as for RDF properties, applied to object
					// properties.
					if(isImported())
					{
						for(IOntObjectPropertyExpression superProp : item.getSuperProperties())
						{
							if(!(is6WrootWithUri(superProp.toString())))
							{
								throw new OntException();
							}
						}
					}
		// Top Properties (without any super-properties)
		if (item.getSuperProperties().size() <= 0) { 
			// Create the property first
			createSubProperties(item, createProperty (item, _vocabularyName, creation, connec, removal), _vocabularyName, creation, connec, removal);// Call method to
																			// create all sub-properties
		}
	}
				
				//for item type : dataProperty
				for (IOntDataProperty item : ontology.getDataProperties(true)) { 
					// Same root-only super-property rule, applied to data properties. Their
					// sub-properties are walked by createSubDataProperties so that both ends keep
					// the data property type.
					if(isImported())
					{
						for(IOntDataPropertyExpression superProp : item.getSuperProperties())
						{
							if(!(is6WrootWithUri(superProp.toString())))
							{
								throw new OntException();
							}
						}
					}
		// Top Properties (without any super-properties)
		if (item.getSuperProperties().size() <= 0) { // Top Properties
			// Create the property first
			createSubDataProperties(item, createProperty (item, _vocabularyName, creation, connec, removal), _vocabularyName, creation, connec, removal);// Call method to
																			// create all sub-properties
		}
	}

		// Write operations in the files
		String prolog = "tcl;\n" + "eval {\n";
		// Opens a Tcl eval block; closeTag supplies the matching closing brace.
		fwrInstall.write(prolog);
		fwrRemove.write(prolog);
		
		fwrInstall.write("puts \"{RDF Vocabulary Installation Starts...}\"\n");
		fwrRemove.write("puts \"{RDF Vocabulary Deletion Starts...}\"\n");

		String startMarks = "\n##################################################\n";
		String endMarks = "##################################################\n";
		fwrInstall.write(startMarks);
		fwrRemove.write(startMarks);
		
		String midMarks = "# Creation of Predicates\n";
		fwrInstall.write(midMarks + endMarks);
		// The removal script has a predicate section only; deleting objects needs no connection
		// commands.
		fwrRemove.write("# Deletion of Predicates\n" + endMarks);
		
		// All add commands are written before any connect, so each connect finds both of its
		// objects already created.
		fwrInstall.write(creation.toString());
		fwrRemove.write(removal.toString());
		
		midMarks = "\n##################################################\n# Creation of Connections\n";
		fwrInstall.write(midMarks + endMarks);
		fwrInstall.write(connec.toString());
		
		
		String closeTag = "}\n#mql commit transaction;\n"
				+ "exit\n";
		fwrInstall.write("puts \"{RDF Vocabulary Installation Completed}\"\n" + closeTag);
		fwrRemove.write("puts \"{RDF Vocabulary deletion Completed}\"\n" + closeTag);

		} finally {
			// The nested finally closes the removal writer even if closing the install writer
			// throws.
			try {
				fwrInstall.close();
			} finally {
				fwrRemove.close();
			}
		}
		System.out.println("Operation done successfully");
	}

	// method to create and write sub-properties
		private void createSubDataProperties(IOntDataProperty item, String name, String vocabularyName, StringBuffer creation, StringBuffer connec, StringBuffer removal)
			throws IOException {
		// Sub-properties
		for (IOntDataPropertyExpression subProperty : item.getSubProperties()) {
			// Each sub-property is handled as a named data property so that createProperty chooses
			// the OntoDataProperty type for it.
			IOntDataProperty sub = (IOntDataProperty) subProperty;
			
			// Create sub-prop and send to MQL creation command.
			String verSubName = createProperty (sub, _vocabularyName, creation, connec, removal); 

			// Both ends use the data property type, linking the child to the parent through the
			// sub-property relationship.
			connec.append("mql connect bus " + getDataPropertyTNR(verSubName) + " relationship \""
					+ VocabularyDictionary.REL_SUB_PROPERTY.getName() + "\" \\\n\t to " + getDataPropertyTNR(name) + ";\n\n");
			
			// Recurses to the hierarchy's depth and passes the child's quoted name down as the
			// next parent.
			createSubDataProperties(sub, verSubName, _vocabularyName, creation, connec, removal);// Recursive call for the sub-properties
		}
	}
	
	
	
	
	
	/**
	 * Create new NamedConcept object
	 * 
	 * @param item
	 * @param prefixName
	 * @param creation
	 * @param connec
	 * @param removal
	 * @return the quoted name of the NamedConcept, or "" for owl classes
	 * @throws IOException 
	 */
	private String createNamedConcept(IOntClass item,  String prefixName, StringBuffer creation, StringBuffer connec, StringBuffer removal) throws IOException {
		// NamedConcept Creation
		String _predicate = "\"" + owlManager.getShortName (ontology, item).replace(":", "_") + "\"";
		
		// The name has its colon replaced and is wrapped in quotes first. For example, "ex:Car"
		// becomes "\"ex_Car\"" and matches, while a short name with a dash or dot throws.
		if(!_pattern.matcher(_predicate).matches()) {
			throw new IOException();
		}
		
		// Any quoted name containing "owl_" yields "" and emits no command; callers still use that
		// empty name in the connections they build.
		if(_predicate.contains("owl_")) {
			return "";
		}
		// A ds6w class met in another vocabulary is not created here. Only its name is returned,
		// so subclass connections can point at the existing object.
		if((!prefixName.equalsIgnoreCase("ds6w")) && (_predicate.contains("ds6w"))) {
			return _predicate;
		}
		String tnr = getClassTNR(_predicate); 
		// The URI and short name are escaped for Tcl; the predicate itself is not, because the
		// pattern has already limited its characters.
		creation.append("mql add bus " + tnr + " \\\n\tinterface " + VocabularyDictionary.INTERFACE_PREDICATE.getName() + " \\\n\tOntoName \"" + escapeTcl(item.getURI())
		+ "\" \\\n\tOntoURIAlias \"" + escapeTcl(owlManager.getShortName (ontology, item)) + "\" \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName());
		if (!_vault.isEmpty()) {
			creation.append(" vault " + _vault + ";\n\n");
		} else {
			creation.append(";\n\n");
		}
		// Inserted at the front, so class deletions run before the ontology delete that
		// createOntology appends at the end.
		removal.insert(0, "mql delete bus " + tnr + ";\n");
		
		// Prepare the connection
		String connect = "mql connect bus " + getOntologyTNR(prefixName) + " relationship \""
				+ VocabularyDictionary.REL_OWNS1.getName() + "\" \\\n\t to " + tnr + ";\n\n";
		connec.append(connect);

		// Set the comment of the NamedConcept, if any
		Set<IOntLiteral> comments = item.getComments();
		// The loop keeps only the last value the set yields. When getComments returns an empty
		// set, a description object is still created, with an empty value.
		String comment = "";
		if(comments != null) {
			for(IOntLiteral comm : comments)
				comment = comm.getValue();
			// Quotes are stripped to build the description name; for example, ex_Car gives the
			// literal "ex_Car_ClassDescription".
			String _name = _predicate.replace("\"", "");
			// create the description object
			creation.append("mql add bus " + getClassDescriptionTNR(_name) + " \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName()
					+ " \\\n\t" + VocabularyDictionary.ATTR_LITERALTYPE.getName() + " \"String\" " + VocabularyDictionary.ATTR_LITERALVALUE.getName() + " \""
					+ escapeTcl(comment) + "\"");
			if (!_vault.isEmpty()) {
				creation.append(" vault " + _vault + ";\n\n");
			} else {
				creation.append(";\n\n");
			}
			removal.append("mql delete bus " + getClassDescriptionTNR(_name) + ";\n");
			// connect the description object
			String connDesc = "mql connect bus " + tnr + " relationship "
					+ "\"" + VocabularyDictionary.REL_HASCOMMENT.getName() + "\"" + " \\\n\tto " + getClassDescriptionTNR(_name) + ";\n\n";
			connec.append(connDesc);
			String connDescType = "mql connect bus " + getOntologyTNR(prefixName) + " relationship "
					+ "\"" + VocabularyDictionary.REL_OWNS1.getName() + "\"" + " \\\n\t to " + getClassDescriptionTNR(_name) + ";\n\n";
			connec.append(connDescType);
		}
		return _predicate;
	}
	
	/**
	 * Connect a property to a class of its range
	 * @param item
	 * @param name
	 * @param connec
	 */
	private void createRangeClass(IOntClass item, String name, StringBuffer connec) {
		// Derives the class name exactly as createNamedConcept does, so the connection targets the
		// object created there. The property end always uses the OntoProperty type.
		String _tnr = "\"" + owlManager.getShortName (ontology, item).replace(":", "_") + "\"";
		String connectMsg = "mql connect bus " + getPropertyTNR(name) 
					+ " relationship \"" + VocabularyDictionary.REL_ONTORANGE.getName() 
					+ "\" \\\n\t to " + getClassTNR(_tnr) + ";\n\n";
		connec.append(connectMsg);		
	}

	/**
	 * Connect a property to a class of its domain
	 * @param item
	 * @param name
	 * @param isData 
	 * @param connec
	 */
	private void createDomain(IOntClass item, String name, boolean isData, StringBuffer connec) {
		
		String _tnr = "\"" + owlManager.getShortName (ontology, item).replace(":", "_") + "\"";
		// The type must match the one createProperty chose for the property, or the connect
		// command names an object that does not exist.
		String dmdic = (isData) ? getDataPropertyTNR(name) : getPropertyTNR(name);
		String connectMsg = "mql connect bus " + dmdic + " relationship \""
				+ VocabularyDictionary.REL_ONTODOMAIN.getName() + "\" \\\n\t to " + getClassTNR(_tnr)
				+ ";\n\n";

		connec.append(connectMsg);	
	}
	
	/**
	 * @param item
	 * @param name
	 * @param prefixName
	 * @param creation
	 * @param connec
	 * @param removal
	 * @throws IOException 
	 */
	// Recursive method to create the sub classes of a NamedConcept
	private void createSubNamedConcept(IOntClass item, String name, String prefixName, StringBuffer creation, StringBuffer connec, StringBuffer removal) throws IOException {
		
		// A class with several superclasses shows up under each parent in the walk.
		Collection<IOntClass> sub = item.getSubClasses();
		for (IOntClass ncSub : sub) {
			// Create a new instance per sub class
			boolean isNew = !_createdClasses.containsKey(ncSub);
			// The first visit creates the class and records its name; later visits reuse it. For
			// example, if C is a subclass of both A and B, the visit through A creates C, and the
			// visit through B only adds a C-to-B SubNamedConcept connection.
			String sClass = isNew ? createNamedConcept(ncSub, prefixName, creation, connec, removal) : _createdClasses.get(ncSub);
			_createdClasses.put(ncSub, sClass);
			// Define its Connection
			String connectMsg = "mql connect bus " + getClassTNR(sClass)
					+ " relationship \"" + VocabularyDictionary.REL_SUBNAMEDCONCEPT.getName() + "\" \\\n\t to " + getClassTNR(name)
					+ ";\n\n";
			connec.append(connectMsg);
			// Only a newly created class is walked further, so a shared subtree is emitted once
			// and a cycle cannot recurse forever.
			if (isNew) {
				createSubNamedConcept(ncSub, sClass, prefixName, creation, connec, removal);// Recursive call for the sub classes
			}
		}
	}

	/**
	 * Create the data enumeration of a property and its member values
	 * @param item
	 * @param name
	 * @param creation
	 * @param connec
	 * @param removal
	 */
	private void createDataEnumeration(IOntEnumeration item, String name, StringBuffer creation, StringBuffer connec,
			StringBuffer removal) {
		
		// No command is produced when the enumeration has null or no members.
		Set<IOntLiteral> members = item.getMembers();
		//DataPropEnum
		if(members != null && members.size() > 0) {
			// name without its closing quote
			String enumName = name.substring(0, name.length() - 1);
			String tnr = null;
			String suffix = (!_vault.isEmpty()) ? (" vault " + _vault + ";\n\n") : (";\n\n");
			// The random UUID gives a new name on every run, so a removal script only deletes the
			// objects made by the install script from the same run.
			String demType = getDataEnumerationTNR(enumName);
			creation.append("mql add bus " + demType + " \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName() + suffix);
			removal.append("mql delete bus " + demType + ";\n\n");	
			// The property end uses the data property type, and the connection goes through
			// OntoRange.
			connec.append("mql connect bus " + getDataPropertyTNR(name) + " relationship "
					+ "\"" + VocabularyDictionary.REL_ONTORANGE.getName() + "\"" + " \\\n\t to " + demType + ";\n\n");
			connec.append("mql connect bus " + getOntologyTNR(_vocabularyName) + " relationship "
					+ "\"" + VocabularyDictionary.REL_OWNS1.getName() + "\"" + " \\\n\tto " + demType 
					+ ";\n\n");
			// One literal object per member, each with its own UUID-suffixed name, linked to the
			// enumeration and owned by the ontology.
			for (IOntLiteral memb : members) {
				
				String val = memb.getValue();
				String type = memb.getType();
				String lang = memb.getLang();
				
				tnr = getDataValueTNR(enumName);
				String enums = "mql add bus " + tnr
						+ " \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName()
						+ " \\\n\t" + VocabularyDictionary.ATTR_LITERALVALUE.getName()
						+ " \"" + escapeTcl(val)
						+ "\" \\\n\t" + VocabularyDictionary.ATTR_LITERALTYPE.getName()
						+ " \"" + escapeTcl(type)
						+ "\" \\\n\tinterface " + VocabularyDictionary.ITF_LITERALLANG.getName()
						+ " " + VocabularyDictionary.ATTR_LITERALLANG.getName()
						+ " \"" + escapeTcl(lang) + "\""
						+ suffix;

				removal.append("mql delete bus " + tnr + ";\n\n");
				creation.append(enums);		
				connec.append("mql connect bus "+ demType +" relationship "+ "\""+ VocabularyDictionary.REL_ONTOHASDATAMEMBER.getName()+ "\""+" \\\n\t to "+ tnr+";\n\n");
				connec.append("mql connect bus " + getOntologyTNR(_vocabularyName) + " relationship \""
					+ VocabularyDictionary.REL_OWNS1.getName() + "\" \\\n\tto "
					+ tnr + ";\n\n");
			}
		}

	}
	
	/**
	 * Create the ontology MQL command and write it into creation
	 * @param creation
	 * @param connec
	 * @param removal
	 */
	private void createOntology(StringBuffer creation, StringBuffer connec, StringBuffer removal) {
		
		// The quoted alias, for example "\"ex\"", is used as the ontology object name in its add
		// command and in its label and description connections.
		String tnr = "\"" + _vocabularyName + "\"";
		// The ds6w ontology may already exist, so its creation is wrapped in a Tcl test on a query
		// result stored in obj_ds6w.
		if(_vocabularyName.equals("ds6w")) {
			String vaultSuffix = "";
			if(!_vault.isEmpty()) {
				// The ds6w query names its vault directly, whatever value _vault holds.
				vaultSuffix = " vault SIXW";
			}
			creation.append("set obj_" + _vocabularyName + " [mql temp query bus " + getOntologyTNR(tnr) + vaultSuffix + "]\n\n"); 
			// only create the ds6w ontology when it does not exist yet
			creation.append("if {$obj_" + _vocabularyName + " == {}} {\n");
		}
		
		String ontCreation = "mql add bus " + getOntologyTNR(tnr) + " \\\n\tOntoName \"" + escapeTcl(ontology.getURI())
				+ "\" \\\n\tOntoUsage 32 \\\n\tpolicy "
				+ VocabularyDictionary.ONT_POLICY.getName();
		if (_imported) {
			ontCreation += " description \"custom\"";
		}
		if (!_vault.isEmpty()) {
			ontCreation += " vault " + _vault + ";\n\n";
		} else {
			ontCreation += ";\n\n";
		}
		creation.append(ontCreation);
		
		// Labels become literal objects named after the alias, "_Label" and the language; for
		// example, alias ex with language en gives "ex_Label_en".
		Set<IOntLiteral> labels = ontology.getLabels();
		String[] labTnrs = new String[0];
		if (labels != null && !labels.isEmpty()) {
			labTnrs = new String[labels.size()];
			StringBuffer commandBuffer = new StringBuffer();
			StringBuffer connectionBuffer = new StringBuffer();
			StringBuffer removalBuffer = new StringBuffer();
			String suffix = "";
			String prefix = "";
			String vocName = _vocabularyName + "_Label";
			String labelsComm, labRmv;
			boolean isObject = true;
			int count = 0;
			for (IOntLiteral lab : labels) {
				String val = lab.getValue();
				String lang = lab.getLang();
				String labTnr = getLabelTNR(vocName, lang);
				// The names are saved so the connection phase further down can link each label to
				// the ontology.
				labTnrs[count] = labTnr;
				labelsComm = "mql add bus " + labTnr
						+ " \\\n\tinterface " + VocabularyDictionary.ITF_LITERALLANG.getName()
						+ " \\\n\tOntoLiteralLang \"" + escapeTcl(lang)
						+ "\" \\\n\t" + VocabularyDictionary.ATTR_LITERALTYPE.getName()
						+ " \"String\" " + VocabularyDictionary.ATTR_LITERALVALUE.getName()
						+ " \"" + escapeTcl(val)
						+ "\" \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName() + suffix;
				
				if (!_vault.isEmpty()) {
					labelsComm += " vault " + _vault + ";\n\n"; 
				} else {
					labelsComm += ";\n\n";
				}
			commandBuffer.append(labelsComm);
			// Labels and descriptions of ds6w get no delete lines, so removal leaves those shared
			// objects in place.
			if(!_vocabularyName.equals("ds6w")) {
				labRmv = "mql delete bus " + labTnr + ";\n";
				// Front insertion reverses label order within the buffer, and the whole buffer is
				// then placed before the existing removal lines.
				removalBuffer.insert(0, labRmv);
			}
			count++;
			} //End of for(Label)
		creation.append(commandBuffer);
		removal.insert(0, removalBuffer);
		}
		
		
		// Descriptions follow the same pattern as labels, with names such as "ex_Description_en"
		// built by getDescriptionTNR.
		Set<IOntLiteral> comments = ontology.getComments();
		String[] resTnrs = new String[0];
		if (comments != null && !comments.isEmpty()) {
			resTnrs = new String[comments.size()];
			String prefix = "";
			String lang = "en";
			StringBuffer commandBuffer = new StringBuffer();
			StringBuffer connectionBuffer = new StringBuffer();
			StringBuffer removalBuffer = new StringBuffer();
			String vocName = _vocabularyName + "_Description";
			String suffix = "";
			String descriptionCommand, reMsg;
			boolean isObject = true;
			int count = 0;
			for (IOntLiteral res : comments) {
				String val = res.getValue();
				lang = res.getLang();
				String resTnr = getDescriptionTNR(lang);
				resTnrs[count] = resTnr;

				descriptionCommand = "mql add bus " + resTnr
						+ " \\\n\tinterface " + VocabularyDictionary.ITF_LITERALLANG.getName() + " "
						+ VocabularyDictionary.ATTR_LITERALLANG.getName() + " \"" + escapeTcl(lang)
						+ "\" \\\n\t" + VocabularyDictionary.ATTR_LITERALTYPE.getName()
						+ " \"String\" " + VocabularyDictionary.ATTR_LITERALVALUE.getName()
						+ " \"" + escapeTcl(val)
						+ "\" \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName() + suffix;

				if (!_vault.isEmpty()) {
					descriptionCommand += " vault " + _vault + ";\n\n";
				} else {
					descriptionCommand += ";\n\n";
				}
			commandBuffer.append(descriptionCommand);
			if(!_vocabularyName.equals("ds6w")) {
				reMsg = "mql delete bus " + resTnr + ";\n";
				removalBuffer.insert(0, reMsg);
			}
			count++;
			} //End of for(Description)
		creation.append(commandBuffer);
		removal.insert(0, removalBuffer);
		}
		// Closes the if block opened for the ds6w existence test.
		if(_vocabularyName.equals("ds6w")) {
			creation.append("}\n\n");
		}
		// Appended last, so the ontology is deleted after every object it owns.
		if(!_vocabularyName.equals("ds6w")) {
			removal.append("mql delete bus " + getOntologyTNR(_vocabularyName) + ";\n");
		}
		// Connections are guarded by the same variable. This works because the install script
		// writes all creation lines, which set obj_ds6w, before any connection line.
		if(_vocabularyName.equals("ds6w")) {
			connec.append("if {$obj_" + _vocabularyName + " == {}} {\n");
		}
		
		// labTnrs is never null; it has length 0 when there were no labels, which skips this
		// block.
		if (labTnrs != null && labTnrs.length > 0) {
			StringBuffer commandBuffer = new StringBuffer();
			for (int count = 0; count < labTnrs.length; count++) {
				String labTNR = labTnrs[count];
				String labConnect = "mql connect bus " + getOntologyTNR(tnr)
						+ " relationship \""
						+ VocabularyDictionary.REL_HASLABEL.getName() + "\" \\\n\t to " + labTNR + ";\n\n";
				commandBuffer.append(labConnect);
				labConnect = "mql connect bus " + getOntologyTNR(tnr)
						+ " relationship \"" + VocabularyDictionary.REL_OWNS1.getName() + "\""
						+ " \\\n\tto " + labTNR + ";\n\n";
				commandBuffer.append(labConnect);		
			} //End For labels connects
		connec.append(commandBuffer);
		}
		if (resTnrs != null && resTnrs.length > 0) {
			StringBuffer commandBuffer = new StringBuffer();
			for (int count = 0; count < resTnrs.length; count++) {
				String resTNR = resTnrs[count];
				String resConnect = "mql connect bus " + getOntologyTNR(tnr)
						+ " relationship \""
						+ VocabularyDictionary.REL_HASCOMMENT.getName() + "\" \\\n\t to " + resTNR + ";\n\n";
				commandBuffer.append(resConnect);
				resConnect = "mql connect bus " + getOntologyTNR(tnr)
						+ " relationship \"" + VocabularyDictionary.REL_OWNS1.getName() + "\""
						+ " \\\n\tto " + resTNR + ";\n\n";
				commandBuffer.append(resConnect);		
			} //End For description connect
		connec.append(commandBuffer);
		}
		
		if(_vocabularyName.equals("ds6w")) {
			connec.append("}\n\n");
		}
		
	}
	
	
	/**
	 * Create the sub-properties of a property and connect them to it
	 * 
	 * @param item
	 * @param name
	 * @param vocabularyName
	 * @param creation
	 * @param connec
	 * @param removal
	 * @throws IOException 
	 */
	private void createSubProperties(IOntProperty item, String name, String vocabularyName , StringBuffer creation,  StringBuffer connec, StringBuffer removal) 
		throws IOException {

		// Each child is created by createProperty and linked to the parent passed in as name.
		Set<IOntProperty> sub = item.getSubProperties();
		for (IOntProperty pSub : sub) { 		// Create a new instance per sub-property
			String pname = createProperty (pSub, vocabularyName, creation, connec, removal);		// Create the sub-property and send to MQL creation command
			boolean isData = false;
			// The parent end becomes a data property when the parent is one or when its name
			// contains "ds6w_". The child end below always uses the OntoProperty type.
			if(item instanceof IOntDataProperty || name.contains("ds6w_")) {
				isData = true;
			}

			String dic = (isData) ? getDataPropertyTNR(name) : getPropertyTNR(name);
			// Define its connection
			String connect = "mql connect bus " + getPropertyTNR(pname)
			+ " relationship "
			+ "\"" + VocabularyDictionary.REL_SUB_PROPERTY.getName() + "\"" 
			+ " \\\n\t to " + dic + ";\n\n";
			connec.append(connect);
			
			//recursive Call of sub properties
			createSubProperties(pSub, pname, vocabularyName, creation, connec, removal);
		}

	}
	
	/**
	 * @param item
	 * @param prefixName
	 * @param creation
	 * @param connec
	 * @param removal
	 * @return the quoted name of the property, or "" for owl properties
	 * @throws IOException 
	 */
	private String createProperty(IOntProperty item, String prefixName, StringBuffer creation, StringBuffer connec, StringBuffer removal) throws IOException {
		
		// toCreateProp decides whether the property, its labels and its description are emitted.
		// Range and domain connections further down are emitted either way.
		boolean toCreateProp = true;
		String commentDesc = "";
		boolean toCreateLabels = false;
		StringBuffer propLabels = new StringBuffer();
		StringBuffer labelConnect = new StringBuffer();
		StringBuffer labelReMsg = new StringBuffer();
		
		
		// Create (and return) ontoProperty
		String _predicate = "\"" + owlManager.getShortName (ontology, item).replace(":", "_") + "\"";
		
		if(!_pattern.matcher(_predicate).matches()) {
			throw new IOException();
		}
		
		// Names containing "owl_" or "owl#" return "" before any command is built.
		if(_predicate.contains("owl_") || _predicate.contains("owl#")) {
			return ("");
		}
		
		// A ds6w property referenced from another vocabulary is not created again. Its range and
		// domain connections are still added.
		if((!prefixName.equalsIgnoreCase("ds6w")) && (_predicate.contains("ds6w_"))) {
			toCreateProp = false;
		}

		// Prepare the creation
		boolean isData = false;
		if(item instanceof IOntDataProperty) {
			isData = true;
		}
		// The object type is chosen by the property's kind: OntoDataProperty for data properties,
		// OntoProperty otherwise.
		String tnr = (isData) ? getDataPropertyTNR(_predicate) : getPropertyTNR(_predicate);
				
		// The URI is parsed so that its fragment can name labels and form the lookup key.
		IOntEntity entity = (IOntEntity) item;
		String fragment = "";
		IRIImpl iri = null;
		if(entity != null) {
			String uri = entity.getURI();
			try {
				iri = IRIImpl.create(uri, 0, 0);
			} catch (OWLMalFormedIRIException e) {
				e.printStackTrace();
			}
			fragment = iri.getFragment();
		}
		else {
			System.out.println("WARNING: Prop. entity is null!");
		}
		
		// With a context, the ontology is fetched by the URI start and the vault, and the property
		// by "<basic name>:<fragment>". Any match turns off creation.
		if(_ctx != null) {
			String concatUri = iri.getStart();
			IOntologyManager ontoMgr = OntologyManagerAccess.getOntologyManager();
			if (null != ontoMgr) {
				IOntoOntology ontology = ontoMgr.retrieveOntology(_ctx, concatUri, "*", _vault);
				
				if (ontology != null) {

					String qual = ontology.getOntologyBasicName(_ctx) + ":" + fragment;
					ArrayList<?> entityUUIDs = ontoMgr.retrievePropertyFromURI(_ctx, qual, null, _vault, ontology);
					if (entityUUIDs != null && !entityUUIDs.isEmpty()) {
						toCreateProp = false;	//Objects with same identifiers URI should not be created.
					}
				}
			}
		}
		String _ontologyName = prefixName;

		if(toCreateProp) {
			// Label commands are collected apart from the property and written right after its add
			// command, once the property is known to be created.
			Set<IOntLiteral> labels = item.getLabels();
			String labelsConn = "", labelsComm = "";
			
			if(labels != null && !labels.isEmpty()) { 
				toCreateLabels = true;
				String tnrLab;
				for (IOntLiteral lab : labels) { // For each label, we create a Label object and connect it to
													// the ont property
					String val = lab.getValue();
					String lang = lab.getLang();
					// Label names join the vocabulary, the fragment and the language; for example,
					// ex, speed and en give "ex_speed_en".
					tnrLab = getLabelTNR(_ontologyName + "_" + fragment, lang);

					// create the label object
					labelsComm = "mql add bus " + tnrLab
							+ " \\\n\tinterface "	+ VocabularyDictionary.ITF_LITERALLANG.getName()
							+ " \\\n\t" + VocabularyDictionary.ATTR_LITERALLANG.getName() + " \"" + escapeTcl(lang)
							+ "\" \\\n\t" + VocabularyDictionary.ATTR_LITERALTYPE.getName() + " \"String\" "
							+ VocabularyDictionary.ATTR_LITERALVALUE.getName() + " \"" + escapeTcl(val)
							+ "\" \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName();

					if (!_vault.isEmpty()) {
						labelsComm += " vault " + _vault + ";\n\n";
					} else {
						labelsComm += ";\n\n";
					}
					
					propLabels.append(labelsComm);
					// Connect the ont property with the current Label object
					labelsConn = "mql connect bus "
							+ tnr 
							+ " relationship \""
							+ VocabularyDictionary.REL_HASLABEL.getName() + "\""
							+ " \\\n\t to " + tnrLab + ";\n\n";
					labelConnect.append(labelsConn);
					
					// Connect the Label object to the ontology
					labelsConn = "mql connect bus " + getOntologyTNR(_ontologyName)
							+ " relationship \"" + VocabularyDictionary.REL_OWNS1.getName() + "\""
							+ " \\\n\tto " + tnrLab + ";\n\n";
					labelConnect.append(labelsConn);
					
					// Front insertion, so labels are deleted in reverse order of creation.
					labelReMsg.insert(0, "mql delete bus " + tnrLab + ";\n");
				} //End of property labels
			}
		}
			String desc = _predicate.replace("\"", "");	//name of the property without quotes
			if(toCreateProp) {
				Set<IOntLiteral> comments = item.getComments();
				String propertyDesc = "";
				if (comments != null) {
					for (IOntLiteral res : comments) {
						// Only the last comment the set yields is kept as the description value.
						commentDesc = res.getValue();
					}
				}
				
				// A ds6w root property is added only when a query finds no existing object, using
				// the same Tcl guard as the ds6w ontology.
				boolean is6Wroot = is6Wroot(desc);
				if(is6Wroot) {
					String obt = "";
					if(!_vault.isEmpty()) {
						obt = " vault SIXW";
					}
					creation.append("set obj_" + desc + " [mql temp query bus " + tnr + obt + "]\n\n");
					String preMsg = "if {$obj_" + desc + " == {}} {\n";
					creation.append(preMsg);
				}
				
				// create a property object	
				String base = "mql add bus "
						+ tnr 
						+ " \\\n\tinterface " + VocabularyDictionary.INTERFACE_PREDICATE.getName()
						+ " \\\n\tOntoName \"" + escapeTcl(item.getURI())
						+ "\" \\\n\tOntoURIAlias \"" + escapeTcl(owlManager.getShortName (ontology, item)) 
						+ "\" \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName();
				if (!_vault.isEmpty()) {
					base += " vault " + _vault + ";\n";
				} else {
					base += ";\n";
				}
				// The extra newline separates the property add from the label adds appended after
				// it.
				base += "\n";
				if(toCreateLabels) {
					base += propLabels;
				}
			
				propertyDesc = base; 

				creation.append(propertyDesc);
				// Description object of the property
				if(comments != null) {
			
					// The description literal is named "<name>_Description", for example
					// "ex_speed_Description". It is created whenever the comment set is non-null,
					// even an empty one.
					propertyDesc = "mql add bus " + getEntityDescriptionTNR(desc) + " \\\n\tpolicy " + VocabularyDictionary.ONT_POLICY.getName()
					+ " \\\n\t" + VocabularyDictionary.ATTR_LITERALTYPE.getName() + " \"String\" " + VocabularyDictionary.ATTR_LITERALVALUE.getName() + " \""
					+ escapeTcl(commentDesc) + "\"";
					if (!_vault.isEmpty()) {
						propertyDesc += " vault " + _vault + ";\n\n";
					} else {
						propertyDesc += ";\n\n";
					}
					creation.append(propertyDesc);
				}
				
				if(is6Wroot) {
					String nLMsg = "}\n\n";
					creation.append(nLMsg);
				}
				
				// Roots get no delete lines, so the removal script never deletes ds6w root
				// properties.
				if(!is6Wroot) {
					String reTemp = "mql delete bus " + tnr;	
					String reMsg = "mql delete bus " + getEntityDescriptionTNR(desc);
					// Each insert goes to the front, so the final order is description delete,
					// label deletes, then property delete.
					removal.insert(0, reTemp + ";\n");
					if(toCreateLabels) {
						removal.insert(0, labelReMsg);
					}
					if(comments != null) {
						removal.insert(0, reMsg + ";\n");
					}
				}
				// Connections for a root are guarded by the variable that its creation guard set
				// earlier in the script.
				if(is6Wroot) {
					String nLMsg = "if {$obj_" + desc + " == {}} {";
					connec.append(nLMsg + "\n");
				}
				
				// prepare the connection
				String connMsg = "mql connect bus "	+ getOntologyTNR(_ontologyName)
				+ " relationship "	+ "\"" + VocabularyDictionary.REL_OWNS1.getName() + "\"" + " \\\n\t to "	+ tnr + ";\n\n";
				connec.append(connMsg);
				
				if(toCreateLabels) {
					connec.append(labelConnect);
				}
				
				if(comments != null) {
					connMsg = "mql connect bus " + tnr 
							+ " relationship \""
							+ VocabularyDictionary.REL_HASCOMMENT.getName() + "\" \\\n\tto "
							+ getEntityDescriptionTNR(desc) + ";\n\n";

					connec.append(connMsg);
					// make connection property and ontology
					connMsg = "mql connect bus " + getOntologyTNR(_ontologyName)
							+ " relationship \"" + VocabularyDictionary.REL_OWNS1.getName() + "\"" 
							+ " \\\n\t to " + getEntityDescriptionTNR(desc) + ";\n\n";
		
					connec.append(connMsg);
				}
				if(is6Wroot) {
					String nLMsg = "}";

					connec.append(nLMsg + "\n\n");
				}
			}
			
			// Range: classes, datatypes or data enumerations
			Set<IOntRange> range = item.getRanges();
			IOntRange ranges = null;
			// Named class ranges become OntoRange connections; class expressions that are not
			// plain classes are skipped.
			for(Iterator iter = range.iterator(); iter.hasNext();) {
				ranges = (IOntRange)iter.next();
				if(ranges instanceof IOntClassExpression) { 
					IOntClassExpression exp = (IOntClassExpression) ranges;
					if(exp.isClass()) {
						createRangeClass((IOntClass)ranges, _predicate, connec);
					}	
				}

				else if(ranges instanceof IOntDatatype) { //DT Range is for DataProperty Only. 
						
					IOntDatatype dtRan = (IOntDatatype) ranges;
					String dt = dtRan.getURI();
					// Writes the datatype URI into OntoDTPType on the property with a mod command.
					// This happens even when the property itself was not created in this run, but
					// never for root properties.
					if(item instanceof IOntDataProperty && !is6Wroot(desc)) {
						String msg = "mql mod bus " + tnr 
									+ " OntoDTPType \"" + escapeTcl(dt) + "\"\n\n";
						creation.append(msg);
					}
				}
				else { // create DataPropEnum and its value(s), connect them
					// Any range that is neither a class expression nor a datatype is handled as a
					// data enumeration.
					IOntEnumeration enumeration = (IOntEnumeration) ranges;

					if (enumeration != null) {
						createDataEnumeration(enumeration, _predicate, creation, connec, removal);
					}
				}

			}

			
			Set<IOntClassExpression> domain = new HashSet<>();
			domain = item.getDomains();
			
			IOntClassExpression dom = null;
			// Named domain classes are connected directly. Any other domain is treated as a union,
			// and only its members that are named classes get OntoDomain connections.
			for(Iterator iter = domain.iterator(); iter.hasNext();) {
				dom = (IOntClassExpression)iter.next();
				if(dom.isClass()) {

					createDomain((IOntClass)dom, _predicate, isData, connec);
				}
				else {
					IOntObjectUnionOf obj = (IOntObjectUnionOf) dom;
					if(null != obj) {
						Set<IOntClassExpression> clses = obj.getMembers();
						for(Iterator iter1 = clses.iterator(); iter1.hasNext();) {
							IOntClassExpression cls = (IOntClassExpression)iter1.next();
							if(cls.isClass()) {
								createDomain((IOntClass)cls, _predicate, isData, connec);
							}
						}
					}
				}
			}
		// Returns the quoted name even when creation was skipped, so callers can still connect to
		// the existing object.
		return _predicate;
	}


	
	/**
	 * Builds the type, name and "_" triple for a data property; the caller passes the name already
	 * quoted.
	 */
	private String getDataPropertyTNR(String _predicate) {
		return VocabularyDictionary.TYPE_DATAPROPERTY.getName() + " " + _predicate
		+ " _";
	}

	/**
	 * Callers pass the alias either quoted or bare, and it is placed into the triple exactly as
	 * given.
	 */
	private String getOntologyTNR(String name) {
		return VocabularyDictionary.TYPE_ONTOLOGY.getName() + " " + name + " " + "_";
	}
	
	private String getPropertyTNR(String _predicate) {
		return VocabularyDictionary.TYPE_PROPERTY.getName() + " " + _predicate
				+ " _";
	}

	private String getClassTNR(String _tnr) {
		return VocabularyDictionary.TYPE_NAMEDCONCEPT.getName() + " "
				+ _tnr + " _";
	}

	/**
	 * Expects a name missing its closing quote and supplies that quote after the random UUID, so
	 * each call gives a different name.
	 */
	private String getDataEnumerationTNR(String name) {
		return VocabularyDictionary.TYPE_ONTODATAENUMERATION.getName() + " "+ name + "_Enum" + UUID.randomUUID() + "\"" + " _";
	}
	
	/**
	 * Same construction as the enumeration name, so every member literal gets its own name.
	 */
	private String getDataValueTNR(String name) {
		return VocabularyDictionary.TYPE_LITERAL.getName() + " "+ name + "_value" 
				+ UUID.randomUUID() + "\"" + " _";
	}
	
	/**
	 * Only the language is escaped; the alias has already passed the name pattern.
	 */
	private String getDescriptionTNR(String lang) {
		return VocabularyDictionary.TYPE_LITERAL.getName() + " \""+ _vocabularyName + "_Description_"+ escapeTcl(lang) + "\"" + " _"; 
	}

	private String getEntityDescriptionTNR(String desc) {
		return VocabularyDictionary.TYPE_LITERAL.getName() + " \"" + desc + "_Description\"" + " _"; 
	}
	private String getClassDescriptionTNR(String desc) {
		return VocabularyDictionary.TYPE_LITERAL.getName() + " \"" + desc + "_ClassDescription\"" + " _"; 
	}
	/**
	 * Escapes the joined name, since the language may hold characters outside the name pattern.
	 */
	private String getLabelTNR(String vocName,String lang) {
		return VocabularyDictionary.TYPE_LITERAL.getName() + " \""+ escapeTcl(vocName + "_"+ lang) +  "\"" + " _"; 
	}

	/**
	 * Escapes the characters that Tcl interprets inside a double-quoted word
	 * of a braced script body, so that the text is passed on literally.
	 * @param s
	 * @return
	 */
	private static String escapeTcl(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Each of these characters gets a backslash in front; for example, a"b$c becomes
			// a\"b\$c.
			if (c == '\\' || c == '"' || c == '$' || c == '[' || c == ']' || c == '{' || c == '}') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * To check if the property name is one of the ds6w root properties
	 * @param name
	 * @return
	 */
	private boolean is6Wroot(String name) {

		// Exact match on the unquoted short name: "ds6w_what" is true and "ds6w_whatever" is
		// false.
		List<String> _6wRoots = Arrays.asList("ds6w_what", "ds6w_where", "ds6w_when", "ds6w_who", "ds6w_why", "ds6w_how");

		if (_6wRoots.contains(name)) {
			return true;
		}
		return false;
	}
	/**
	 * To check if the URI is the one of a ds6w root property
	 * @param uri
	 * @return
	 */
	private boolean is6WrootWithUri(String uri) {

		// Lists the six root names in two forms, one with a slash and one with a hash before the
		// name. Matching is by exact string, so any other spelling of a root is rejected.
		List<String> _6wRoots = Arrays.asList("http://www.3ds.com/vocabularies/ds6w/what", "http://www.3ds.com/vocabularies/ds6w/where", "http://www.3ds.com/vocabularies/ds6w/when", "http://www.3ds.com/vocabularies/ds6w/who", "http://www.3ds.com/vocabularies/ds6w/why", "http://www.3ds.com/vocabularies/ds6w/how"
				,"http://www.3ds.com/vocabularies/ds6w#what","http://www.3ds.com/vocabularies/ds6w#where","http://www.3ds.com/vocabularies/ds6w#when","http://www.3ds.com/vocabularies/ds6w#who","http://www.3ds.com/vocabularies/ds6w#why","http://www.3ds.com/vocabularies/ds6w#how"
				);

		if (_6wRoots.contains(uri)) {
			return true;
		}
		return false;
	}
}
