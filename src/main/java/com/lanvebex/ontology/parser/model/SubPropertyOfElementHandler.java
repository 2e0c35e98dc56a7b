/*
 * Adds nothing to APropertyAxiomElementHandler; its type matters because RdfPropertyElementHandler
 * adds a super-property only for children of this class.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class SubPropertyOfElementHandler extends APropertyAxiomElementHandler {

	public SubPropertyOfElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column) {
		super(owlHandler, ontVocabulary, line,  column);
	}
}
