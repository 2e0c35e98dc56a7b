package com.lanvebex.ontology.parser.handlers;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Collection;
import java.util.Map;

/**
 * Interface to handle the start/end of events during the parsing of an ontology.
 * Similar to the interface used in Sax for the xml (org.xml.sax.ContentHandler).
 * 
 */
public interface IOntModelHandler {

	/**
	 * Covers the start of the model
	 */
	void startDocument();

	/**
	 * Covers the end of the model
	 * 
	 * @throws OWLParserException
	 * @throws OntException
	 */
	void endDocument() throws OWLParserException, OntException;

	/**
	 * Add a namespace prefix associated with a namespace URI
	 * 
	 * @param prefix
	 * @param uri
	 */
	void addNamespacePrefix(String prefix, String uri);

	/**
	 * Set the namespace of the document
	 * 
	 * @param uri
	 */
	void setBaseNamespace(String uri);

	/**
	 * Covers the start of a particular tag.
	 * 
	 * @param tagName
	 * @param attributes
	 * @param line
	 * @param column
	 * @throws OWLParserException
	 * @throws OntException
	 */
	void startElement(String tagName, Map<String, String> attributes, int line, int column) throws OWLParserException, OntException;

	/**
	 * Covers the end of a particular tag.
	 * 
	 * @param tagName
	 * @param line
	 * @param column
	 * @throws OWLParserException
	 * @throws OntException
	 */
	void endElement(String tagName, int line, int column) throws OWLParserException, OntException;

	/**
	 * 
	 * @param characters
	 * @throws OWLParserException
	 * @throws OntException
	 */
	void characters(String characters) throws OWLParserException, OntException;

	/**
	 * 
	 * @return the ontology
	 */
	IOntology getOntology();

	/**
	 * 
	 * @return the namespaces of the document
	 */
	Collection<Namespace> getNamespaces();
}
