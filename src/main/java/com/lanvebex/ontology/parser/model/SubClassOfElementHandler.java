/*
 * Handles a subclass-of element entirely through AClassAxiomElementHandler and adds no behaviour
 * beyond its constructor.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class SubClassOfElementHandler extends AClassAxiomElementHandler {

	public SubClassOfElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column) {
		super(owlHandler, ontVocabulary, line, column);
	}
}
