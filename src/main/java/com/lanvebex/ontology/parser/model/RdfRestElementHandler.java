/*
 * Handles the rest part of an RDF list by delegating each child to the list handler, and merges a
 * nested list's members when that handler rejects the child.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class RdfRestElementHandler extends RdfListElementHandler {

	
	public RdfRestElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column) {
		super(owlHandler, ontVocabulary, line, column);
	}

	
	@Override
	public void handleChild(IElementHandler<?> childHandler) throws OWLUnexpectedElementException {
		if ( ! childHandler.isNotSupported()) {
			// A description child is replaced by the object it produced, and that object is then
			// handled as an element handler.
			if (childHandler instanceof RdfDescriptionElementHandler) {
				childHandler = (IElementHandler<?>) ((RdfDescriptionElementHandler) childHandler).getObject();
			}
	
			try {
				super.handleChild(childHandler);
			} catch (OWLParserException e) {
				// When the base handler throws, a nested list handler adds all its members to this
				// list; any other child is reported as unexpected.
				if (childHandler instanceof RdfListElementHandler) {
					members.addAll( ((RdfListElementHandler) childHandler).getObject());	
				} else {
					throwUnexpectedElementException(this, childHandler);
				}
			}
		}
	}
}
