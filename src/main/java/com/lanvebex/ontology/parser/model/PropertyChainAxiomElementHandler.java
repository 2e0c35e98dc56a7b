/*
 * Builds an object property chain for a property chain axiom. startElement asks the ontology for a
 * new chain, and each finished object property child is appended to it as its handler completes.
 * If the ontology refuses to create a chain, or a property child is unsupported, this handler is
 * marked unsupported and ignores later children.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;

public class PropertyChainAxiomElementHandler extends AElementHandler<IOntObjectPropertyChain> {

    private IOntObjectPropertyChain objectPropertyChain;

    public PropertyChainAxiomElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int column) {
        super(owlHandler, vocabulary, line, column);
        // Set in the constructor, so a child that reads its parent's expected sub-element sees an
        // object property before startElement runs.
        expectedSubElement = OWLVocabulary.ObjectProperty;
    }

    @Override
    public void startElement() throws OntException {
        try {
            objectPropertyChain = ontology.createObjectPropertyChain();
        } catch (OntNotSupportedException ontNotSupportedException) {
            isNotSupported = true;
        }
    }

    @Override
    public IOntObjectPropertyChain getObject() {
        return objectPropertyChain;
    }

    @Override
    public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException {
        if (!isNotSupported) {
            if (elementHandler.isPending() || elementHandler.hasPendingChildren()) {
                addPendingChildHandler(elementHandler);
                // Also flags this handler, so that its own parent sees the chain as incomplete.
                hasPendingChildren = true;
            } else {
                if (elementHandler instanceof ObjectPropertyElementHandler) {
                    if (elementHandler.isNotSupported()) {
                        isNotSupported = true;
                    } else {
                        objectPropertyChain.addProperty(((ObjectPropertyElementHandler) elementHandler).getObject());
                    }
                } else {
                    // Any child other than an object property is rejected.
                    throwUnexpectedElementException(this, elementHandler);
                }
            }
        }
    }
}
