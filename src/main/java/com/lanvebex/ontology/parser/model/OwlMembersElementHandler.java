/*
 * Collects the objects produced by child elements into a hash set, so duplicate members collapse
 * and their order is lost. startElement must run before any child arrives, because it creates the
 * set. It also copies the parent's expected sub-element, so children are read as the parent
 * expects.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;

import java.util.HashSet;
import java.util.Set;

public class OwlMembersElementHandler extends AElementHandler<Set<Object>> {

    private Set<Object> members;

    public OwlMembersElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int column) {
        super(owlHandler, vocabulary, line, column);
    }

    @Override
    public void startElement() throws OWLParserException {
        members = new HashSet<>();
        if (parentHandler != null) {
            expectedSubElement = parentHandler.getExpectedSubElement();
        }
    }

    @Override
    public Set<Object> getObject() {
        return members;
    }

    @Override
    public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
        // Unsupported children are skipped silently. Pending children are parked. A finished child
        // with a null object is rejected as unexpected.
        if (!elementHandler.isNotSupported()) {
            if (elementHandler.isPending() || elementHandler.hasPendingChildren()) {
                addPendingChildHandler(elementHandler);
            } else {
                if (elementHandler.getObject() != null) {
                    members.add(elementHandler.getObject());
                } else {
                    throwUnexpectedElementException(this, elementHandler);
                }
            }
        }
    }
}
