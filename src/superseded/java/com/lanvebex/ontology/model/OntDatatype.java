/*
 * A named datatype entity that only passes its URI to AOntEntity.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDatatype;

public class OntDatatype extends AOntEntity implements IOntDatatype {

	protected OntDatatype(String uri) {
		super(uri);
	}
	
}
