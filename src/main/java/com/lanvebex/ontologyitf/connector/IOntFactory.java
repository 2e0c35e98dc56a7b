package com.lanvebex.ontologyitf.connector;

import com.lanvebex.ontologyitf.model.IOntology;

/**
 * Creates the ontologies that a manager fills.
 */
public interface IOntFactory {

	IOntology createOntology();

	IOntConnection getConnection();

}
