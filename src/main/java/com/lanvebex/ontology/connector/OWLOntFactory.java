/*
 * Supplies ontology model objects through the IOntFactory interface: each createOntology call
 * builds a new Ontology, and getConnection returns null.
 */
package com.lanvebex.ontology.connector;

import com.lanvebex.ontology.model.Ontology;
import com.lanvebex.ontologyitf.connector.IOntConnection;
import com.lanvebex.ontologyitf.connector.IOntFactory;
import com.lanvebex.ontologyitf.model.IOntology;

public class OWLOntFactory implements IOntFactory {

	@Override
	public IOntology createOntology() {
		return new Ontology();
	}

	@Override
	public IOntConnection getConnection() {
		return null;
	}

}
