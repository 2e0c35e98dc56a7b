package com.lanvebex.ontologyitf.exception;

/**
 * Raised for an ontology construct that is not supported.
 */
public class OntNotSupportedException extends OntException {

	private static final long serialVersionUID = 1L;

	public OntNotSupportedException() {
		super();
	}

	public OntNotSupportedException(String message) {
		super(message);
	}

}
