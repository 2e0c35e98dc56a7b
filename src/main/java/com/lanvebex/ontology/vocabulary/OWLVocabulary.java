/*
 * Lists the OWL terms the code uses. Each constant holds an IRI created once from the OWL
 * namespace and its own constant name, so the spelling of a constant is its local name. getIRI and
 * getNamespace feed the default long and short forms of IOntVocabulary, and toString returns the
 * long form. valueOf(IRI) scans every constant, comparing namespace start and local name, and
 * gives null when none matches.
 */
package com.lanvebex.ontology.vocabulary;

import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.parser.util.IRIImpl;

/**
 * The OWL terms used by the code.
 */
public enum OWLVocabulary implements IOntVocabulary
{
	AllDifferent, AllDisjointClasses, AnnotationProperty, AsymmetricProperty, Class, DataRange,
	DatatypeProperty, DeprecatedClass, DeprecatedProperty, FunctionalProperty,
	InverseFunctionalProperty, IrreflexiveProperty, NamedIndividual, Nothing, ObjectProperty, Ontology,
	ReflexiveProperty, Restriction, SymmetricProperty, Thing, TransitiveProperty, allValuesFrom,
	backwardCompatibleWith, cardinality, complementOf, deprecated, disjointWith, distinctMembers,
	equivalentClass, equivalentProperty, hasSelf, hasValue, imports, incompatibleWith, intersectionOf,
	inverseOf, maxCardinality, maxQualifiedCardinality, members, minCardinality,
	minQualifiedCardinality, onClass, onDataRange, onDatatype, onProperty, oneOf, priorVersion,
	propertyChainAxiom, propertyDisjointWith, qualifiedCardinality, real, sameAs, someValuesFrom,
	topObjectProperty, unionOf, versionInfo, withRestrictions;

	/**
	 * Set for each constant when the enum is initialized, from name(), so renaming a constant
	 * changes its IRI.
	 */
	private final IRI iri = IRIImpl.create(Namespace.OWL, name());

	@Override
	public IRI getIRI ()
	{
		return iri;
	}

	@Override
	public Namespace getNamespace ()
	{
		return Namespace.OWL;
	}

	/**
	 * @return the long form
	 */
	@Override
	public String toString ()
	{
		return getLongForm();
	}

	/**
	 * @return the term with the given IRI, or null if there is none
	 */
	public static OWLVocabulary valueOf (IRI iri)
	{
		return IOntVocabulary.find(values(), iri);
	}
}
