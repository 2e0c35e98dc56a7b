/*
 * Parser error for a bad number; the base constructor appends the line and column to the message.
 */
package com.lanvebex.ontology.parser.exception;

/**
 * Number Format Exception.
 */
public class OWLNumberFormatException extends OWLParserException
{
    private static final long serialVersionUID = 1L;
    
    public OWLNumberFormatException (String message, int lineNumber, int columnNumber)
    {
        super (message, lineNumber, columnNumber);
    }
}
