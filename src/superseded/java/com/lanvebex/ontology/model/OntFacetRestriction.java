/*
 * Pairs one constraining facet with a literal value, such as a minimum or a pattern, for use in a
 * datatype restriction. The public static fields give shorthand names for the XSD and RDF facet
 * vocabulary terms, but none of this class's methods read them. The facet and value are fixed in
 * the constructor and only read afterwards.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontology.vocabulary.ConstrainingFacetType;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;
import com.lanvebex.ontologyitf.model.IOntLiteral;

public class OntFacetRestriction implements IOntFacetRestriction {
	
	/**
	 * The first eight terms come from XSDVocabulary; LANG_RANGE comes from RDFVocabulary.
	 */
	public static IOntVocabulary MIN_INCLUSIVE = XSDVocabulary.MININCLUSIVE;
	public static IOntVocabulary MAX_INCLUSIVE = XSDVocabulary.MAXINCLUSIVE;
	public static IOntVocabulary MIN_EXCLUSIVE = XSDVocabulary.MINEXCLUSIVE;
	public static IOntVocabulary MAX_EXCLUSIVE = XSDVocabulary.MAXEXCLUSIVE;
	public static IOntVocabulary MIN_LENGTH = XSDVocabulary.MINLENGTH;
	public static IOntVocabulary MAX_LENGTH = XSDVocabulary.MAXLENGTH;
	public static IOntVocabulary LENGTH = XSDVocabulary.LENGTH;
	public static IOntVocabulary PATTERN = XSDVocabulary.PATTERN;
	public static IOntVocabulary LANG_RANGE = RDFVocabulary.langRange;
	
	private ConstrainingFacetType constrainingFacet;
	private IOntLiteral value;
	
	/**
	 * Neither argument is null-checked, so a null facet or value only fails later, in
	 * getConstrainingFacet or toString.
	 */
	public OntFacetRestriction(ConstrainingFacetType constrainingFacet, IOntLiteral value) {
		super();
		this.constrainingFacet = constrainingFacet;
		this.value = value;
	}

	/**
	 * Returns the facet's vocabulary string rather than the ConstrainingFacetType itself.
	 */
	public String getConstrainingFacet(){
		return this.constrainingFacet.getVocabulary();
	}
	
	public IOntLiteral getValue() {
		return value;
	}

	
	/**
	 * Uses the facet's own toString, which can differ from the vocabulary string that
	 * getConstrainingFacet returns.
	 */
	public String toString(){
		return "{" + this.constrainingFacet.toString() + " = " + value.toString() + "}";
	}

}
