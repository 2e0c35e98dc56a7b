/*
 * Restriction whose restricted property is always a data property expression.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntDataRestriction extends IOntRestriction<IOntDataPropertyExpression> {
}
