// Stands in for the database host's interface, with only the members GenerateVocabularyMQLUtility calls.
package com.lanvebex.ontology_itfs;

import java.util.ArrayList;

import matrix.db.Context;

/**
 * Lookup of ontologies and properties stored in the database.
 */
public interface IOntologyManager {

	IOntoOntology retrieveOntology(Context context, String uri, String revision, String vault);

	ArrayList<?> retrievePropertyFromURI(Context context, String qualifiedName, String revision, String vault, IOntoOntology ontology);

}
