/*
 * Object cardinality restriction for a lower bound, binding the property to an object property
 * expression and the filler to a class expression.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectRestriction;

public interface IOntObjectMinCardinality extends IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression>, IOntObjectRestriction {
}
