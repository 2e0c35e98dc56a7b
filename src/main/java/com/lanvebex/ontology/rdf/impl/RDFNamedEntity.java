/*
 * Represents an entity identified by a URI, with a visibility level that starts as PUBLIC and can
 * afterwards only be narrowed.
 */
package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;

/**
 * 
 * Implements IRDFNamedEntity
 *
 *
 */public class RDFNamedEntity extends RDFEntity implements IRDFNamedEntity {

	protected IRDFURI uri;
	protected RDFVisibility exposition;

	public RDFNamedEntity() {
		this.uri = null;
		this.exposition = RDFVisibility.PUBLIC;
	}

	public RDFNamedEntity(IRDFURI uri) {
		this.setURI(uri);
		this.exposition = RDFVisibility.PUBLIC;
	}
	
	@Override
	public IRDFURI getURI() {
		return uri;
	}
	
	@Override
	public IRDFBNode getBlankNode() {
		return null;
	}

	@Override
	public void setURI(IRDFURI uri) {
		this.uri = uri;
	}

	/**
	 * PRIVATE always wins, PROTECTED applies unless already PRIVATE, and PUBLIC is ignored; for
	 * example PRIVATE then PROTECTED leaves PRIVATE.
	 */
	public void setExposition(RDFVisibility exposition) {
		if (exposition.equals(RDFVisibility.PRIVATE)) {
			this.exposition = RDFVisibility.PRIVATE;
		} else if (exposition.equals(RDFVisibility.PROTECTED)) {
			if (!this.exposition.equals(RDFVisibility.PRIVATE)) {
				this.exposition = RDFVisibility.PROTECTED;
			}
		}
	}

	@Override
	public RDFVisibility getExposition() {
		return this.exposition;
	}

	@Override
	public String toString() {
		// Requires a URI, since the no-argument constructor leaves it null.
		return this.uri.toString();
	}

}
