/*
 * Marker for class expressions without a URI, the base of restrictions and boolean combinations.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntAnonymousClass extends IOntClassExpression {
}
