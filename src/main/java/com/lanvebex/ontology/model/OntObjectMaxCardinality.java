/*
 * Renders a maximum-cardinality restriction on an object property from the inherited property,
 * count and optional filler fields.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectMaxCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

/**
 * Represents an object property cardinality expression with the intended
 * semantics of the owl:maxQualifiedCardinality constructor
 */
public class OntObjectMaxCardinality extends AOntCardinality<IOntObjectPropertyExpression, IOntClassExpression>
        implements IOntObjectMaxCardinality {

	@Override
	public String toString() {
		// With value 3, a null filler yields (P MAX 3) and a filler C yields (P MAX 3 C), P being
		// the property's toString.
		if (this.filler == null) {
			return "(" + this.property + " MAX " + this.value + ")";
		} else {
			return "(" + this.property + " MAX " + this.value + " " + this.filler.toString() + ")";
		}
	}
}
