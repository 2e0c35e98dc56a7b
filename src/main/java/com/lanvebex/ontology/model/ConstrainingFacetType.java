/*
 * Lists the facets that can constrain a datatype, each tied to its full vocabulary IRI string.
 * Eight facets come from the XSD vocabulary, and the language range facet comes from the RDF
 * vocabulary. A static table maps each IRI string back to its constant, so getType can parse a
 * facet IRI.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;

import java.util.Hashtable;

public enum ConstrainingFacetType {
	
	MIN_INCLUSIVE(XSDVocabulary.MININCLUSIVE.getLongForm()),
	MAX_INCLUSIVE(XSDVocabulary.MAXINCLUSIVE.getLongForm()),
	MIN_EXCLUSIVE(XSDVocabulary.MINEXCLUSIVE.getLongForm()),
	MAX_EXCLUSIVE(XSDVocabulary.MAXEXCLUSIVE.getLongForm()),
	MIN_LENGTH(XSDVocabulary.MINLENGTH.getLongForm()),
	MAX_LENGTH(XSDVocabulary.MAXLENGTH.getLongForm()),
	LENGTH(XSDVocabulary.LENGTH.getLongForm()),
	PATTERN(XSDVocabulary.PATTERN.getLongForm()),
	LANG_RANGE(RDFVocabulary.langRange.getLongForm());
	
	
	private String ontVocabulary;
	/**
	 * Filled by the static block, which runs after every enum constant has been constructed. This
	 * is why initFacets can refer to the constants.
	 */
	private static Hashtable<String, ConstrainingFacetType> facets;
	
	static {
		// initFacets already assigns the field; this line assigns the same table again.
		facets = initFacets();
	}
	
	private ConstrainingFacetType(String vocabulary) {
		this.ontVocabulary = vocabulary;
	}
	
	public String getVocabulary() {
		return this.ontVocabulary;
	}
	
	public static ConstrainingFacetType getType(String vocabulary) throws OntException{
		// Matching is by exact string. For example, getType(XSDVocabulary.PATTERN.getLongForm())
		// returns PATTERN. Any other string raises OntException, and a null argument makes
		// Hashtable throw NullPointerException.
		if(facets.containsKey(vocabulary)) {
			return facets.get(vocabulary);
		}
		
		throw new OntException("Illegal vocabulary");
	}
	
	private static Hashtable<String, ConstrainingFacetType> initFacets() {
		// The entries mirror the constructor arguments above, so a new constant needs a matching
		// put here, or getType will reject its IRI.
		facets = new Hashtable<String, ConstrainingFacetType>();

		facets.put(XSDVocabulary.MININCLUSIVE.getLongForm(), 
				ConstrainingFacetType.MIN_INCLUSIVE);
		facets.put(XSDVocabulary.MAXINCLUSIVE.getLongForm(),
				ConstrainingFacetType.MAX_INCLUSIVE);
		facets.put(XSDVocabulary.MINEXCLUSIVE.getLongForm(),
				ConstrainingFacetType.MIN_EXCLUSIVE);
		facets.put(XSDVocabulary.MAXEXCLUSIVE.getLongForm(),
				ConstrainingFacetType.MAX_EXCLUSIVE);
		facets.put(XSDVocabulary.MINLENGTH.getLongForm(),
				ConstrainingFacetType.MIN_LENGTH);
		facets.put(XSDVocabulary.MAXLENGTH.getLongForm(),
				ConstrainingFacetType.MAX_LENGTH);
		facets.put(XSDVocabulary.LENGTH.getLongForm(),
				ConstrainingFacetType.LENGTH);
		facets.put(XSDVocabulary.PATTERN.getLongForm(),
				ConstrainingFacetType.PATTERN);
		facets.put(RDFVocabulary.langRange.getLongForm(),
				ConstrainingFacetType.LANG_RANGE);
					
		return facets;
	}
}
