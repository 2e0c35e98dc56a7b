package com.lanvebex.ontology.vocabulary;

import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.parser.util.IRIImpl;

/**
 * The RDF terms used by the code.
 */
public enum RDFVocabulary implements IOntVocabulary
{
	Description, ID, List, PlainLiteral, Property, XMLLiteral, about, datatype, first, langRange,
	langString, nil, resource, rest, type;

	private final IRI iri = IRIImpl.create(Namespace.RDF, name());

	@Override
	public IRI getIRI ()
	{
		return iri;
	}

	@Override
	public Namespace getNamespace ()
	{
		return Namespace.RDF;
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
	public static RDFVocabulary valueOf (IRI iri)
	{
		return IOntVocabulary.find(values(), iri);
	}

	/**
	 * @return true if the IRI is rdf:nil
	 */
	public static boolean isNil (IRI iri)
	{
		return valueOf(iri) == nil;
	}
}
