/*
 * Builds one ontology literal from an element's text: the literal is created from the element's
 * attributes when the first text chunk arrives, and each chunk is appended to its value, which
 * getObject then exposes.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.exception.OntElementNotFoundException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntResource;

public class LiteralElementHandler extends AElementHandler<IOntResource> {

    private IOntLiteral ontLiteral = null;

    public LiteralElementHandler(OwlHandler handler, IOntVocabulary vocabulary, int line, int column) {
        super(handler, vocabulary, line, column);
    }

    @Override
    public void startElement() throws OntException {
    }

    @Override
    public IOntResource getObject() {
        // Stays null if the element delivered no character data.
        return ontLiteral;
    }

    @Override
    public void handleCharacters(String s) throws OWLParserException, OntException {
        // The receiver getOntLiteral() is evaluated before the argument, so ontLiteral is already
        // set when its value is read.
        getOntLiteral().setValue(ontLiteral.getValue() + s);
    }

    @Override
    public void handleChild(IElementHandler<?> handler) {
    }

    private IOntLiteral getOntLiteral() throws OWLParserException, OntException {
        try {
            if (ontLiteral == null) {
                ontLiteral = owlHandler.getParserUtil().getLiteral(attributes, line, column);
            }
        } catch (OntElementNotFoundException e) {
            // Tags the lookup failure with this element's line before rethrowing.
            e.setLine(line);
            throw e;
        }
        return ontLiteral;
    }
}
