/*
 * Resolves one rdf:first list item from a resource attribute, from character content read as a
 * literal, or from a nested child. For a resource attribute, the parent's expected sub-element
 * decides whether an individual, class, object property, data property or simple datatype is
 * created. Any other expectation leaves the item pending. getObject prefers the literal over the
 * resource.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntResource;

public class RdfFirstElementHandler extends AElementHandler<IOntResource> {

    /**
     * Created lazily by getOntLiteral the first time character data arrives.
     */
    private IOntLiteral ontLiteral;

    private IOntResource ontResource;


    public RdfFirstElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int column) {
        super(owlHandler, vocabulary, line, column);
    }

    @Override
    public void startElement() throws OntException {
        if (resourceIRI != null) {
            if (parentHandler != null) {
                // The expected kind is read only when a resource attribute is present.
                expectedSubElement = parentHandler.getExpectedSubElement();
            }
            try {
                if (expectedSubElement == OWLVocabulary.NamedIndividual) {
                    ontResource = owlParserUtil.createNamedIndividual(resourceIRI);
                } else if (expectedSubElement == OWLVocabulary.Class) {
                    ontResource = owlParserUtil.createClass(resourceIRI);
                } else if (expectedSubElement == OWLVocabulary.ObjectProperty) {
                    ontResource = owlParserUtil.createObjectProperty(resourceIRI);
                } else if (expectedSubElement == OWLVocabulary.DatatypeProperty) {
                    ontResource = owlParserUtil.createDataProperty(resourceIRI);
                } else if (expectedSubElement == RDFSVocabulary.Datatype) {
                    ontResource = OntSimpleDatatype.valueOf(resourceIRI);
                } else {
                    isPending = true;
                }
            } catch (OntNotSupportedException | IllegalArgumentException ontNotSupportedException) {
                isNotSupported = true;
            }
        }
    }


    @Override
    public IOntResource getObject() {
        if (ontLiteral != null) {
            return ontLiteral;
        }
        else {
            return ontResource;
        }
    }

    @Override
    public void handleCharacters(String content) throws OWLMalFormedIRIException, OntException {
        // Character data may arrive in several chunks, so each chunk is appended to the literal's
        // current value. The first call creates the literal.
        getOntLiteral().setValue(ontLiteral.getValue() + content);
    }

    @Override
    public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
        if (!isNotSupported) {
            if (elementHandler.isNotSupported()) {
                isNotSupported = true;
            } else if (isPending || elementHandler.isPending() || elementHandler.hasPendingChildren()) {
                addPendingChildHandler(elementHandler);
            } else {
                if (elementHandler.getObject() instanceof IOntResource) {
                    ontResource = (IOntResource) elementHandler.getObject();
                } else {
                    throwUnexpectedElementException(this, elementHandler);
                }
            }
        }
    }

    public IOntLiteral getOntLiteral() throws OWLMalFormedIRIException, OntException {
        if (ontLiteral == null) {
            // The literal is built by the parser utility from this element's attributes and
            // position.
            ontLiteral = owlHandler.getParserUtil().getLiteral(attributes, line, column);
        }
        return ontLiteral;
    }
}
