/*
 * Renders an exact-cardinality restriction on an object property; the property, the count and the
 * optional filler are inherited fields.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectExactCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

/**
 * Represents an object property exact cardinality expression, with an optional
 * class expression filler.
 *
 */
public class OntObjectExactCardinality extends AOntCardinality<IOntObjectPropertyExpression, IOntClassExpression>
        implements IOntObjectExactCardinality {

		@Override
		public String toString() {
			// With value 2, a null filler yields (P EXACT 2) and a filler Person yields (P EXACT 2
			// Person), P being the property's toString.
			if (this.filler == null) {
				return "(" + this.property + " EXACT " + this.value + ")";
			} else {
				return "(" + this.property + " EXACT " + this.value + " " + this.filler.toString() + ")";
			}
		}
}
