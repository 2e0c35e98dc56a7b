/*
 * Handles an equivalent-property axiom element by inheriting all behaviour from
 * APropertyAxiomElementHandler; the constructor only forwards the owner handler, vocabulary and
 * position.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class EquivalentPropertyElementHandler extends APropertyAxiomElementHandler {

	public EquivalentPropertyElementHandler(OwlHandler owlHandler,
			IOntVocabulary ontVocabulary, int line, int col) {
		super(owlHandler, ontVocabulary, line, col);
	}
}
