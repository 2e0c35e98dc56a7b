/*
 * Parser error for a malformed IRI, carrying only a message with no line or column.
 */
package com.lanvebex.ontology.parser.exception;

/**
 * Malformed IRI Exception
 */
public class OWLMalFormedIRIException extends OWLParserException
{

	private static final long serialVersionUID = 1L;

	
	public OWLMalFormedIRIException (String string)
	{
		super (string);		
	}

}
