/*
 * Handles the ontology element. At start, an element with a parent handler only records its IRI,
 * while a top-level element names the ontology being built. Only a top-level element applies its
 * finished children to that ontology: version annotations, other annotations, imports and
 * annotation assertions. Children that are still pending, or that have pending children, are
 * parked for later.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IOntAnnotationPropertyValue;
import com.lanvebex.ontology.parser.util.IOntPropertyValue;
import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;

public class OntologyElementHandler extends AElementHandler<IRI> {

    /**
     * Set only when a parent handler exists. Once it is set, handleChild ignores every child, and
     * getObject returns it.
     */
    private IRI ontologyIRI;

    public OntologyElementHandler(OwlHandler owlHandler, IOntVocabulary element, int line, int column) {
        super(owlHandler, element, line, column);
    }

    @Override
    public void startElement() throws OWLParserException, OntException {
        if (parentHandler != null && iri != null) {
            ontologyIRI = iri;
        } else if (iri != null) {
            // The IRI's long form becomes the URI of the ontology.
            ontology.setURI(iri.getLongForm());
        }
    }

    @Override
    public IRI getObject() {
        if (ontologyIRI != null) {
            return ontologyIRI;
        }
        return null;
    }

    @Override
    public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
        // A nested ontology element, one whose IRI was recorded, drops its children instead of
        // changing the ontology.
        if (ontologyIRI == null) {
            if (elementHandler.isPending() || elementHandler.hasPendingChildren()) {
                addPendingChildHandler(elementHandler);
            } else {
                if (elementHandler instanceof AnnotationElementHandler) {
                    IOntVocabulary annotatorAttribute = elementHandler.getOntVocabulary();
                    // priorVersion, backwardCompatibleWith and incompatibleWith are stored as
                    // annotation property values on the ontology. Any other annotation vocabulary
                    // goes through the generic annotation handling.
                    if (annotatorAttribute.equals(OWLVocabulary.priorVersion)
                            || annotatorAttribute.equals(OWLVocabulary.backwardCompatibleWith)
                            || annotatorAttribute.equals(OWLVocabulary.incompatibleWith)) {
                        addAnnotationPropertyValue(ontology, annotatorAttribute, ((AnnotationElementHandler) elementHandler).getObject());
                    } else {
                        handleAnnotationElement((AnnotationElementHandler) elementHandler, ontology);
                    }
                } else if (elementHandler instanceof ImportsElementHandler) {
                    // An imports child that yields no IRI adds nothing.
                    if (elementHandler.getObject() != null) {
                        ontology.addDirectlyImportsDocument(((ImportsElementHandler) elementHandler).getObject().getLongForm());
                    }
                } else if (elementHandler instanceof AssertionElementHandler) {
                    IOntPropertyValue propertyValue = ((AssertionElementHandler) elementHandler).getObject();
                    // Assertion values that are not annotation property values are ignored here.
                    if (propertyValue instanceof IOntAnnotationPropertyValue) {
                        IOntAnnotationPropertyValue annotationPropertyValue = (IOntAnnotationPropertyValue) propertyValue;
                        ontology.addAnnotation(annotationPropertyValue.getProperty(), annotationPropertyValue.getValue());
                    }
                }
            }
        }
    }
}
