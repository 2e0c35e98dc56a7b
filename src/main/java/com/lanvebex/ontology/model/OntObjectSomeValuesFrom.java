package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

/**
 * Represents an object property restriction on a class expression using the
 * some values from (existential) operator. An object property some values from
 * restriction for property P with class expression C represents the set of
 * individuals that are connected by P to individuals that are members of C
 */
public class OntObjectSomeValuesFrom
		extends AOntQualifiedRestriction<IOntObjectPropertyExpression, IOntClassExpression>
		implements IOntObjectSomeValuesFrom {

	@Override
	public String toString() {
		// Renders as "(P some C)". Unlike the cardinality forms, the filler is required here; a
		// null filler throws NullPointerException.
		return "(" + this.property + " some " + this.filler.toString() + ")";
	}
}
