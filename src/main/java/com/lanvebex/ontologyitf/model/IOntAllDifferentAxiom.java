/*
 * Collects named individuals into an all-different axiom, one member per call.
 */
package com.lanvebex.ontologyitf.model;

public interface IOntAllDifferentAxiom {

	void addMember(IOntNamedIndividual member);

}
