/*
 * Parser error for a missing element; the base constructor appends the line and column to the
 * message.
 */
package com.lanvebex.ontology.parser.exception;

/**
 * Missing Element Exception.
 */
public class OWLMissingElementException extends OWLParserException
{
    private static final long serialVersionUID = 1L;
    
    public OWLMissingElementException (String message, int lineNumber, int columnNumber)
    {
        super (message, lineNumber, columnNumber);
    }
}
