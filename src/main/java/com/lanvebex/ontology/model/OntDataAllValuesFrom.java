/*
 * Universal data restriction on a property that reuses the qualified restriction base and only
 * adds a readable text form.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataAllValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

public class OntDataAllValuesFrom extends AOntQualifiedRestriction<IOntDataPropertyExpression, IOntDataRange> implements IOntDataAllValuesFrom{

	@Override
	public String toString() {
		// Prints as (property only filler). The filler must be non-null, since toString is called
		// on it.
		return "("+property+" only "+filler.toString()+")";
	}

}
