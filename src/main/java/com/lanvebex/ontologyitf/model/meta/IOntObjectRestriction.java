/*
 * Restriction whose restricted property is an object property expression.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntObjectRestriction extends IOntRestriction<IOntObjectPropertyExpression> {
}
