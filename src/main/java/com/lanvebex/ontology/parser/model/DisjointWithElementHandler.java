/*
 * Marks a disjointWith class axiom. ClassElementHandler tells it apart by type and adds its class
 * expression as disjoint.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class DisjointWithElementHandler extends AClassAxiomElementHandler {

    public DisjointWithElementHandler(OwlHandler owlHandlerImpl,
            IOntVocabulary ontVocabulary, int line, int column) {
        super(owlHandlerImpl, ontVocabulary, line, column);
    }

}
