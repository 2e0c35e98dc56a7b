/*
 * Exception type for a structural finding, carrying the file name, an error code, and the prefixed
 * name and types of the resource involved, besides the message and line.
 */
package com.lanvebex.ontologyitf.exception;

/**
 * A finding on the structure of an ontology: a resource used against its declaration.
 */
public class OntStructuralError extends OntException {

	private static final long serialVersionUID = 1L;
	/**
	 * Prefixed name of the resource the finding concerns; it stays null unless the seven-argument
	 * constructor is used.
	 */
	private String resourcePrefixedName;
	private String[] resourceTypes;

	public OntStructuralError(String message, int line) {
		super(message, line);
	}

	public OntStructuralError(String message, SEVERITY severity, String fileName, int line) {
		super(message, severity, line);
		this.fileName = fileName;
	}

	public OntStructuralError(String message, SEVERITY severity, String fileName, int line, RDF_ERROR_CODE errorCode) {
		// Chains to the four-argument constructor so severity and file name are set before the
		// error code.
		this(message, severity, fileName, line);
		this.errorCode = errorCode;
	}

	public OntStructuralError(String message, SEVERITY severity, String fileName, int line, RDF_ERROR_CODE errorCode,
			String resourcePrefixedName, String[] resourceTypes) {
		this(message, severity, fileName, line, errorCode);
		this.resourcePrefixedName = resourcePrefixedName;
		this.resourceTypes = resourceTypes;
	}

}
