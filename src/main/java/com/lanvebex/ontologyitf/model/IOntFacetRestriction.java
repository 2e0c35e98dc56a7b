/*
 * Pairs a constraining facet, given as a string, with its literal value.
 */
package com.lanvebex.ontologyitf.model;

public interface IOntFacetRestriction {

	String getConstrainingFacet();

	IOntLiteral getValue();

}
