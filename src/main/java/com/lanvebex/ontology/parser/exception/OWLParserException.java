/*
 * Base checked exception for parser errors; positions live only in the message text.
 */
package com.lanvebex.ontology.parser.exception;

/**
 * The base Parser Exception class.
 */
public class OWLParserException extends Exception
{

	private static final long serialVersionUID = 1L;

	public OWLParserException (String message)
	{
		super (message);
	}
	
	public OWLParserException (String message, int lineNumber, int columnNumber)
	{
	    // For example, "Bad tag" at 3, 7 becomes "Bad tag", a newline, then "Line: 3, Column: 7".
	    super (message + "\nLine: " + lineNumber + ", Column: " + columnNumber);
	}

    public OWLParserException (Throwable e)
    {
        // Only the cause's message is kept; the cause itself is stored as null.
        super (e.getMessage(), null);
    }
}
