package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;

import java.util.List;

/**
 * An interface that any rdf:xml (or owl:xml) parser that creates ontology objects
 * should implement. It is used by the XML SAX parser to create the model objects.
 */
public interface IElementHandler<OBJECT_TYPE> {

	/**
	 * Called when the startElement is found for this element. 
	 * It is up to the implementer to create the corresponding artifact here.
	 * @throws OWLParserException
	 * @throws OntException 
	 */
	public void startElement() throws OWLParserException, OntException;
	
	/**
	 * Called when the endElement is found for this element. It is up to 
	 * the implementer to perform any needed cleanup.
	 * @throws OWLParserException
	 */
	public void endElement() throws OWLParserException, OntException;

	/**
	 * Sets the parent handler for this element handler. 
	 * @param handler
	 */
	public void setParentHandler(IElementHandler<?> handler);
	
	/**
	 * Called when an attribute is found for this element. 
	 * @param name
	 * @param value
	 * @throws OWLMalFormedIRIException 
	 */
	public void addAttribute(String name, String value, int line, int column) throws OWLMalFormedIRIException;
	
	/**
	 * Returns the element that this handler creates
	 * @return
	 * @throws OntException 
	 */
	public OBJECT_TYPE getObject() throws OntException;
	
	/**
	 * Handles a child element handler of this element handler
	 * @param child
	 */
	public void handleChild(IElementHandler<?> child) throws OWLParserException, OntException;

	/**
	 * Called if the characters method is called.
	 * @param string
	 * @throws OWLParserException 
	 * @throws OntException 
	 */
	public void handleCharacters(String string) throws OWLParserException, OntException;

	/**
	 * Returns the OntVocabulary that this element handler handles.
	 * @return
	 */
	public IOntVocabulary getOntVocabulary();

	/**
	 * Returns the element's IRI, null if unknown
	 * @return
	 */
	public IRI getElementIRI();

	/**
	 * Returns the OWLVocabulary for the expected subelements
	 * @return
	 */
	public IOntVocabulary getExpectedSubElement();
	
	/**
	 * Set the line number for this element tag in the xml
	 * @param lineNumber
	 */
	public void setLineNumber(int lineNumber);

	/**
	 * Returns the line number of the element tag in the xml
	 * @return an int
	 */
	public int getLineNumber();
	
	/**
	 * Set the column number for this element tag in the xml
	 * @param columnNumber
	 */
	public void setColumnNumber(int columnNumber);

	/**
	 * Returns the column number of the element tag in the xml
	 * @return an int
	 */
	public int getColumnNumber();

	/**
	 * Tells if the handler is pending
	 * @return the pending flag
	 */
	public boolean isPending();

	/**
	 * Tells if the handler has some pending children
	 * @return the flag
	 */
	public boolean hasPendingChildren();
	
	/**
	 * Let know to the handler that it should handle its pending children
	 * Note that at this level the handler can just execute the child handling.
	 * it is up to the caller to check if children are pending.
	 * @throws OWLParserException 
	 * @throws OntException 
	 */
	public void handlePendingChildHandlers() throws OWLParserException, OntException;
	
	/**
	 * Returns the element distants child handler that has pending children.
	 * @return the pending children
	 */
	public List<IElementHandler<?>> getPendingChildHandlers();

	/**
	 * Tells if this handler can not be supported by the ontology implementation
	 * Such handler allows to drop element of the xml file
	 * @return TRUE if the handled element is not supported
	 */
	public boolean isNotSupported();
}
