package com.lanvebex.ontology.reasoner;

import com.lanvebex.ontology.reasoner.exception.CycleDetectedException;
import com.lanvebex.ontology.reasoner.exception.InconsistentABoxException;
import com.lanvebex.ontology.reasoner.exception.InconsistentTBoxException;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.InferredClassification;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/**
 * Describes a class that is able to do inference on an ontology.
 *
 */
public interface IOWLReasoner {
	
	/**
	 * Returns the inconsistent classes
	 * @return a list of inconsistent classes
	 */
	public Collection<IOntClass> getInconsistentClasses();

	/**
	 * Returns true if the class expression is satisfiable.
	 * @param description The class expression
	 * @return true if the expression is satisfiable, false otherwise
	 */
	public boolean checkSatisfiability(IOntClassExpression description);
	
	/**
	 * Checks if the ontology is consistent or not.
	 * @param ontology The ontology
	 * @param precompute true if a precomputation is necessary, false otherwise
	 * @throws InconsistentTBoxException if the TBox of the ontology is inconsistent.
	 */
	public void checkTBoxConsistency(IOntology ontology, boolean precompute) throws InconsistentTBoxException;
	
	/**
	 * Computes inferred classification and returns the result of the classification of the ontology.
	 * @param ontology The ontology
	 * @param precompute true if a precomputation is necessary, false otherwise.
	 * @return the computed classification
	 * @throws CycleDetectedException if a cycle is detected in the hierarchy of the ontology's class.
	 */
	public InferredClassification classify(IOntology ontology, boolean precompute) throws CycleDetectedException;
	
	/**
	 * Intermediate level. Checks if the assertional part of the ontology is consistent or not.
	 * @param ontology The ontology.
	 * @param checkAABoxClashes if true only clash detection for ABox is perform, all else is ignored.
	 * @throws InconsistentABoxException if A-axioms are inconsistent
	 */
	public void checkABoxConsistency(IOntology ontology, boolean checkAABoxClashes, boolean checkForTBoxClashes) throws InconsistentABoxException;
	
	/**
	 * Intermediate level. Checks if an individual is consistent or not.
	 * @param ontology The ontology.
	 * @param individualToCheck The individual
	 * @throws InconsistentABoxException if A-axioms are inconsistent
	 */
	public void checkABoxConsistency(IOntology ontology, IOntNamedIndividual individualToCheck) throws InconsistentABoxException;
	
	/**
	 * It is a reasoning service that verifies if an individual <i>a</i> is an
	 * instance (even indirectly) of a class description <i>C</i>, where
	 * <i>C</i> is not necessary a named class (but could be a complex concept used 
	 * to define for example query patterns).
	 * @param ind The individual
	 * @param description The class
	 * @return true if the individual is belonging to the class expression in entry, false otherwise.
	 */
	public boolean instanceChecking(IOntology ontology, IOntNamedIndividual ind, IOntClassExpression description);

	/**
	 * It is a reasoning service that retrieves all the individuals that belong to an 
	 * intensionally represented class description <i>C</i> are computed. 
	 * @param description The class
	 * @return the array containing the individual of the ontology
	 */
	public Collection<IOntNamedIndividual> instanceRetrieval(IOntology ontology, IOntClassExpression description);
	
	/**
	 * It is a reasoning service that finds the atomic class descriptions <i>C<sub>i</sub></i> 
	 * to which an individual <i>a</i> belongs to, and groups such descriptions related 
	 * by the subsumption relation. Two versions of the service exist:
	 * </br>
	 * <b>all types:</b> when all <i>C<sub>i</sub></i> are requested.
	 * </br>
	 * <b>most specific types:</b> when only the most specific <i>C<sub>i</sub></i> are searched.
	 *  the concept hierarchy.
	 * 
	 * @param individual the individual
	 * @param onlySpecifics false if service returns all atomic classes, true if only the most specific types is required.
	 * @param classes result parameter containing the atomic classes 
	 * @return a list of classes at the bottom of a hierarchy to which the individual in entry belongs.
	 */
	public Collection<IOntClass> instanceRealization(IOntology ontology, IOntNamedIndividual individual, boolean onlySpecifics, HashSet<IOntClass> classes);
	
	/**
	 * It is a reasoning service that finds the atomic class descriptions <i>C<sub>i</sub></i> 
	 * to which an individual <i>a</i> belongs to, and groups such descriptions related 
	 * by the subsumption relation. Two versions of the service exist:
	 * </br>
	 * <b>all types:</b> when all <i>C<sub>i</sub></i> are requested.
	 * </br>
	 * <b>most specific types:</b> when only the most specific <i>C<sub>i</sub></i> are searched.
	 *  the concept hierarchy.
	 * 
	 * @param individuals the individuals
	 * @param onlySpecifics false if service returns all atomic classes, true if only the most specific types is required.
	 * @param mostSpecificClasses result parameter containing the atomic classes 
	 * @return a list of classes at the bottom of a hierarchy to which each individual in entry belongs.
	 */
	public Map<IOntNamedIndividual, Collection<IOntClass>> instanceRealization(IOntology ontology, Collection<IOntNamedIndividual> individuals, boolean onlySpecifics, Map<IOntNamedIndividual, HashSet<IOntClass>> mostSpecificClasses);
	
}
