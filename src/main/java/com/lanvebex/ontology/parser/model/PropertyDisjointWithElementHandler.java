/*
 * Handles a property disjointness element entirely through the property-axiom behaviour of its
 * base class.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class PropertyDisjointWithElementHandler extends APropertyAxiomElementHandler {

    public PropertyDisjointWithElementHandler(OwlHandler owlHandler, IOntVocabulary element, int line, int column) {
        super(owlHandler, element, line, column);
    }
}
