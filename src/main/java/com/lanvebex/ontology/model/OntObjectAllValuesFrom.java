package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectAllValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

/**
 * Represents an object property restriction on a class expression using the
 * all values from (universal) operator. An object property restriction for
 * property P with class expression C represents the set of individuals that
 * are only connected by P to individuals that are members of C
 *
 */
public class OntObjectAllValuesFrom extends AOntQualifiedRestriction<IOntObjectPropertyExpression, IOntClassExpression>
        implements IOntObjectAllValuesFrom {

		/**
		 * Renders as "(P only C)". The filler is read without a null check, so it must be set
		 * before printing or this throws NullPointerException.
		 */
		@Override
		public String toString() {
			return "(" + this.property + " only " + this.filler.toString() + ")";
		}

}
