/*
 * Named class entity that records its individuals and its super, sub, equivalent and disjoint
 * class links.
 */
package com.lanvebex.ontologyitf.model;

import java.util.Collection;
import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;

public interface IOntClass extends IOntEntity, IOntClassExpression {

	/**
	 * Only a setter is declared; neither this interface nor IOntEntity offers a matching
	 * deprecation getter.
	 */
	void setDeprecated(boolean deprecated);

	Collection<IOntIndividual> getIndividuals();

	void addIndividual(IOntIndividual individual);

	Collection<IOntClass> getSuperClasses();

	void addSuperClass(IOntClass superClass);

	/**
	 * Named and anonymous super classes have separate adders and getters, while
	 * getSuperClassExpressions has no adder and returns the wider IOntClassExpression type.
	 */
	Collection<IOntAnonymousClass> getSuperAnonymousClasses();

	void addSuperAnonymousClass(IOntAnonymousClass superClass);

	Collection<IOntClassExpression> getSuperClassExpressions();

	Collection<IOntClass> getSubClasses();

	void addSubClass(IOntClass subClass);

	Collection<IOntClassExpression> getEquivalentClassExpressions();

	void addEquivalentClassExpression(IOntClassExpression expression);

	Collection<IOntClassExpression> getDisjointClassExpressions();

	void addDisjointClassExpression(IOntClassExpression expression);

}
