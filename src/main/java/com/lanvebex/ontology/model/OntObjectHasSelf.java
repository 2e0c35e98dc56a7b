package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectHasSelf;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

/**
 * Represents an object property self restriction.
 *
 */
public class OntObjectHasSelf extends AOntRestriction<IOntObjectPropertyExpression> implements IOntObjectHasSelf {

}
