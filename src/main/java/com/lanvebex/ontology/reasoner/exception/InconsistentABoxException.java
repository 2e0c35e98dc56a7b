package com.lanvebex.ontology.reasoner.exception;

import com.lanvebex.ontologyitf.model.IOntNamedIndividual;

import java.util.ArrayList;

/**
 * An exception that is thrown each time an inconsistency was detected in ABox.
 *
 */
public class InconsistentABoxException extends Exception {

	private static final long serialVersionUID = 1L;
	
	// storage individuals that had clashes.
	private ArrayList<String> inconsistentIndividuals;
	
	// storage clashes.
	private ArrayList<ClashDetectedException> clashes;
	
	// constructs a blank InconsistentABoxException.
	public InconsistentABoxException() {
		init();
	}
	
	// constructs InconsistentABoxException with an individual that was inconsistent.
	public InconsistentABoxException(IOntNamedIndividual individual){
		init();
		// individual must not be null, and its URI is stored with an empty clash slot.
		inconsistentIndividuals.add(individual.getURI());
		clashes.add(null);
	}
	
	// constructs InconsistentABoxException with an explanation.
	public InconsistentABoxException(String explanation) {
		super(explanation);
		
		init();
	}
	
	// constructs InconsistentABoxException with the parameter cause of the InconsistentABoxException.
	public InconsistentABoxException(Throwable cause) {
		super(cause);
		
		init();
	}
	
	/**
	 * initializes the parameters of the InconsistentABoxException.
	 */
	private void init(){
		inconsistentIndividuals = new ArrayList<String>();
		clashes = new ArrayList<ClashDetectedException>(); 
	}
	
	/**
	 * Only the first clash per individual URI is kept; later ones for the same URI are dropped,
	 * and a null URI counts as one individual.
	 */
	public void addClash(ClashDetectedException clash){
		String individualURI = clash.getIndividualURI();
		// oberver if the concerned individual is not already in the set (so as to not have duplicates in the set of inconsistent individuals).
		if (!inconsistentIndividuals.contains(individualURI)){
			// the individual is added as an inconsistent individual.
			inconsistentIndividuals.add(individualURI);
			// Both lists grow together here, so clash i belongs to individual i; getExplanation
			// relies on this pairing.
			clashes.add(clash);
		}
	}
	
	/**
	 * HashSet order is unspecified, so which clash is kept for an individual with several clashes
	 * is not fixed.
	 */
	public void addClashes(ClashesDetectedException clashesDetected){
		// for each clashDetectedException, store the URI of its individual.
		for (ClashDetectedException clash : clashesDetected.getClashes() ){
			addClash(clash);
		}
	}
	
	public ArrayList<String> getInconsistentIndividuals(){
		return inconsistentIndividuals;
	}
	
	public String getExplanation(String individualURI){
		// if the individual is inconsistent and clashes were detected.
		if (inconsistentIndividuals.contains(individualURI) && !clashes.isEmpty()){
			int clashIndice = inconsistentIndividuals.indexOf(individualURI);
			ClashDetectedException clash = clashes.get(clashIndice);
			return clash == null ? null : clash.getExplanation();
		} else {
			// null when the individual is unknown or no clash was ever stored.
			return null;
		}
	}

	/**
	 * Empty means no individual was recorded, whether or not clashes exist.
	 */
	public boolean isEmpty() {
		return inconsistentIndividuals.isEmpty();
	}
}
