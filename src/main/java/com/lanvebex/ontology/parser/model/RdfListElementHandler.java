/*
 * Gathers the members of an RDF list into a hash set, so duplicates collapse. Each child adds
 * either one rdf:first item or, through rdf:rest, the members already collected for the rest of
 * the list. A description child is first unwrapped to its delegate. The list element's own IRI may
 * only be rdf:nil.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.model.meta.IOntResource;

import java.util.HashSet;
import java.util.Set;

public class RdfListElementHandler extends AElementHandler<Set<IOntResource>> {

    protected Set<IOntResource> members;

    public RdfListElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int column) {
        super(owlHandler, vocabulary, line, column);
        // Copies the parent's expected sub-element only if a parent is already known at
        // construction.
        if (parentHandler != null) {
            expectedSubElement = parentHandler.getExpectedSubElement();
        }
    }

    @Override
    public void startElement() throws OWLParserException {
        members = new HashSet<>();
        // An IRI other than rdf:nil on the list element is reported as an error that expects
        // rdf:nil.
        if (iri != null && !RDFVocabulary.isNil(iri)) {
            throwExpectedElementException(this, RDFVocabulary.nil);
        }
    }

    @Override
    public Set<IOntResource> getObject() {
        return members;
    }

    @Override
    public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException {
        // Unsupported children add nothing. After unwrapping, anything other than rdf:first or
        // rdf:rest is rejected.
        if (!elementHandler.isNotSupported()) {
            if (elementHandler instanceof RdfDescriptionElementHandler) {
                elementHandler = ((RdfDescriptionElementHandler) elementHandler).getObject();
            }
            if (elementHandler instanceof RdfFirstElementHandler) {
                members.add(((RdfFirstElementHandler) elementHandler).getObject());
            } else if (elementHandler instanceof RdfRestElementHandler) {
                members.addAll(((RdfRestElementHandler) elementHandler).getObject());
            } else {
                throwUnexpectedElementException(this, elementHandler);
            }
        }
    }
}
