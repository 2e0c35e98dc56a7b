/*
 * Parser error for an unexpected element; the base constructor appends the line and column to the
 * message.
 */
package com.lanvebex.ontology.parser.exception;

/**
 * Unexpected Element Exception.
 */
public class OWLUnexpectedElementException extends OWLParserException
{
    private static final long serialVersionUID = 1L;
    
    public OWLUnexpectedElementException (String message, int lineNumber, int columnNumber)
    {
        super (message, lineNumber, columnNumber);
    }
}
