/*
 * Resolves the resource of an rdf:type element to a vocabulary term or a named class. startElement
 * tries the OWL, RDF and RDFS vocabularies in turn. If none matches, it creates a class under an
 * individual, looks up a known class elsewhere, or waits as pending. A class child can supply the
 * type instead.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntClass;

public class RDFTypeElementHandler extends AElementHandler<Object> {

    /**
     * getObject checks the three vocabulary fields and then namedConcept, in this order, and
     * returns the first one that is set.
     */
    private OWLVocabulary owlVocabulary;
    private RDFVocabulary rdfVocabulary;
    private RDFSVocabulary rdfsVocabulary;
    private IOntClass namedConcept;

    public RDFTypeElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int column) {
        super(owlHandler, vocabulary, line, column);
    }

    @Override
    public void startElement() throws OntException {
        if (resourceIRI != null) {
            owlVocabulary = OWLVocabulary.valueOf(resourceIRI);
            if (owlVocabulary == null) {
                rdfVocabulary = RDFVocabulary.valueOf(resourceIRI);
                if (rdfVocabulary == null) {
                    rdfsVocabulary = RDFSVocabulary.valueOf(resourceIRI);
                    if (rdfsVocabulary == null) {
                        // Under an individual, the type is created as a class outright. Elsewhere
                        // it must already be a known class, or the handler stays pending until the
                        // class is defined.
                        if (parentHandler instanceof IndividualElementHandler) {
                            namedConcept = owlParserUtil.createClass(resourceIRI);
                        } else if (owlParserUtil.isClass(resourceIRI.getLongForm())) {
                            namedConcept = ontology.getClass(resourceIRI.getLongForm());
                        } else {
                            isPending = true;
                        }
                    }
                }
            } else if (owlVocabulary == OWLVocabulary.Thing) {
                owlVocabulary = null;
                namedConcept = owlParserUtil.getThingClass();
            } else if (owlVocabulary == OWLVocabulary.Nothing) {
                owlVocabulary = null;
                namedConcept = owlParserUtil.getNothingClass();
            }
        }
    }

    @Override
    public void endElement() throws OWLParserException, OntException {
        // A pending element may end without a result. Any other element without one fails with a
        // missing-IRI error.
        if (!isPending && getObject() == null) {
            throwMissingElementException(this, "IRI");
        }
        super.endElement();
    }

    @Override
    public Object getObject() {
        if (owlVocabulary != null) {
            return owlVocabulary;
        } else if (rdfVocabulary != null) {
            return rdfVocabulary;
        } else if (rdfsVocabulary != null) {
            return rdfsVocabulary;
        } else {
            return namedConcept;
        }
    }

    @Override
    public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
        if (!isNotSupported) {
            if (elementHandler.isNotSupported()) {
                isNotSupported = true;
            } else {
                // Only a child that yields a class can supply the type, and it replaces any class
                // resolved at start.
                if (elementHandler.getObject() instanceof IOntClass) {
                    namedConcept = (IOntClass) elementHandler.getObject();
                } else {
                    throwUnexpectedElementException(this, elementHandler);
                }
            }
        }
    }
}
