package com.lanvebex.ontologyitf.exception;

/**
 * Raised when a required ontology element is missing.
 */
public class OntNullPointerException extends OntException {

	private static final long serialVersionUID = 1L;

	public OntNullPointerException(String message) {
		super(message);
	}

}
