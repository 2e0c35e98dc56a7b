package com.lanvebex.ontology.reasoner.exception;

/**
 * An exception that is thrown each time a cycle is detected in the hierarchy of
 * the ontology's classes.
 *
 */
public class CycleDetectedException extends Exception {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Thrown by IOWLReasoner.classify; carries only a message or a cause.
	 */
	public CycleDetectedException(){
		super();
	}
	
	public CycleDetectedException(String msg) {
		super(msg);
	}

	public CycleDetectedException(Throwable cause) {
		super(cause);
	}
}
