/*
 * Handles one owl:hasSelf element while parsing. Start creates the restriction and reads a literal
 * from the element's attributes, character data is appended to that literal's value, and end
 * validates the value before the base class finishes. If either start step throws
 * OntNotSupportedException, a flag makes the later callbacks skip all literal work. Any child
 * element raises an exception.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntObjectHasSelf;

/**
 * Builds an owl:hasSelf restriction. The value must be "true" (case does not matter), and child
 * elements are rejected.
 */
public class HasSelfElementHandler extends AElementHandler<IOntObjectHasSelf> {

	private IOntObjectHasSelf objectHasSelf;
	private IOntLiteral ontLiteral;

	public HasSelfElementHandler(OwlHandler handler, IOntVocabulary vocabulary, int line, int col) {
		super(handler, vocabulary, line, col);
	}

	@Override
	public void startElement() throws OWLMalFormedIRIException, OntException {
		try {
			objectHasSelf = ontology.createObjectHasSelf();
		ontLiteral = owlHandler.getParserUtil().getLiteral(attributes, line, column);
		}
		catch (OntNotSupportedException e) {
			// The literal may still be null here, so endElement and handleCharacters test this
			// flag before touching it.
			isNotSupported = true;
		}
	}

	@Override
	public void endElement() throws OWLParserException, OntException {
		if (!isNotSupported) {
			// A null value passes the check; any other value except "true" fails.
			if ((ontLiteral.getValue() != null) && (!ontLiteral.getValue().toLowerCase().equals("true"))) {
				throwOWLParserException(this, "owl:hasSelf is expecting a \"true\" value");
			}
		}
		// Runs only if the check did not throw.
		super.endElement();
	}

	@Override
	public void handleCharacters(String string) throws OWLParserException {
		if (!isNotSupported) {
			// Each chunk is concatenated, so text arriving over several calls builds up in the
			// literal.
			ontLiteral.setValue(ontLiteral.getValue() + string);
		}
	}

	@Override
	public IOntObjectHasSelf getObject() {
		// Null when createObjectHasSelf threw the not-supported exception.
		return objectHasSelf;
	}

	@Override
	public void handleChild(IElementHandler<?> child) throws OWLParserException {
		throwUnexpectedElementException(this, child);
	}
}
