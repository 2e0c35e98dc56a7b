package com.lanvebex.ontology.reasoner.exception;

import java.util.HashSet;

/**
 * An exception that is thrown each time at last one clash is detected during precomputation. 
 *
 */
public class ClashesDetectedException extends Exception {

	private static final long serialVersionUID = 1L;
	
	// clashes that were detected.
	private HashSet<ClashDetectedException> clashes;
	
	// constructs a blank ClashesDetectedException.
	public ClashesDetectedException(){
		clashes = new HashSet<ClashDetectedException>();
	}
	
	/**
	 * ClashDetectedException does not override equals here, so only the very same instance is
	 * skipped; equal-looking clashes are both kept.
	 */
	public void addClash(ClashDetectedException clash){
		// add the clash if it is not already stored
		if (!clashes.contains(clash)){
			clashes.add(clash);
		}
	}
	
	public void addClashes(ClashesDetectedException clashes){
		// add all clashes of the given exception
		this.clashes.addAll(clashes.getClashes());
	}
	
	/**
	 * Returns the live set, which addClashes on another exception reads.
	 */
	public HashSet<ClashDetectedException> getClashes(){
		return clashes;
	}

	public boolean isEmpty() {
		return clashes.isEmpty();
	}

}
