package com.lanvebex.ontology.connector;

import com.lanvebex.ontology.model.OntModel;
import com.lanvebex.ontologyitf.connector.IOntConnection;
import com.lanvebex.ontologyitf.connector.IOntFactory;
import com.lanvebex.ontologyitf.model.IOntology;

/**
 * OWL implementation of ontology manager / factory for local file
 * 
 */
public class OWLOntFactory implements IOntFactory {

	/**
	 * Creates a new ontology
	 */
	public IOntology createOntology() {
		// Each call returns a new, separate OntModel; nothing is cached or shared between calls.
		return new OntModel();
	}
	
	/**
	 * Gets a connection
	 * @return always null, this factory has no connector
	 */
	public IOntConnection getConnection() {
		return null;
	}

}
