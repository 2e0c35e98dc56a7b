package com.lanvebex.ontology.vocabulary;

import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.parser.util.IRIImpl;

/**
 * The RDFS terms used by the code.
 */
public enum RDFSVocabulary implements IOntVocabulary
{
	Class, Datatype, Literal, Resource, comment, domain, isDefinedBy, label, range, seeAlso, subClassOf,
	subPropertyOf;

	private final IRI iri = IRIImpl.create(Namespace.RDFS, name());

	@Override
	public IRI getIRI ()
	{
		return iri;
	}

	@Override
	public Namespace getNamespace ()
	{
		return Namespace.RDFS;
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
	public static RDFSVocabulary valueOf (IRI iri)
	{
		return IOntVocabulary.find(values(), iri);
	}
}
