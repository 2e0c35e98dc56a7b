/*
 * Collects class expressions, named or anonymous, into a disjoint-classes axiom one at a time.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

public interface IOntDisjointClassesAxiom {

	void addMember(IOntClassExpression member);

}
