/*
 * Collection resource that keeps member resources in insertion order and skips any member already
 * present by equals; getMembers returns the live list. getCollection answers with the collection
 * itself, and the URI, literal and blank-node views answer with null.
 */
package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;

import java.util.ArrayList;
import java.util.List;

public class RDFCollection extends RDFResource implements IRDFCollection{


	private List<IRDFResource> members = new ArrayList<IRDFResource>();
	
	public RDFCollection(){
		super();
	}
	
	public List<IRDFResource> getMembers() {
		return members;
	}

	@Override
	public void addMember(IRDFResource member) {
		if(!members.contains(member))
			members.add(member);
	}

	public RDFURI getURI() {
		return null;
	}

	public IRDFLiteral getLiteral() {
		return null;
	}

	public IRDFBNode getBlankNode() {
		return null;
	}

	public IRDFCollection getCollection() {
		return this;
	}
}
