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
	public String getLongForm ();

	/**
	 * @return the alias, a colon and the local name, e.g. "rdf:about"
	 */
	public String getShortForm ();

	/**
	 * @return the IRI of the term
	 */
	public IRI getIRI ();

	/**
	 * @return the namespace of the term
	 */
	public Namespace getNamespace ();
}
