/*
 * Takes over an XMLReader's content events to collect nested markup and text into one string. It
 * hands the reader back to the given RdfXmlHandler when the element that was open at hand-over
 * closes. If the element handler set through setElementHandler is an AssertionElementHandler, that
 * handler then receives the string as an XMLLiteral-typed OntLiteral and is ended.
 */
package com.lanvebex.ontology.parser.handlers;

import com.lanvebex.ontology.model.OntLiteral;
import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.model.AssertionElementHandler;
import com.lanvebex.ontology.parser.model.IElementHandler;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntLiteral;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlLiteralHandler extends DefaultHandler {

	private XMLReader xmlReader;
	private RdfXmlHandler rdfXmlHandler;
	private IElementHandler<?> elementHandler;

	private Stack<String> openTags;
	private String literalValue;
	private int xmlLiteralDepth;

	@SuppressWarnings("unused")
	private int line;
	@SuppressWarnings("unused")
	private int column;

	public XmlLiteralHandler(XMLReader xmlReader, RdfXmlHandler rdfXmlHandler, int line, int column) {
		this.xmlReader = xmlReader;
		this.rdfXmlHandler = rdfXmlHandler;

		openTags = new Stack<String>();
		// Depth 1 stands for the element open at hand-over. For <p><b>x</b></p> entered inside p,
		// b raises it to 2, b's end drops it to 1 and writes </b>, and p's end drops it to 0.
		xmlLiteralDepth = 1;
		literalValue = "";
		this.line = line;
		this.column = column;
	}

	public void setElementHandler(IElementHandler<?> handler) {
		this.elementHandler = handler;
	}

	@Override
	public void startElement(String namespace, String localName, String qName, Attributes attributes)
	        throws SAXException {
		xmlLiteralDepth++;
		// Only the qualified name is written; attributes are not copied into the literal.
		literalValue += "<" + qName + ">";
		openTags.push(qName);
	}

	@Override
	public void endElement(String namespace, String localName, String qName) throws SAXException {
		xmlLiteralDepth--;
		if (xmlLiteralDepth <= 0) {
			// The reader is handed back first, so later events go to the RDF handler. A handler
			// that is not an AssertionElementHandler gets no literal and no endElement.
			xmlReader.setContentHandler(rdfXmlHandler);
			if (elementHandler instanceof AssertionElementHandler) {
				try {
					IOntLiteral literal = new OntLiteral();
					literal.setType(OntSimpleDatatype.XMLLITERAL.getURI());
					literal.setValue(literalValue);
					((AssertionElementHandler) elementHandler).setXMLLiteral(literal);
					elementHandler.endElement();
				} catch (OWLParserException e) {
					throw new SAXException(e);
				} catch (OntException e) {
					throw new SAXException(e);
				}
			}
		} else {
			// A closing tag is written only when it matches the last opened one.
			if (openTags.pop().equals(qName)) {
				literalValue += "</" + qName + ">";
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text is appended with ampersand and less-than escaped.
		literalValue += new String(ch, start, length).replace("&", "&amp;").replace("<", "&lt;");
	}
}
