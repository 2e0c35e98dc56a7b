/*
 * Object property entity that adds inverses, property chains and characteristic flags to the
 * generic property contract.
 */
package com.lanvebex.ontologyitf.model;

import java.util.Collection;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

public interface IOntObjectProperty extends IOntProperty<IOntObjectPropertyExpression, IOntClassExpression>, IOntObjectPropertyExpression {

	/**
	 * Inverses are object property expressions, so an entry may be a named property or an
	 * IOntInverseObjectProperty.
	 */
	Collection<IOntObjectPropertyExpression> getInverseProperties();

	void addInverseProperty(IOntObjectPropertyExpression inverse);

	Collection<IOntObjectPropertyChain> getPropertyChainAxioms();

	void addPropertyChainAxiom(IOntObjectPropertyChain chain);

	/**
	 * Each characteristic is a separate boolean with its own setter, and the interface places no
	 * constraint between flags such as symmetric and asymmetric.
	 */
	boolean isTransitive();

	void setTransitive(boolean transitive);

	boolean isSymmetric();

	void setSymmetric(boolean symmetric);

	boolean isAsymmetric();

	void setAsymmetric(boolean asymmetric);

	boolean isInverseFunctional();

	void setInverseFunctional(boolean inverseFunctional);

	boolean isReflexive();

	void setReflexive(boolean reflexive);

	boolean isIrreflexive();

	void setIrreflexive(boolean irreflexive);

}
