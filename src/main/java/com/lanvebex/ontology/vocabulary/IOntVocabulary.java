package com.lanvebex.ontology.vocabulary;

import com.lanvebex.ontology.parser.util.IRI;

/**
 * A term of a standard vocabulary (RDF, RDFS, OWL, XSD, SHACL).
 */
public interface IOntVocabulary
{
	/**
	 * @return the namespace URI followed by the local name
	 */
	public default String getLongForm ()
	{
		return getIRI().getLongForm();
	}

	/**
	 * @return the alias, a colon and the local name, e.g. "rdf:about"
	 */
	public default String getShortForm ()
	{
		return getNamespace().getAlias() + ":" + getIRI().getFragment();
	}

	/**
	 * @return the IRI of the term
	 */
	public IRI getIRI ();

	/**
	 * @return the namespace of the term
	 */
	public Namespace getNamespace ();

	/**
	 * @return the term of the given ones whose IRI has the same namespace and local name, or null
	 */
	public static <T extends IOntVocabulary> T find (T[] terms, IRI iri)
	{
		for (T term : terms)
		{
			if (term.getIRI().getStart().equals(iri.getStart()) && term.getIRI().getFragment().equals(iri.getFragment()))
			{
				return term;
			}
		}
		return null;
	}
}
