/*
 * Exception type for a syntactic finding; every constructor records an error code, and the fullest
 * one also records severity and file name.
 */
package com.lanvebex.ontologyitf.exception;

/**
 * A finding on the syntax of an ontology document.
 */
public class OntSyntacticError extends OntException {

	private static final long serialVersionUID = 1L;

	/**
	 * Used when no line is known, so only the message reaches the superclass.
	 */
	public OntSyntacticError(String message, RDF_ERROR_CODE errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public OntSyntacticError(String message, int line, RDF_ERROR_CODE errorCode) {
		super(message, line);
		this.errorCode = errorCode;
	}

	public OntSyntacticError(String message, SEVERITY severity, String fileName, int line, RDF_ERROR_CODE errorCode) {
		super(message, severity, line);
		this.fileName = fileName;
		this.errorCode = errorCode;
	}

}
