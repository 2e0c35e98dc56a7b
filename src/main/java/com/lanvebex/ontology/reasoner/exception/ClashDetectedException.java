package com.lanvebex.ontology.reasoner.exception;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * An exception that is thrown each time a clash is detected. 
 *
 */
public class ClashDetectedException extends Exception {

	private static final long serialVersionUID = 1L;
	
	// storage the URI of the individual for which a clash was detected.
	private String individualURI;
	
	// storage the class that caused a clash (the class WITHOUT negation).
	private String causeClass;
	
	// storage the complement class that caused a clash (the class WITH negation).
	private String causeComplementClass;
	
	// storage the successor of the causeClass that have led the class to be unsatisfiable.
	private String inconsistentParentClass;
	
	// a description of the clash.
	private String explanation;
	
	// an index pointing the save of the clash.
	private Set<Integer> dependencySet;
	
	// storage the stack of classes appearing in the clash.
	private Stack<String> classStack;
	
	// storage the stack of complement classes appearing in the clash.
	private Stack<String> complementClassStack;
	
	// constructs a blank ClashDetectedException.
	public ClashDetectedException(){
		
		// init() runs in every constructor, so dependencySet is never null while both stacks and
		// the parent class stay null until set.
		init();
		
		this.individualURI = null;
	}
	
	// constructs ClashDetectedException with an explanation of the clash.
	public ClashDetectedException(String explanation) {
		super(explanation);
		
		init();
		
		this.explanation = explanation;
		this.individualURI = null;
	}
	
	// constructs ClashDetectedException with the parameter cause of the clash.
	public ClashDetectedException(Throwable cause) {
		super(cause);
		
		init();
	}

	// initializes the parameters of the ClashDetectedException.
	private void init(){
		dependencySet = new HashSet<Integer>();
		classStack = null;
		complementClassStack = null;
		inconsistentParentClass = null;
	}
	
	/**
	 * The dependency sets passed here and to setCauseComplementtClass are merged into one set,
	 * dropping duplicates; a null collection leaves it unchanged.
	 */
	public void setCauseClass(String causeClass, Collection<Integer> dependencySet){
		this.causeClass = causeClass;
		
		if (dependencySet != null){
			this.dependencySet.addAll(dependencySet);
		}
	}
	
	public void setCauseComplementtClass(String causeComplementClass, Collection<Integer> dependencySet){
		this.causeComplementClass = causeComplementClass;
		
		if (dependencySet != null){
			this.dependencySet.addAll(dependencySet);
		}
	}

	
	public void setInconsistentParentClass(String inconsistentParentClass){
		this.inconsistentParentClass = inconsistentParentClass;
	}
	
	public String getInconsistentParentClass(){
		return inconsistentParentClass;
	}
	
	/**
	 * The given stack is stored as is, so later changes by the caller show through.
	 */
	public void setClassStack(Stack<String> classStack){
		this.classStack = classStack;
	}
	
	public void setComplementClassStack(Stack<String> complementClassStack){
		this.complementClassStack = complementClassStack;
	}
	
	public Stack<String> getClassStack(){
		return classStack;
	}
	
	public Stack<String> getComplementClassStack(){
		return complementClassStack;
	}
	
	/**
	 * Counts as a direct clash only while no inconsistent parent class is set; setting one turns
	 * it into an inherited unsatisfiability.
	 */
	public boolean isClash(){
		return inconsistentParentClass == null;
	}
	
	public void setIndividualURI(String individualURI){
		this.individualURI = individualURI;
	}
	
	public String getIndividualURI(){
		return individualURI;
	}
	
	public String getExplanation(){
		return explanation;
	}

	/**
	 * Returns the live set; changes made by callers change this exception.
	 */
	public Set<Integer> getDependencySet() {
		return dependencySet;
	}
}
