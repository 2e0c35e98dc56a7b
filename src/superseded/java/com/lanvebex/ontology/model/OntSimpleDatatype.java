/*
 * Enumerates built-in datatypes, each bound to a vocabulary entry whose IRI long form becomes its
 * URI. Lookup from an IRI upper-cases the fragment, matches it to a constant name, then checks the
 * namespace. An unknown name yields null, or an exception when the IRI's start equals the XSD
 * namespace. The constants are shared and fixed, so the label, comment, annotation and data-range
 * mutators return without effect, and the label and comment getters return empty sets.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontology.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.exception.OntElementNotFoundException;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.IRIImpl;
import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IRI;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;

/**
 * List of Simple Datatypes defined in the OWL2 Recommendation plus the default
 * literal.
 */
public enum OntSimpleDatatype implements IOntDatatype {

	/**
	 * The four constants above the XSD block take their IRIs from the RDF, RDFS and OWL
	 * vocabularies; lookup still finds them by name, but only under their own namespace.
	 */
	XMLLITERAL(RDFVocabulary.XMLLiteral),

	PLAINLITERAL(RDFVocabulary.PlainLiteral),

	LITERAL(RDFSVocabulary.Literal),

	REAL(OWLVocabulary.real),

	// In XSD 1.1 Definitions (http://www.w3.org/TR/xmlschema11-1/);

	ANYATOMICTYPE(XSDVocabulary.ANYATOMICTYPE),

	ANYSIMPLETYPE(XSDVocabulary.ANYSIMPLETYPE),

	ANYTYPE(XSDVocabulary.ANYTYPE),

	ANYURI(XSDVocabulary.ANYURI),

	BASE64BINARY(XSDVocabulary.BASE64BINARY),

	BOOLEAN(XSDVocabulary.BOOLEAN),

	BYTE(XSDVocabulary.BYTE),

	DATE(XSDVocabulary.DATE),

	DATETIME(XSDVocabulary.DATETIME),

	DATETIMESTAMP(XSDVocabulary.DATETIMESTAMP),

	DAYTIMEDURATION(XSDVocabulary.DAYTIMEDURATION),

	DECIMAL(XSDVocabulary.DECIMAL),

	DOUBLE(XSDVocabulary.DOUBLE),

	DURATION(XSDVocabulary.DURATION),

	ENTITY(XSDVocabulary.ENTITY),

	FLOAT(XSDVocabulary.FLOAT),

	GDAY(XSDVocabulary.GDAY),

	GMONTH(XSDVocabulary.GMONTH),

	GMONTHDAY(XSDVocabulary.GMONTHDAY),

	GYEAR(XSDVocabulary.GYEAR),

	GYEARMONTH(XSDVocabulary.GYEARMONTH),

	HEXBINARY(XSDVocabulary.HEXBINARY),

	ID(XSDVocabulary.ID),

	IDREF(XSDVocabulary.IDREF),

	INT(XSDVocabulary.INT),

	INTEGER(XSDVocabulary.INTEGER),

	LANGUAGE(XSDVocabulary.LANGUAGE),

	LONG(XSDVocabulary.LONG),

	NAME(XSDVocabulary.NAME),

	NCNAME(XSDVocabulary.NCNAME),

	NEGATIVEINTEGER(XSDVocabulary.NEGATIVEINTEGER),

	NMTOKEN(XSDVocabulary.NMTOKEN),

	NONNEGATIVEINTEGER(XSDVocabulary.NONNEGATIVEINTEGER),

	NONPOSITIVEINTEGER(XSDVocabulary.NONPOSITIVEINTEGER),

	NORMALIZEDSTRING(XSDVocabulary.NORMALIZEDSTRING),

	NOTATION(XSDVocabulary.NOTATION),

	POSITIVEINTEGER(XSDVocabulary.POSITIVEINTEGER),

	PRECISIONDECIMAL(XSDVocabulary.PRECISIONDECIMAL),

	QNAME(XSDVocabulary.QNAME),

	SHORT(XSDVocabulary.SHORT),

	STRING(XSDVocabulary.STRING),

	TIME(XSDVocabulary.TIME),

	TOKEN(XSDVocabulary.TOKEN),

	UNSIGNEDBYTE(XSDVocabulary.UNSIGNEDBYTE),

	UNSIGNEDINT(XSDVocabulary.UNSIGNEDINT),

	UNSIGNEDLONG(XSDVocabulary.UNSIGNEDLONG),

	UNSIGNEDSHORT(XSDVocabulary.UNSIGNEDSHORT),

	/**
	 * Constant names double as lookup keys for valueOf(IRI), so renaming or adding one changes
	 * which IRI fragments resolve; for example, the fragment dateTime resolves to DATETIME.
	 */
	YEARMONTHDURATION(XSDVocabulary.YEARMONTHDURATION);

	/**
	 * The vocabulary IRI's long form. Enum constants are shared, so setURI leaves it as it is.
	 */
	private String id;
	/**
	 * Kept for printing and for the namespace check during lookup.
	 */
	private IOntVocabulary ontVocabulary;

	/**
	 * The long form is computed once per constant when the enum is loaded, so getURI just returns
	 * the cached string.
	 */
	private OntSimpleDatatype(IOntVocabulary ontVocabulary) {
		this.ontVocabulary = ontVocabulary;
		this.id = ontVocabulary.getIRI().getLongForm();
	}

	public static OntSimpleDatatype valueOf(IRI iri) throws OntElementNotFoundException {
		String id = iri.getFragment();

		try {
			OntSimpleDatatype dt = OntSimpleDatatype.valueOf(id.toUpperCase(java.util.Locale.ROOT));
			// A name match is not enough: a fragment such as string under a namespace other than
			// that constant's vocabulary namespace resolves to null.
			if (!dt.ontVocabulary.getNamespace().equals(iri.getNamespace())) {
				return null;
			}
			return dt;
		} catch (IllegalArgumentException e) {
			// Not present in the enum. Check first if the IRI is in the XSD namespace.
			if (iri.getStart().equals(Namespace.XSD.getNamespace())) {
				// It should be in the list. Something went wrong.
				throw new OntElementNotFoundException(iri);
			}
			// It is probably just a custom datatype as allowed by owl2.
			return null;
		}

	}

	/**
	 * Builds an IRI from the string and applies the same lookup, so null results and exceptions
	 * match valueOf(IRI).
	 */
	public static OntSimpleDatatype getDatatype(String iri) throws OntElementNotFoundException, OWLMalFormedIRIException {
		return OntSimpleDatatype.valueOf(IRIImpl.create(iri));
	}

	@Override
	public String toString() {
		// Delegates to the vocabulary entry.
		return this.ontVocabulary.toString();
	}

	@Override
	public String getURI() {
		return this.id;
	}

	/**
	 * Collections.emptySet is immutable, so callers cannot add labels through the returned set.
	 */
	public Set<IOntLiteral> getLabels() {
		return Collections.emptySet();
	}

	public Set<IOntLiteral> getComments() {
		return Collections.emptySet();
	}

	public void setURI(String id) {
		return;
	}

	public void addLabel(IOntLiteral label) {
		return;
		
	}

	public void addComment(IOntLiteral comment) {
		return;
	}

	public Hashtable<String, Set<IOntAnnotationValue>> getAnnotationPropertyValues() {
		return null;
	}

	public Set<IOntAnnotationValue> getAnnotationPropertyValue(String id) {
		return Collections.emptySet();
	}

	public void addAnnotation(IOntAnnotationProperty property, IOntAnnotationValue value) {
		return;
	}

	public void removeAllLabels() {
		return;
	}

	public void removeAllComments() {
		return;
	}

	public void addSuperDataRange(IOntDataRange superDataRange) {
		return;
	}

	public void addEquivalentDataRange(IOntDataRange dataRange) {
		return;
	}

	public Collection<IOntDataRange> getSuperDataRanges() {
		return null;
	}

	public Collection<IOntDataRange> getEquivalentDataRanges() {
		return null;
	}
}
