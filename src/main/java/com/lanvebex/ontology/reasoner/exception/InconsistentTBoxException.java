package com.lanvebex.ontology.reasoner.exception;

import com.lanvebex.ontologyitf.model.IOntClass;

import java.util.Hashtable;

/**
 * An exception that is thrown each time an inconsistency was detected in TBox.
 *
 */
public class InconsistentTBoxException extends Exception {

	private static final long serialVersionUID = 1L;

	// inconsistent classes.
	private Hashtable<IOntClass, ClashesDetectedException> inconsistentClassesWithClashes;
	
	public InconsistentTBoxException(){
		init();
	}
	
	public InconsistentTBoxException(String msg) {
		super(msg);
		
		init();
	}

	public InconsistentTBoxException(Throwable cause) {
		super(cause);
		
		init();
	}
	
	private void init(){
		inconsistentClassesWithClashes = new Hashtable<IOntClass, ClashesDetectedException>();
	}
	
	/**
	 * 
	 * @param ontClass ontology class that is declared as inconsistent.
	 */
	public void addInconsistentClass(IOntClass ontClass, ClashDetectedException clash){
		// if not already in the hash table, add the class as inconsistent.
		if (!inconsistentClassesWithClashes.containsKey(ontClass)){
			// One ClashesDetectedException is created per class on first use, so repeated calls
			// gather all clashes of a class under one key.
			inconsistentClassesWithClashes.put(ontClass, new ClashesDetectedException());
		}
		
		// Hashtable rejects null keys, so ontClass must not be null.
		inconsistentClassesWithClashes.get(ontClass).addClash(clash);
	}
	
	public Hashtable<IOntClass, ClashesDetectedException> getInconsistentClassesWithClashes(){
		return inconsistentClassesWithClashes;
	}

	/**
	 * Empty means no class was ever added.
	 */
	public boolean isEmpty() {
		return inconsistentClassesWithClashes.isEmpty();
	}

}
