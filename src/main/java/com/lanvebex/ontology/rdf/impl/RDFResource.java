/*
 * Base class that answers each resource-kind test by instanceof, so subclasses of RDFURI,
 * RDFLiteral, RDFBNode or RDFCollection report that kind.
 */
package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFResource;

public abstract class RDFResource implements IRDFResource {

	@Override
	public boolean isURI() {
		return this instanceof RDFURI;
	}

	@Override
	public boolean isLiteral() {
		return this instanceof RDFLiteral;
	}

	@Override
	public boolean isBlankNode() {
		return this instanceof RDFBNode;
	}

	@Override
	public boolean isCollection() {
		return this instanceof RDFCollection;
	}

}
