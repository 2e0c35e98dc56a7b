/*
 * Handles an onClass element entirely through AClassAxiomElementHandler, only passing the owl
 * handler, element name and position to it.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class OnClassElementHandler extends AClassAxiomElementHandler {


	public OnClassElementHandler(OwlHandler owlHandler, IOntVocabulary name, int line, int column) {
		super(owlHandler, name, line, column);
	 }
}
