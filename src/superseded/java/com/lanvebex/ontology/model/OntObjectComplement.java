/*
 * Represents the complement of a single class expression. The operand is set after construction
 * and rendered in prefix form as "(not X)" by toString.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

public class OntObjectComplement extends AOntAnonymousConcept implements
	IOntObjectComplementOf
{
	/**
	 * Null until setComplementClass is called; toString calls toString on it and so throws
	 * NullPointerException before then.
	 */
	private IOntClassExpression complementClass;

	/** {@inheritDoc}*/
	@Override
	public IOntClassExpression getComplementClass()
	{
		return this.complementClass;
	}

	@Override
	public void setComplementClass(IOntClassExpression complementClass)
	{
		this.complementClass = complementClass;
	}
	
	public String toString()
	{
		return "(not " + this.complementClass.toString() + ")";
	}

}
