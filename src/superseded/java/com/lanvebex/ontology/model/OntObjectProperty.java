/*
 * Models a named object property. It keeps seven characteristic flags, all false until their
 * setters are called, plus sets of inverse expressions and property chains that are created empty
 * by the constructor. addSuperProperty also registers this property as a sub-property on the other
 * side when that side is a named object property.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class OntObjectProperty extends
	AOntProperty<IOntObjectPropertyExpression, IOntClassExpression> implements
	IOntObjectProperty
{
	/**
	 * A Set, so adding the same expression twice keeps one entry, as judged by its equals.
	 */
	private Set<IOntObjectPropertyExpression> inverseProperties;
	private boolean isTransitive;
	private boolean isSymmetric = false;
	private boolean isAsymmetric = false;
	private boolean isInverseFunctional = false;
	private boolean isReflexive;
	private boolean isIrreflexive;
	/**
	 * Each chain is an ordered list of properties, and this set holds them unordered.
	 */
	private Set<IOntObjectPropertyChain> propertyChainAxioms;

	public OntObjectProperty(String identifier)
	{
		super(identifier);
		this.isTransitive = false;
		this.isReflexive = false;
		this.isIrreflexive = false;
		this.inverseProperties = new HashSet<IOntObjectPropertyExpression>();
		this.propertyChainAxioms = new HashSet<IOntObjectPropertyChain>();
	}

	/** {@inheritDoc}*/
	@Override
	public Collection<IOntObjectPropertyExpression> getInverseProperties()
	{
		return this.inverseProperties;
	}

	/** {@inheritDoc}*/
	@Override
	public Collection<IOntObjectPropertyChain> getPropertyChainAxioms()
	{
		return this.propertyChainAxioms;
	}

	/** {@inheritDoc}*/
	@Override
	public boolean isTransitive()
	{
		return this.isTransitive;
	}

	/** {@inheritDoc}*/
	@Override
	public boolean isSymmetric()
	{
		return this.isSymmetric;
	}

	/** {@inheritDoc}*/
	@Override
	public boolean isAsymmetric()
	{
		return this.isAsymmetric;
	}

	/** {@inheritDoc}*/
	@Override
	public boolean isInverseFunctional()
	{
		return this.isInverseFunctional;
	}

	/** {@inheritDoc}*/
	@Override
	public boolean isReflexive()
	{
		return this.isReflexive;
	}

	/** {@inheritDoc}*/
	@Override
	public boolean isIrreflexive()
	{
		return this.isIrreflexive;
	}

	/** {@inheritDoc}*/
	@Override
	public void addSuperProperty(IOntObjectPropertyExpression expression)
	{
		// superProperties belongs to AOntProperty and is created here on first use, so it may be
		// null before any super-property is added.
		if (this.superProperties == null)
		{
			this.superProperties = new HashSet<IOntObjectPropertyExpression>();
		}
		this.superProperties.add(expression);
		// The reverse link is added only when the expression is a named IOntObjectProperty. For
		// other property expressions, only this side records the relation.
		if (expression instanceof IOntObjectProperty)
			((IOntObjectProperty) expression).addSubProperty(this);
	}

	/** {@inheritDoc}*/
	@Override
	public void addInverseProperty(IOntObjectPropertyExpression expression)
	{
		// Only this side is updated; the expression is not told that this property is its inverse.
		this.inverseProperties.add(expression);
	}

	/** {@inheritDoc}*/
	@Override
	public void addPropertyChainAxiom(IOntObjectPropertyChain chain)
	{
		this.propertyChainAxioms.add(chain);
	}

	@Override
	public void setTransitive(boolean isTransitive)
	{
		this.isTransitive = isTransitive;
	}

	@Override
	public void setSymmetric(boolean isSymmetric)
	{
		this.isSymmetric = isSymmetric;
	}

	@Override
	public void setAsymmetric(boolean isAsymmetric)
	{
		this.isAsymmetric = isAsymmetric;
	}

	@Override
	public void setInverseFunctional(boolean isInverseFunctional)
	{
		this.isInverseFunctional = isInverseFunctional;
	}

	@Override
	public void setReflexive(boolean isReflexive)
	{
		this.isReflexive = isReflexive;
	}

	@Override
	public void setIrreflexive(boolean isIrreflexive)
	{
		this.isIrreflexive = isIrreflexive;
	}

}
