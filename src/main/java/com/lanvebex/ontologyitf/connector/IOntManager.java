/*
 * Declares one loader that builds an ontology from a document URI through a factory.
 */
package com.lanvebex.ontologyitf.connector;

import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntology;

/**
 * Loads ontologies from their documents.
 */
public interface IOntManager {

	IOntology loadOntology(String uri, IOntFactory factory) throws OntException;

}
