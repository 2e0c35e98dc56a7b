package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectHasValue;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

/**
 * Represents an object property restriction of the form: owl:hasValue with an
 * individual as value
 *
 */
public class OntObjectHasValue extends AOntHasValue<IOntObjectPropertyExpression, IOntIndividual>
        implements IOntObjectHasValue {
}
