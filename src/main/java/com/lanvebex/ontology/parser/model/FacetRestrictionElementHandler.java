/*
 * Builds the literal of a facet restriction element. startElement creates the literal from the
 * element's attributes, each text chunk is then appended to its value, and getObject hands the
 * finished literal to the parent. Any child element is rejected.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntLiteral;

public class FacetRestrictionElementHandler extends AElementHandler<IOntLiteral> {

	private IOntLiteral ontLiteral;

	public FacetRestrictionElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int col) {
		super(owlHandler, ontVocabulary, line, col);
	}

	@Override
	public void startElement() throws OWLMalFormedIRIException, OntException {
		ontLiteral = owlHandler.getParserUtil().getLiteral(attributes, line, column);
	}

	@Override
	public void handleCharacters(String string) {
		// Appending rather than assigning lets text that the SAX parser splits over several calls
		// add up to one value; startElement must run first so that the literal exists.
		ontLiteral.setValue(ontLiteral.getValue() + string);
	}

	@Override
	public IOntLiteral getObject() {
		return ontLiteral;
	}

	@Override
	public void handleChild(IElementHandler<?> child) throws OWLParserException {
		throwUnexpectedElementException(this, child);
	}
}
