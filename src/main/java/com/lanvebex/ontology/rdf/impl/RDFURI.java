package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;

/**
 * 
 * Implementation of the RDFURI interface
 *
 */
public class RDFURI extends RDFResource implements IRDFURI {

	String start = null;
	String fragment = null;
	
	// The "prefixed form" of this URI as described in the Turtle syntax, or "<uri>" if not defined within a prefix/namespace
	String prefixedForm = null;
	// The full URI string
	String uri;

	/**
	 * Without a prefix, start and fragment stay null and the prefixed form wraps the full URI in
	 * angle brackets.
	 */
	public RDFURI(String uri) {
		this.uri = uri;
		this.prefixedForm = "<" + uri + ">";
	}
	
	public RDFURI(String prefix, String start, String fragment) {
		this.start = start;
		this.fragment = fragment;
		this.uri = start +  fragment;
		this.prefixedForm = prefix + ':' + fragment;
	}
	
	/**
	 * @see IRDFURI#getStart()
	 */
	@Override
	public String getStart() {
		return this.start;
	}
	
	/**
	 * @see IRDFURI#getFragment()
	 */
	@Override
	public String getFragment() {
		return this.fragment;
	}
	
	/**
	 * @see IRDFURI#getPrefixedForm()
	 */
	@Override
	public String getPrefixedForm() {
		return this.prefixedForm;
	}
	
	/**
	 * @see IRDFURI#getURI()
	 */
	@Override
	public RDFURI getURI() {
		return this;
	}

	/**
	 * @see IRDFURI#getLiteral()
	 */
	@Override
	public IRDFLiteral getLiteral() {
		return null;
	}

	/**
	 * @see IRDFURI#getBlankNode()
	 */
	@Override
	public IRDFBNode getBlankNode() {
		return null;
	}

	/**
	 * @see IRDFURI#getCollection()
	 */
	@Override
	public IRDFCollection getCollection() {
		return null;
	}

	@Override
	public String toString() {
		return uri;
	}

	/**
	 * Only the full URI string is compared, so the same URI built with different prefixes is
	 * equal. A plain String holding the full URI also matches.
	 */
	@Override
	public boolean equals(Object uri2) {
		if (uri2 == null) {
			return false;
		}
		if ((uri2 instanceof String)) {
			return this.uri.equals(uri2.toString());
		}
		try {
			return this.uri.equals(((RDFURI)uri2).uri.toString());
		} catch (ClassCastException e) {
			return false;
		}
	}

	/**
	 * Hashes the full URI string, consistent with equals.
	 */
	@Override
	public int hashCode() {
		return this.uri.hashCode();
	}
}
