/*
 * Blank-node individual identified by a node ID rather than a URI.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;

public class OntAnonymousIndividual extends AOntIndividual implements IOntAnonymousIndividual {

	private String nodeID;
	
	public OntAnonymousIndividual(String nodeID) {
		// The URI stays null, so the inherited equals falls back to object identity; two instances
		// with the same node ID are not equal.
		super();
		this.nodeID = nodeID;
	}
	
	@Override
	public String getNodeID() {
		return this.nodeID;
	}

	public boolean isAnonymous() {
		return true;
	}
	
	@Override
	public String toString() {
		return this.nodeID;
	}
	
}
