/*
 * Compatibility-check error built on OntException that stores the offending file name and an RDF
 * error code in inherited fields, next to the message, line and, optionally, a severity.
 */
package com.lanvebex.ontology.rdf.exception;

import com.lanvebex.ontologyitf.exception.OntException;

public class OntCompatibilityError extends OntException {

	
private static final long serialVersionUID = 1L;
	
	public OntCompatibilityError(String message, String erroneousFileName, int line, RDF_ERROR_CODE errorCode) {
		super(message, line);
		fileName = erroneousFileName;
		this.errorCode = errorCode;
	}
	
	public OntCompatibilityError(String message, SEVERITY severity, String erroneousFileName, int line, RDF_ERROR_CODE errorCode) {
		super(message, severity, line);
		fileName = erroneousFileName;
		this.errorCode = errorCode;
	}

	
}
