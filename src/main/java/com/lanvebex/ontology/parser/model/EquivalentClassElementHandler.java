/*
 * Handles an equivalent-class axiom element; all of its behaviour is inherited from
 * AClassAxiomElementHandler, and the constructor only passes the owner handler, vocabulary and
 * source position upward.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class EquivalentClassElementHandler extends AClassAxiomElementHandler {

	public EquivalentClassElementHandler(OwlHandler owlHandler,
			IOntVocabulary ontVocabulary, int lineNumber, int columnNumber) {
		super(owlHandler, ontVocabulary, lineNumber, columnNumber);
	}
}
