package com.lanvebex.ontologyitf.exception;

/**
 * Raised when an identifier is defined twice.
 */
public class OntDuplicatedIdentifierException extends OntException {

	private static final long serialVersionUID = 1L;
	private String resourceType;

	public OntDuplicatedIdentifierException(String message) {
		super(message);
	}

	/**
	 * The type of the resource already defined, or null when unknown.
	 */
	public String getResourceType() {
		return resourceType;
	}

}
