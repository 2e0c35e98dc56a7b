// Stands in for the database host's class: no database is reached, so there is no manager.
package com.lanvebex.ontology_itfs;

/**
 * Access to the ontology manager of the database.
 */
public class OntologyManagerAccess {

	/**
	 * @return null, as when no database is reached
	 */
	public static IOntologyManager getOntologyManager() {
		return null;
	}

}
