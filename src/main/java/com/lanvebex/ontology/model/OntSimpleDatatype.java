/*
 * Fixed set of built-in literal datatypes from the RDF, RDFS, OWL and XSD vocabularies, each
 * constant bound to its vocabulary entry and exposed through the datatype interface. The full IRI
 * string is cached at construction and returned by getURI. valueOf(IRI) maps an IRI back to a
 * constant by its upper-cased fragment and then requires the namespace to match. The constants
 * hold no labels, comments, annotations or related data ranges: every mutator does nothing, and
 * the readers return empty sets or null.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;

/**
 * The datatype for simple literals (based on OWL/RDF/RDFS/XSD standards)
 */
public enum OntSimpleDatatype implements IOntDatatype
{
	// RDF
	XMLLITERAL (RDFVocabulary.XMLLiteral),
	PLAINLITERAL (RDFVocabulary.PlainLiteral),
	// RDFS
	LITERAL (RDFSVocabulary.Literal),
	// OWL
	REAL (OWLVocabulary.real),
	// XSD
	ANYATOMICTYPE (XSDVocabulary.ANYATOMICTYPE),
	/**
	 * Each constant name must equal its IRI fragment upper-cased, because valueOf(IRI) looks
	 * constants up that way; for example "dateTimeStamp" becomes DATETIMESTAMP and "anyURI"
	 * becomes ANYURI.
	 */
	ANYSIMPLETYPE (XSDVocabulary.ANYSIMPLETYPE),
	ANYTYPE (XSDVocabulary.ANYTYPE),
	ANYURI (XSDVocabulary.ANYURI),
	BASE64BINARY (XSDVocabulary.BASE64BINARY),
	BOOLEAN (XSDVocabulary.BOOLEAN),
	BYTE (XSDVocabulary.BYTE),
	DATE (XSDVocabulary.DATE),
	DATETIME (XSDVocabulary.DATETIME),
	DATETIMESTAMP (XSDVocabulary.DATETIMESTAMP),
	DAYTIMEDURATION (XSDVocabulary.DAYTIMEDURATION),
	DECIMAL (XSDVocabulary.DECIMAL),
	DOUBLE (XSDVocabulary.DOUBLE),
	DURATION (XSDVocabulary.DURATION),
	ENTITY (XSDVocabulary.ENTITY),
	FLOAT (XSDVocabulary.FLOAT),
	GDAY (XSDVocabulary.GDAY),
	GMONTH (XSDVocabulary.GMONTH),
	GMONTHDAY (XSDVocabulary.GMONTHDAY),
	GYEAR (XSDVocabulary.GYEAR),
	GYEARMONTH (XSDVocabulary.GYEARMONTH),
	HEXBINARY (XSDVocabulary.HEXBINARY),
	ID (XSDVocabulary.ID),
	IDREF (XSDVocabulary.IDREF),
	INT (XSDVocabulary.INT),
	INTEGER (XSDVocabulary.INTEGER),
	LANGUAGE (XSDVocabulary.LANGUAGE),
	LONG (XSDVocabulary.LONG),
	NAME (XSDVocabulary.NAME),
	NCNAME (XSDVocabulary.NCNAME),
	NEGATIVEINTEGER (XSDVocabulary.NEGATIVEINTEGER),
	NMTOKEN (XSDVocabulary.NMTOKEN),
	NONNEGATIVEINTEGER (XSDVocabulary.NONNEGATIVEINTEGER),
	NONPOSITIVEINTEGER (XSDVocabulary.NONPOSITIVEINTEGER),
	NORMALIZEDSTRING (XSDVocabulary.NORMALIZEDSTRING),
	NOTATION (XSDVocabulary.NOTATION),
	POSITIVEINTEGER (XSDVocabulary.POSITIVEINTEGER),
	PRECISIONDECIMAL (XSDVocabulary.PRECISIONDECIMAL),
	QNAME (XSDVocabulary.QNAME),
	SHORT (XSDVocabulary.SHORT),
	STRING (XSDVocabulary.STRING),
	TIME (XSDVocabulary.TIME),
	TOKEN (XSDVocabulary.TOKEN),
	UNSIGNEDBYTE (XSDVocabulary.UNSIGNEDBYTE),
	UNSIGNEDINT (XSDVocabulary.UNSIGNEDINT),
	UNSIGNEDLONG (XSDVocabulary.UNSIGNEDLONG),
	UNSIGNEDSHORT (XSDVocabulary.UNSIGNEDSHORT),
	YEARMONTHDURATION (XSDVocabulary.YEARMONTHDURATION);
	
	/** defines the vocabulary (namespace) */
	private IOntVocabulary ontVocabulary;
	/** defines the entity id */
	private String id;
	
	
    /***
     * Default constructor
     * 
     * @param vocabulary
     */
	private OntSimpleDatatype (IOntVocabulary vocabulary)
	{
		this.ontVocabulary= vocabulary;
		// The full IRI string is computed once, when the enum class initializes; getURI returns
		// this cached value, and setURI cannot change it.
		this.id = vocabulary.getIRI().getLongForm();
	}
	
    /***
     * Valueof given the fragment of the IRI as well as the namespace.
     * 
     * @param iri
     * @throws IllegalArgumentException 
     */
	public static OntSimpleDatatype valueOf (IRI iri) throws IllegalArgumentException
	{
		OntSimpleDatatype value = OntSimpleDatatype.valueOf(iri.getFragment().toUpperCase(java.util.Locale.ROOT));
		// A matching fragment is not enough: an IRI whose fragment is "string" but whose namespace
		// differs from the XSD one is rejected here.
		if (value != null && value.ontVocabulary.getNamespace().equals(iri.getNamespace()))
		{
			return value;
		}
		else
		{
			throw new IllegalArgumentException (iri.toString());
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Enum#toString()
	 */
	public String toString()
	{
		// Returns the vocabulary entry's text rather than the constant name, so use name() when a
		// string must be fed back to valueOf(String).
		return this.ontVocabulary.toString();
	}
	
	//////////////////////////////////////////////////////////////////////////
	//
	// From the IOntDatatype interface
	//
	//////////////////////////////////////////////////////////////////////////	
	public String getURI() {
		return this.id;
	}
	
	public Set<IOntLiteral> getLabels() {
		// Shared immutable empty set: adding to it throws UnsupportedOperationException, and
		// addLabel stores nothing either.
		return Collections.emptySet();
	}
	
	public Set<IOntLiteral> getComments() {
		return Collections.emptySet();
	}
	
	
	
	
	//////////////////////////////////////////////////////////////////////////
	//
	// Unsupported methods from the IOntDatatype interface
	//
	//////////////////////////////////////////////////////////////////////////
	
	public void setURI(String entityID) {
		// Enum constants are shared across the JVM, so the id is left as it is.
		return;
	}
	
	public void addLabel(IOntLiteral literal) {
		return;
	}
	
	public void addComment(IOntLiteral literal) {
		return;
	}

	public void addSuperDataRange(IOntDataRange superDataRange) {
		return;
	}

	public void addEquivalentDataRange(IOntDataRange dataRange) {
		return;
	}

	/**
	 * Returns null rather than an empty table, unlike getAnnotationPropertyValue below, so callers
	 * must check for null.
	 */
	@Override
	public Hashtable<String, Set<IOntAnnotationValue>> getAnnotationPropertyValues() {

		return null;
	}

	@Override
	public Set<IOntAnnotationValue> getAnnotationPropertyValue(String annotationPropertyName) {

		return Collections.emptySet();
	}

	/**
	 * Annotations are discarded, so reading them back yields nothing.
	 */
	@Override
	public void addAnnotation(IOntAnnotationProperty annotationProperty, IOntAnnotationValue annotationValue) {

	}

}
