/*
 * Adapts SAX callbacks to an IOntModelHandler. Tag names are formed from the namespace URI plus
 * the local name, attributes become a map keyed by qualified name, and the locator supplies line
 * and column. Prefix mappings and the document start and end pass straight through, while the
 * rdf:RDF root only sets the base namespace. Listed tags are skipped with their content by a depth
 * counter, and checked ontology exceptions are rethrown wrapped in SAXException.
 */
package com.lanvebex.ontology.parser.handlers;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RdfXmlHandler extends DefaultHandler {

	private Locator locator;
	private String defaultNamespace;
	private List<OWLParserException> ignoredExceptions;

	private boolean isInIgnoredTag;
	private int ignoredTagsCounter;
	/**
	 * Full tag names whose events, and those of every element inside them, are not forwarded.
	 */
	private final ArrayList<String> ignoredTags = new ArrayList<String>();

	private IOntModelHandler ontModelHandler;

	public RdfXmlHandler(IOntModelHandler ontModelHandler, String defaultNamespace) throws OntException {
		this.ontModelHandler = ontModelHandler;
		this.defaultNamespace = defaultNamespace;
		ignoredExceptions = new ArrayList<OWLParserException>();

		isInIgnoredTag = false;

		// Tags skipped together with their content
		ignoredTags.add("http://www.w3.org/2003/11/swrl#Imp");
		ignoredTags.add("http://www.w3.org/2003/11/swrl#Variable");
		ignoredTags.add("http://www.w3.org/2002/07/owl#Axiom");
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}

	@Override
	public void startDocument() throws SAXException {
		ontModelHandler.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		try {
			ontModelHandler.endDocument();
		} catch (OWLParserException e) {
			throw new SAXException(e);
		} catch (OntException e) {
			throw new SAXException(e);
		}
	}

	public void addIgnoredException(OWLParserException exception) {
		ignoredExceptions.add(exception);
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		ontModelHandler.addNamespacePrefix(prefix, uri);
	}

	@Override
	public void startElement(String namespace, String localName, String qName, Attributes attributes)
	        throws SAXException {
		if (!isInIgnoredTag) {
			// Namespace URI and local name are joined with no separator, so the owl namespace
			// followed by Axiom gives the same string as the owl#Axiom entry in ignoredTags.
			String tagName = namespace + localName;
			// Only the literal qualified name rdf:RDF counts as the root; it is not forwarded and
			// only supplies the base namespace.
			if ((qName).equals("rdf:RDF")) {
				handleRDFTag(attributes);
			} else {
				if (ignoredTags.contains(tagName)) {
					System.out.println(tagName + " is ignored");
					isInIgnoredTag = true;
					// The counter tracks open elements from the skipped one down. For
					// <Imp><a/></Imp> it is 1 on Imp and 2 on a, then drops back to 1 and to 0,
					// which ends skipping.
					ignoredTagsCounter = 1;
				} else {
					// Values are keyed by qualified name, so a prefixed attribute keeps its
					// prefix.
					Hashtable atts = new Hashtable();
					for (int i = 0; i < attributes.getLength(); i++) {
						atts.put(attributes.getQName(i), attributes.getValue(i));
					}
					try {
						ontModelHandler.startElement(tagName, atts, getLineNumber(), getColumnNumber());
					} catch (OWLParserException e) {
						throw new SAXException(e);
					} catch (OntException e) {
						throw new SAXException(e);
					}
				}
			}
		} else {
			ignoredTagsCounter++;
		}
	}

	private void handleRDFTag(Attributes attributes) {
		// test if xml:base is in attributes

		String baseNS = attributes.getValue("xml:base");
		// xml:base on the root wins over the constructor's default namespace; with neither, no
		// base namespace is set here.
		if (baseNS != null) {
			ontModelHandler.setBaseNamespace(baseNS);
		} else if (defaultNamespace != null) {
			ontModelHandler.setBaseNamespace(defaultNamespace);
		}
	}

	@Override
	public void endElement(String namespace, String localName, String qName) throws SAXException {
		if (!isInIgnoredTag) {
			// The root end tag is not forwarded, matching its start tag.
			if (!(qName).equals("rdf:RDF")) {
				try {
					String tagName = namespace + localName;
					ontModelHandler.endElement(tagName, getLineNumber(), getColumnNumber());
				} catch (OWLParserException e) {
					throw new SAXException(e);
				} catch (OntException e) {
					throw new SAXException(e);
				}
			}
		} else {
			ignoredTagsCounter--;
			if (ignoredTagsCounter == 0) {
				isInIgnoredTag = false;
			}
		}
	}

	@Override
	public void characters(char[] buffer, int start, int length) throws SAXException {
		// Text is forwarded even while inside an ignored tag.
		String characters = new String(buffer, start, length);
		try {
			ontModelHandler.characters(characters);
		} catch (OWLParserException e) {
			throw new SAXException(e);
		} catch (OntException e) {
			throw new SAXException(e);
		}
	}

	private int getLineNumber() {
		// Without a locator, positions are reported as -1.
		return locator != null ? locator.getLineNumber() : -1;
	}

	private int getColumnNumber() {
		return locator != null ? locator.getColumnNumber() : -1;
	}

	public IOntology getOntology() {
		return ontModelHandler.getOntology();
	}

	public Collection<Namespace> getNamespaces() {
		return ontModelHandler.getNamespaces();
	}

}
