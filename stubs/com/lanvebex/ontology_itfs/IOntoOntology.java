// Stands in for the database host's interface, with only the member GenerateVocabularyMQLUtility calls.
package com.lanvebex.ontology_itfs;

import matrix.db.Context;

/**
 * Ontology stored in the database.
 */
public interface IOntoOntology {

	String getOntologyBasicName(Context context);

}
