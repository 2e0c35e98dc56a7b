/*
 * Parser error for an expected element; the base constructor appends the line and column to the
 * message.
 */
package com.lanvebex.ontology.parser.exception;

/**
 * Expected Element Exception.
 */
public class OWLExpectedElementException extends OWLParserException
{
    private static final long serialVersionUID = 1L;
    
    public OWLExpectedElementException (String message, int lineNumber, int columnNumber)
    {
        super (message, lineNumber, columnNumber);
    }
}
