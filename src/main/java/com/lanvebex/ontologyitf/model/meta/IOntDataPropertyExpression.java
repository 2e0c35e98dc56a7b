/*
 * Marker for data-side property expressions, extended by IOntDataProperty.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntDataPropertyExpression extends IOntPropertyExpression {
}
