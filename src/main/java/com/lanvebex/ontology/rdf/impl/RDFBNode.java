package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;

/**
 * Blank node: an entity without URI, known by its document ID when it has one. Two blank nodes
 * are equal only when they are the same object.
 */
public class RDFBNode extends RDFEntity implements IRDFBNode {

	/** ID of the blank node in the document, null for an anonymous one */
	private String id;

	public RDFBNode() {
		super();
	}

	public RDFBNode(String id) {
		super();
		this.id = id;
	}

	@Override
	public String getID() {
		return this.id;
	}

	@Override
	public void setID(String bNodeID) {
		this.id = bNodeID;
	}

	@Override
	public IRDFURI getURI() {
		return null;
	}

	@Override
	public IRDFBNode getBlankNode() {
		return this;
	}
}
