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
	public String getLongForm ()
	{
		return iri.getLongForm();
	}

	@Override
	public String getShortForm ()
	{
		return Namespace.RDF.getAlias() + ":" + iri.getFragment();
	}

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
		for (RDFVocabulary value : values())
		{
			if (value.iri.getStart().equals(iri.getStart()) && value.iri.getFragment().equals(iri.getFragment()))
			{
				return value;
			}
		}
		return null;
	}

	/**
	 * @return true if the IRI is rdf:nil
	 */
	public static boolean isNil (IRI iri)
	{
		return valueOf(iri) == nil;
	}
}
