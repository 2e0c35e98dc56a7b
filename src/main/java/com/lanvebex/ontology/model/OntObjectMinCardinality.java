/*
 * Renders a minimum-cardinality restriction on an object property from the inherited property,
 * count and optional filler fields.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectMinCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

/**
 * Represents an object property cardinality with the intended semantics of the
 * owl:minCardinality construct.
 *
 */
public class OntObjectMinCardinality extends AOntCardinality<IOntObjectPropertyExpression, IOntClassExpression>
        implements IOntObjectMinCardinality {

	@Override
	public String toString() {
		// With value 1, a null filler yields (P MIN 1) and a filler C yields (P MIN 1 C).
		if (this.filler == null) {
			return "(" + this.property + " MIN " + this.value + ")";
		} else {
			return "(" + this.property + " MIN " + this.value + " " + this.filler.toString() + ")";

		}
	}
}
