/*
 * Models the negation of a single class expression: the operand is set through setComplementClass
 * and printed as (not X).
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

public class OntObjectComplement extends AOntAnonymousConcept implements IOntObjectComplementOf {

    private IOntClassExpression complementClass;

    @Override
    public IOntClassExpression getComplementClass() {
        return this.complementClass;
    }

    public void setComplementClass(IOntClassExpression expression) {
        this.complementClass = expression;
    }

    @Override
    public String toString() {
        // The operand must be set before printing, since its toString is called directly.
        return "(not " + this.complementClass.toString() + ")";
    }

}
