/*
 * Builds one data range from a parsed element and hands it out through getObject. When the element
 * carries an IRI, startElement creates a named datatype, and later children only describe it:
 * annotations, super or equivalent ranges, and type checks. Without an IRI, a child supplies the
 * range itself: a union, an intersection, a one-of, or a datatype restriction built from
 * onDatatype and withRestrictions children. Children that are still pending are queued, and a
 * single unsupported child makes the whole handler unsupported, after which later children are
 * ignored.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IOntAnnotationPropertyValue;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntDuplicatedIdentifierException;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.exception.OntStructuralError;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntDataUnionOf;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntDatatypeRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

public class DataRangeElementHandler extends AElementHandler<IOntDataRange> {

    /**
     * Holds the result. It is null until startElement creates a named datatype or handleChild
     * assigns an anonymous range, and endElement reports an error if it is still null.
     */
    protected IOntDataRange dataRange;

    /**
     * Built only by getDatatypeRestriction, so onDatatype and withRestrictions children add to the
     * same restriction whatever their order.
     */
    private IOntDatatypeRestriction datatypeRestriction;

    public DataRangeElementHandler(final OwlHandler owlParser, final IOntVocabulary ontVoc, final int line, final int column) {
        super(owlParser, ontVoc, line, column);
        expectedSubElement = RDFSVocabulary.Datatype;
    }

    @Override
    public void startElement() throws OWLUnexpectedElementException, OntException {
        // Only a named element gets a datatype here; without an IRI the range must come from a
        // child.
        if (iri != null) {
            try {
                dataRange = owlParserUtil.createDatatype(iri);
            } catch (final OntDuplicatedIdentifierException e) {
                throw new OntStructuralError("A Datatype is expected while <" + iri.getLongForm() + "> is defined as an " + e.getResourceType(),
                        line);
            }
        }
    }

    @Override
    public void endElement() throws OWLParserException, OntException {
        // An unsupported handler may legitimately end without a range, so the check is skipped for
        // it; otherwise the missing range is reported before the base class finishes.
        if (!isNotSupported && dataRange == null) {
            throwMissingElementException(this, "No data type has been defined");
        }
        super.endElement();
    }

    @Override
    public IOntDataRange getObject() {
        return dataRange;
    }

    @Override
    public void handleChild(final IElementHandler<?> handler) throws OWLParserException, OntException {
        if (!isNotSupported) {
            // A child that is pending, or has pending children, may not have its final object yet,
            // so it is queued with addPendingChildHandler instead of being read now.
            if (!handler.isPending() && !handler.hasPendingChildren()) {
                if (handler.isNotSupported()) {
                    // Once this flag is set, the outer check makes every later child a no-op.
                    isNotSupported = true;
                } else {
                    // In this branch children annotate or link the existing named datatype and
                    // never replace dataRange.
                    if (dataRange instanceof IOntDatatype) {
                        if (!handler.isNotSupported()) {
                            final IOntDatatype datatype = (IOntDatatype) dataRange;
                            if (handler instanceof AnnotationElementHandler) {
                                handleAnnotationElement((AnnotationElementHandler) handler, datatype);
                            } else if (handler instanceof AClassAxiomElementHandler) {
                                final IOntRange object = ((AClassAxiomElementHandler) handler).getObject();
                                // A class-valued axiom object is accepted only when the class is
                                // rdfs:Resource; any other class is an unexpected element.
                                if (object instanceof IOntClass) { //Considered as a Datatype
                                    if (!((IOntClass) object).getURI().equals(RDFSVocabulary.Resource.getLongForm())) {
                                        throwUnexpectedElementException(this, handler);
                                    }
                                } else {
                                    // Any non-class object is taken as a data range. A null object
                                    // adds nothing and raises no error.
                                    final IOntDataRange ontDataRange = (IOntDataRange) ((AClassAxiomElementHandler) handler).getObject();
                                    if (ontDataRange != null) {
                                        // An axiom whose other side is this same datatype,
                                        // compared by IRI, only triggers a warning and is not
                                        // recorded.
                                        if (ontDataRange instanceof IOntDatatype && ((IOntDatatype) ontDataRange).getURI().equals(iri.getLongForm())) {
                                            throwWarning("Same URI cannot be used in an axiom: " + iri.getLongForm());
                                        } else if (handler instanceof SubClassOfElementHandler) {
                                            datatype.addSuperDataRange(ontDataRange);
                                        } else if (handler instanceof EquivalentClassElementHandler) {
                                            datatype.addEquivalentDataRange(ontDataRange);
                                        } else {
                                            // Only subclass and equivalence axioms map onto a
                                            // datatype, as a super range or an equivalent range;
                                            // any other class axiom is a structural error.
                                            throw new OntStructuralError(
                                                    handler.getOntVocabulary().getShortForm() + " axiom cannot be defined on a Datatype", line);
                                        }
                                    }
                                }
                            } else if (handler instanceof UnionOfElementHandler
                                    || handler instanceof IntersectionOfElementHandler
                                    || handler instanceof ComplementElementHandler
                                    || handler instanceof OneOfElementHandler) {
                                // A union, intersection, complement or one-of nested under a named
                                // datatype becomes an equivalent range of it, provided the nested
                                // result is a data range.
                                if (handler.getObject() instanceof IOntDataRange) {
                                    datatype.addEquivalentDataRange((IOntDataRange) handler.getObject());
                                } else {
                                    throwUnexpectedElementException(this, handler);
                                }
                            } else if (handler instanceof AssertionElementHandler) { //May be a complex Annotation
                                // Only results that are annotation property values are used; any
                                // other object is skipped without error.
                                final Object obj = ((AssertionElementHandler) handler).getObject();
                                if (obj instanceof IOntAnnotationPropertyValue) {
                                    final IOntAnnotationPropertyValue ontAnnotation = (IOntAnnotationPropertyValue) obj;
                                    datatype.addAnnotation(ontAnnotation.getProperty(), ontAnnotation.getValue());
                                }
                            } else if (handler instanceof RDFTypeElementHandler) {
                                if (handler.getObject() instanceof IOntVocabulary) {
                                    final IOntVocabulary ontVoc = (IOntVocabulary) handler.getObject();
                                    // An rdf:type child is accepted only for rdfs:Class,
                                    // rdfs:Datatype or owl:DataRange; any other value, or a result
                                    // that is not vocabulary at all, is unexpected.
                                    if (!ontVoc.equals(RDFSVocabulary.Class) && !ontVoc.equals(RDFSVocabulary.Datatype) && !ontVoc
                                            .equals(OWLVocabulary.DataRange)) {
                                        throwUnexpectedElementException(this, handler);
                                    }
                                } else {
                                    throwUnexpectedElementException(this, handler);
                                }
                            } else {
                                throwUnexpectedElementException(this, handler);
                            }
                        }
                    } else {
                        // Anonymous branch: the child's object becomes the range. Each assignment
                        // overwrites dataRange, so a later union, intersection or one-of child
                        // replaces an earlier one.
                        final Object obj = handler.getObject();
                        if (obj != null) {
                            try {
                                if (handler instanceof UnionOfElementHandler && obj instanceof IOntDataUnionOf) {
                                    dataRange = (IOntDataUnionOf) obj;
                                } else if (handler instanceof IntersectionOfElementHandler && obj instanceof IOntDataIntersectionOf) {
                                    dataRange = (IOntDataIntersectionOf) obj;
                                } else if (handler instanceof OneOfElementHandler && obj instanceof IOntDataOneOf) {
                                    dataRange = (IOntDataOneOf) obj;
                                } else if (handler instanceof OnDatatypeElementHandler) {
                                    getDatatypeRestriction().setDatatype(((OnDatatypeElementHandler) handler).getObject());
                                } else if (handler instanceof WithRestrictionsElementHandler) {
                                    getDatatypeRestriction().addFacetRestrictions(((WithRestrictionsElementHandler) handler).getObject());
                                } else {
                                    throwUnexpectedElementException(this, handler);
                                }
                            } catch (final OntNotSupportedException e) {
                                isNotSupported = true;
                            }
                        } else {
                            // A child that produced no object cannot contribute to an anonymous
                            // range.
                            throwUnexpectedElementException(this, handler);
                        }
                    }
                }
            } else {
                addPendingChildHandler(handler);
            }
        }
    }

    /**
     * Creates the restriction on first use and makes it dataRange immediately, so endElement sees
     * a range even when only one of its two parts arrived. This also replaces any union,
     * intersection or one-of assigned before it.
     */
    private IOntDatatypeRestriction getDatatypeRestriction() throws OntException, OntNotSupportedException {
        if (datatypeRestriction == null) {
            datatypeRestriction = ontology.createDatatypeRestriction();
            dataRange = datatypeRestriction;
        }
        return datatypeRestriction;
    }
}
