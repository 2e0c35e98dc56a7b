/*
 * Marker interface with no members, standing for an annotation assertion.
 */
package com.lanvebex.ontologyitf.model;

public interface IOntAnnotationAssertion {
}
