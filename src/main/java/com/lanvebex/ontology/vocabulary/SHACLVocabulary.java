/*
 * Lists the SHACL terms the code uses. Each constant gets an IRI in its constructor, built from
 * the SHACL namespace and a local name. getIRI and getNamespace feed the default long and short
 * forms of IOntVocabulary, and toString returns the long form.
 */
package com.lanvebex.ontology.vocabulary;

import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.parser.util.IRIImpl;

/**
 * The SHACL terms used by the code.
 */
public enum SHACLVocabulary implements IOntVocabulary
{
	/**
	 * Class passes "class" to the second constructor because class is a Java keyword and cannot
	 * name a constant. Every other constant uses name() as its local name.
	 */
	Class("class"), ClassConstraintComponent, DatatypeConstraintComponent, HasValueConstraintComponent,
	InConstraintComponent, Info, MaxCountConstraintComponent, MaxExclusiveConstraintComponent,
	MaxInclusiveConstraintComponent, MinCountConstraintComponent, MinExclusiveConstraintComponent,
	MinInclusiveConstraintComponent, NodeShape, OrConstraintComponent, PatternConstraintComponent, PropertyShape, Violation,
	Warning, datatype, deactivated, flags, hasValue, in, maxCount, maxExclusive, maxInclusive, message,
	minCount, minExclusive, minInclusive, or, path, pattern, property, severity, targetClass,
	targetNode, targetObjectsOf, targetSubjectsOf;

	private final IRI iri;

	private SHACLVocabulary ()
	{
		this.iri = IRIImpl.create(Namespace.SHACL, name());
	}

	private SHACLVocabulary (String localName)
	{
		this.iri = IRIImpl.create(Namespace.SHACL, localName);
	}

	@Override
	public IRI getIRI ()
	{
		return iri;
	}

	@Override
	public Namespace getNamespace ()
	{
		return Namespace.SHACL;
	}

	/**
	 * @return the long form
	 */
	@Override
	public String toString ()
	{
		return getLongForm();
	}
}
