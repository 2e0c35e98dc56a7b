/*
 * Single facet constraint that pairs a facet type with a literal value, as used inside datatype
 * restrictions.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;
import com.lanvebex.ontologyitf.model.IOntLiteral;

public class OntFacetRestriction implements IOntFacetRestriction{
	/**
	 * Public static shortcuts to the XSD facet terms, plus the RDF language range term in
	 * LANG_RANGE. They are not final, so an assignment anywhere changes them for every user.
	 */
	public static IOntVocabulary MIN_INCLUSIVE 	= XSDVocabulary.MININCLUSIVE;
	public static IOntVocabulary MAX_INCLUSIVE 	= XSDVocabulary.MAXINCLUSIVE;
	public static IOntVocabulary MIN_EXCLUSIVE 	= XSDVocabulary.MINEXCLUSIVE;
	public static IOntVocabulary MAX_EXCLUSIVE 	= XSDVocabulary.MAXEXCLUSIVE;
	public static IOntVocabulary MIN_LENGTH 	= XSDVocabulary.MINLENGTH;
	public static IOntVocabulary MAX_LENGTH 	= XSDVocabulary.MAXLENGTH;
	public static IOntVocabulary LENGTH 		= XSDVocabulary.LENGTH;
	public static IOntVocabulary PATTERN 		= XSDVocabulary.PATTERN;
	public static IOntVocabulary LANG_RANGE 	= RDFVocabulary.langRange;

	
	private ConstrainingFacetType constrainingFacet;
	private IOntLiteral value;
	
	public OntFacetRestriction(ConstrainingFacetType constrainingFacet,IOntLiteral value){
		this.constrainingFacet=constrainingFacet;
		this.value=value;
	}

	@Override
	public String getConstrainingFacet() {
		// Reports the facet as its type's vocabulary string rather than the type object itself.
		// constrainingFacet must be non-null.
		return constrainingFacet.getVocabulary();
	}

	@Override
	public IOntLiteral getValue() {
		return value;
	}
	
	@Override
	public String toString(){
		// Prints as {facet = value}, so a value of 5 shows the type's toString followed by = 5.
		return "{"+constrainingFacet.toString()+" = "+value.toString()+"}";
	}
}
