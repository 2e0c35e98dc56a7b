/*
 * Loads OWL ontology documents through OWLParser, keeps each parsed ontology in memory under its
 * URI, and writes ontologies out with OWLWriter. A document can come from a local file path, from
 * a path that the document specification resolves for a URI, or from a string of content. The
 * parser is handed this manager and an empty namespace set, which it fills while parsing.
 * addOntology then stores the ontology and a copy of its namespaces under the same URI key. The
 * lookup methods (getOntology, exists, getNSAlias and getShortName) see only ontologies that a
 * load method registered this way.
 */
package com.lanvebex.ontology.connector;

import com.lanvebex.ontology.parser.OWLOntDocumentSpec;
import com.lanvebex.ontology.parser.OWLParser;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontology.writer.OWLWriter;
import com.lanvebex.ontologyitf.connector.IOntFactory;
import com.lanvebex.ontologyitf.connector.IOntManager;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * OWL implementation of ontology manager
 *
 */
public class OWLOntManager implements IOntManager {

	/**
	 * Fallback resolver for URIs that are not a readable local file; it can be replaced or set to
	 * null through setDocumentSpecification, and when null only direct file paths can be loaded.
	 */
	private OWLOntDocumentSpec ontDocumentSpecification;
	/**
	 * Ontologies keyed by IOntology.getURI(); an entry is written once and never replaced, so the
	 * first ontology loaded under a URI stays.
	 */
	private Hashtable<String, IOntology> ontologies = new Hashtable<String, IOntology>();
	private boolean isRDFDocument;
	private boolean isLiteVersion;
	/**
	 * Namespaces collected by the parser, keyed by the same ontology URI as the ontologies table;
	 * read by getNSAlias and getShortName.
	 */
	private Hashtable<String, Set<Namespace>> ontologyNamespaces = new Hashtable<String, Set<Namespace>>();

	/**
	 * Constructor of the manager
	 */
	public OWLOntManager() {
		super();
		// A default specification is created here, so the fallback path in loadOntology is active
		// unless a caller clears it.
		ontDocumentSpecification = new OWLOntDocumentSpec();
		isRDFDocument = false;
		isLiteVersion = true;
	}

	/**
	 * Loads an ontology from its URI (the connector must be able to locate the
	 * ontology identified by this URI)
	 *
	 * @param uri the URI of the ontology to be loaded
	 * @return The loaded ontology or null if the URI doesn't correspond to anything
	 * @throws OntException if the ontology document cannot be parsed
	 */
	public IOntology loadOntology(String uri, IOntFactory factory) throws OntException {

		IOntology ont = null;
		
		// The URI string is first tried as a plain file-system path; only if it does not name an
		// existing regular file is the document specification consulted.
		File file = new File(uri);
		
		try {
			if (file.isFile() && file.exists()){
				Set<Namespace> namespaces = new HashSet<Namespace>();
				// The parser fills namespaces as a side effect; the set must be passed to
				// addOntology after the call returns.
				ont = OWLParser.loadOntologyFromDocument(file.toURI(), this, factory, namespaces);
				addOntology(ont, namespaces);
			}
			else if (ontDocumentSpecification != null){
				// A null result means the specification knows no file for this URI; ont then stays
				// null and is returned as such.
				File localFile = ontDocumentSpecification.getOntologyFile(uri);
				if (localFile != null){
					Set<Namespace> namespaces = new HashSet<Namespace>();
					ont = OWLParser.loadOntologyFromDocument(localFile.toURI(), this, factory, namespaces);
					addOntology(ont, namespaces);
				}
			}
		} catch (OWLParserException e) {
			// Parser failures surface to callers as OntException, the only checked exception this
			// method declares.
			throw new OntException(e);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Null when neither the direct path nor the specification produced a file.
		return ont;
	}
	
	public IOntology loadOntologyFromContent(String content, IOntFactory factory)
			throws OntException {
		
		IOntology ont = null;
		
		try {
			Set<Namespace> namespaces = new HashSet<Namespace>();
			// Same flow as a file load, but the document text is parsed directly, so no file
			// lookup or specification is involved.
			ont = OWLParser.loadOntologyFromContent(content, this, factory, namespaces);
			addOntology(ont, namespaces);
		} catch (OWLParserException e) {
			throw new OntException(e);
		}
		
		return ont;
	}

	public Set<IOntology> loadAllOntologies(IOntFactory factory)
			throws OntException {
		return null;
	}

	/**
	 * Explicitly saves an ontology in a given location
	 */
	public void saveOntology(IOntology ontology, String path)
			throws OntException {

		try {
			// The extension is forced to .owl unless the path already ends in .rdf or .owl:
			// "out/onto" becomes "out/onto.owl", while "onto.rdf" is kept as is.
			if (!path.endsWith(".rdf") && !path.endsWith(".owl"))
				path += ".owl";
			File file = new File(path);
			// Checked after the extension is added, so a directory named like "x.owl" is rejected
			// before any stream is opened.
			if (file.isDirectory())
				throw new OntException("File not found: " + file);
			// FileOutputStream creates or truncates the target, and the text is encoded as UTF-8.
			Writer output = new OutputStreamWriter(new FileOutputStream(
					path), "UTF-8");
			try {
				OWLWriter writer = new OWLWriter();
				output.write(writer.serialize(ontology));
			} finally {
				// The finally block closes the stream even when serialize or write throws, and the
				// IOException is then wrapped below.
				output.close();
			}
		} catch (IOException e) {
			throw new OntException(e);
		}
	}

	public void deleteOntology(String uri) throws OntException {

	}

	public void deleteAllOntologies() throws OntException {

	}

	public boolean exists(String uri) {
		return ontologies.containsKey(uri);
	}

	public Set<String> getSavedOntologyNames() {
		// Returns the Hashtable's live key view, so ontologies loaded later appear in the set the
		// caller already holds.
		return ontologies.keySet();
	}

	public IOntology getOntology(String uri) {
		return ontologies.get(uri);
	}

	public Set<Namespace> getOntologyNamespaces(String ontID) {
		// Unknown IDs get an immutable empty set rather than null.
		if (ontologyNamespaces.containsKey(ontID))
			return ontologyNamespaces.get(ontID);
		return Collections.emptySet();
	}

	public String getNSAlias(IOntology ont) {

		String ontID = ont.getURI();

		// An alias is found only for a namespace whose string equals the ontology's own URI
		// exactly; if none matches, null is returned.
		if (ontologyNamespaces.containsKey(ontID))
			for (Namespace ns : ontologyNamespaces.get(ontID))
				if (ns.getNamespace().equals(ontID))
					return ns.getAlias();

		return null;
	}

	public String getShortName(IOntology fromOnt, IOntEntity entity) {

		String ontID = fromOnt.getURI();
		String entityID = entity.getURI();

		if (ontologyNamespaces.containsKey(ontID))
			for (Namespace ns : ontologyNamespaces.get(ontID)) {
				String alias = ns.getAlias();
				// The first namespace, in HashSet iteration order, whose string occurs anywhere in
				// the entity ID is used. With namespace "ns/" and alias "ex", "ns/Person" becomes
				// "ex:Person". With an empty alias it becomes just "Person".
				if (entityID.contains(ns.getNamespace()))
					if (alias.equals(""))
						return entityID.replaceAll(ns.getNamespace(), "");
					else
						return entityID.replaceAll(ns.getNamespace(), alias + ":");
			}

		// No registered namespace matched, or the ontology has none, so the full entity ID is
		// returned.
		return entityID;
	}

	private void addOntology(IOntology ontology, Set<Namespace> namespaces) {
		// A second load of the same URI leaves both tables untouched; the loader still returns the
		// newly parsed ontology, but lookups keep giving the first one.
		if (!ontologies.containsKey(ontology.getURI())) {
			ontologies.put(ontology.getURI(), ontology);
			// The set is copied, so later changes to the parser's set do not alter the stored
			// namespaces.
			ontologyNamespaces.put(ontology.getURI(), new HashSet<Namespace>(namespaces));
		}
	}

	public void setDocumentSpecification(
			OWLOntDocumentSpec ontDocumentSpecification) {
		this.ontDocumentSpecification = ontDocumentSpecification;
	}

	public OWLOntDocumentSpec getOntDocumentSpecification() {
		return ontDocumentSpecification;
	}

	public void setRDFDocument(boolean isRDFDocument) {
		this.isRDFDocument = isRDFDocument;
	}

	public boolean isRDFDocument() {
		return isRDFDocument;
	}

	public void setLiteVersion(boolean isLiteVersion) {
		this.isLiteVersion = isLiteVersion;
	}

	public boolean isLiteVersion() {
		return isLiteVersion;
	}
}
