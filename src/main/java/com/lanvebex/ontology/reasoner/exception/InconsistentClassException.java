package com.lanvebex.ontology.reasoner.exception;

/**
 * An exception that is thrown each time an inconsistency occurs in the OWL classes. 
 *
 */
public class InconsistentClassException extends Exception {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Carries only a message or a cause, with no class data attached.
	 */
	public InconsistentClassException() {
		super();
	}
	
	public InconsistentClassException(String msg) {
		super(msg);
	}

	public InconsistentClassException(Throwable cause) {
		super(cause);
	}
}
