/*
 * Signals disallowed OWL content, appending the offending line number to the message.
 */
package com.lanvebex.ontology.parser.exception;

public class OWLContentNotAllowedException extends OWLParserException {
	private static final long serialVersionUID = 1L;

	public OWLContentNotAllowedException(String message, int line) {
		super(message + "\nLine: " + line);
	}
}
