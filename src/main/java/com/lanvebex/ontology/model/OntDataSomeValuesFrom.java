/*
 * Existential data restriction on a property that reuses the qualified restriction base and only
 * adds a text form.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataSomeValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

public class OntDataSomeValuesFrom extends AOntQualifiedRestriction<IOntDataPropertyExpression, IOntDataRange> implements IOntDataSomeValuesFrom{

	@Override
	public String toString() {
		// Prints as (property some filler). The filler must be non-null here.
		return "("+property+" some "+filler.toString()+")";
	}
}
