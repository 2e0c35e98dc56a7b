package com.lanvebex.ontology.parser.handlers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Ignore all the elements within the current one.
 * Assume that the current element has been already handled: ie : in .startElement()
 */
public class IgnoreElementsHandler extends DefaultHandler {
	/**
	 * Lets control pass back to the RDF/XML handler once the skipped element has closed.
	 */
	private XMLReader xmlReader;
	private RdfXmlHandler rdfXmlHandler;
	
	private int depth;
	
	public IgnoreElementsHandler(XMLReader xmlReader, RdfXmlHandler rdfXmlHandler) {
		this.xmlReader = xmlReader;
		this.rdfXmlHandler = rdfXmlHandler;
		// Starts at 1 because the element that installed this handler is already open. Its own end
		// tag brings the depth to 0.
		depth = 1;
	}

	@Override
   public void startElement(String uri, String localName, String qName,
         Attributes attributes) throws SAXException {
	   depth++;
   }

	@Override
   public void endElement(String uri, String localName, String qName)
         throws SAXException {
		depth--;
		if (depth <= 0) {
			// The closing tag of the starting element is consumed here and never reaches the
			// RDF/XML handler.
			xmlReader.setContentHandler(rdfXmlHandler);
		}
   }
}
