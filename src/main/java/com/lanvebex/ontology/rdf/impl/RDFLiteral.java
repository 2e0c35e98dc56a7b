/*
 * Holds an RDF literal's text, language tag and datatype URI, and answers the resource-kind
 * accessors as a literal: getLiteral returns the object itself, while getURI, getBlankNode and
 * getCollection return null.
 */
package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;

/**
 * 
 * Implements IRDFLiteral
 *
 */
public class RDFLiteral extends RDFResource implements IRDFLiteral{

	/**
	 * value and lang start as empty strings and their setters ignore null, so getValue, getLang
	 * and toString never return null; type has no such guard.
	 */
	private String value = "";
	private String lang = "";

	private IRDFURI type = null;
	
	@Override
	public String getLang() {
		return this.lang;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public IRDFURI getType() {
		return this.type;
	}

	@Override
	public void setLang(String lang) {
		if (lang != null)
			this.lang = lang;
	}

	@Override
	public void setValue(String value) {
		if (value != null)
			this.value = value;
	}

	@Override
	public void setType(IRDFURI type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return this.value;
	}

	@Override
	public RDFURI getURI() {
		return null;
	}

	@Override
	public IRDFLiteral getLiteral() {
		return this;
	}

	@Override
	public IRDFBNode getBlankNode() {
		return null;
	}

	@Override
	public IRDFCollection getCollection() {
		return null;
	}

}
