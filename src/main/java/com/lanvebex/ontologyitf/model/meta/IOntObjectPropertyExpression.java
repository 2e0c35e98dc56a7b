/*
 * Marker for object property expressions, named properties and inverses alike.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntObjectPropertyExpression extends IOntPropertyExpression {
}
