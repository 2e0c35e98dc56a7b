package com.lanvebex.ontology.reasoner.owldl.model.tbox;

import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Stores information about the {@link IOntClass} concept that is already
 * registered for caching of reasoner-generated information.
 *
 */
public class TBoxClass {

    /** The definition of the {@link IOntClass} as an {@link IOntClassExpression}. */
    private IOntClassExpression necessaryDefinition = null;
    private IOntClassExpression necessarySufficientDefinition = null;
    private IOntClassExpression nnf = null;

    /** The inferred equivalence of the certain {@link IOntClass}. */
    private Hashtable<String, HashSet<IOntClass>> inferredEquivalence = null;

    /** All the "ancestors" of the current {@link IOntClass}. */
    private HashSet<String> allSubsumers = null;
    private HashSet<String> directSubsumers;

    private HashSet<IOntClass> directSubsumees = null;

    /** All the concepts that cannot be "ancestors" of the current {@link IOntClass}. */
    private HashSet<String> allNonSubsumees = null;

    /**
     * Unlike the lazily created sets, directSubsumers is allocated here. getDirectSubsumers
     * therefore never returns null and hands back the live field.
     */
    public TBoxClass() {
	directSubsumers = new HashSet<String>();
    }

    /**
     * Checks if the {@link TBoxClass} instance is a primitive concept.
     *
     * @return True if the concept is primitive, false otherwise.
     */
    public boolean isPrimitiveConcept() {
	// A concept with only a necessary definition still counts as primitive; only a
	// necessary-and-sufficient definition makes it non-primitive.
	return necessarySufficientDefinition == null;
    }

    /**
     * Gets the necessary or a general class definition.
     *
     * @return The {@link IOntClassExpression} instance that represents a necessary
     *         definition of the cached {@link IOntClass}.
     */
    public IOntClassExpression getNecessaryDefinition() {
	// Falls back to the necessary-and-sufficient definition when no necessary one is set. Returns
	// null only when both are unset.
	if (necessaryDefinition != null)
	    return necessaryDefinition;
	return necessarySufficientDefinition;
    }

    public void setNecessaryDefinition(IOntClassExpression expr) {
	necessaryDefinition = expr;
    }

    /**
     * Sets a necessary and sufficient definition for the current node.
     *
     * @param expr A necessary and sufficient definition.
     */
    public void setNecessarySufficientDefinition(IOntClassExpression expr) {
	necessarySufficientDefinition = expr;
    }

    /**
     * Gets the necessary and sufficient definition for the current cached concept.
     *
     * @return The necessary and sufficient definition of the current cached
     *         concept.
     */
    public IOntClassExpression getNecessarySufficientDefinition() {
	return necessarySufficientDefinition;
    }

    /**
     * Gets the negation normal form of the necessary definition of the cached
     * concept.
     *
     * @return The negation normal form of the necessary definition of the current
     *         concept.
     */
    public IOntClassExpression getNnf() {
	return nnf;
    }

    /**
     * Sets the negation normal form of the necessary definition of the current
     * concept.
     *
     * @param nnf The necessary definition in negation normal form.
     */
    public void setNnf(IOntClassExpression nnf) {
	this.nnf = nnf;
    }

    /**
     * Adds a subsumption relation between the cached concept and the passed
     * concept.
     *
     * @param subsumer The {@link String} representation of the subsumer of the
     *                 cached concept.
     */
    public void addSubsumptionRelation(String subsumer) {
	// The set is created on first use, so a class with no subsumers holds no set.
	if (allSubsumers == null)
	    allSubsumers = new HashSet<String>();

	allSubsumers.add(subsumer);
    }

    /**
     * Adds all the subsumption relations between the cached concept and the passed
     * set of concepts (they serve as subsumers for the cached concept).
     *
     * @param subsumers The {@link Set} of subsumers to add for the cached concept;
     *                  ignored if null.
     */
    public void addSubsumptionRelations(Set<String> subsumers) {
	if (subsumers != null) {
	    // A null argument is ignored. On first use the passed set is copied rather than kept, so
	    // later changes to the argument do not show up here.
	    if (allSubsumers == null)
		allSubsumers = new HashSet<String>(subsumers);
	    else
		allSubsumers.addAll(subsumers);
	}
    }

    /**
     * Gets all the subsumers for the cached concept.
     *
     * @return A {@link Set} of subsumers for that concept.
     */
    public Set<String> getAllSubsumers() {
	// Returns the live set when one exists, and callers that modify it change this class.
	// Otherwise it returns the immutable empty set, which throws UnsupportedOperationException on
	// add.
	if (allSubsumers != null)
	    return allSubsumers;
	return Collections.emptySet();
    }
    
    public Set<String> getDirectSubsumers() {
	return directSubsumers;
    }
    
    public void addDirectSubsumer(String directSubsumer) {
	directSubsumers.add(directSubsumer);
    }
    
    /**
     * A null collection throws NullPointerException from addAll.
     */
    public void addDirectSubsumers(Collection<String> directSubsumers) {
	this.directSubsumers.addAll(directSubsumers);
    }
    
    public void removeDirectSubsumer(String directSubsumer) {
	directSubsumers.remove(directSubsumer);
    }

    /**
     * Adds a class that cannot be a subsumee of the current class.
     *
     * @param nonSubsumee The class that cannot be subsumed by the current
     *                    {@link TBoxClass}.
     */
    public void addNonSubsumee(String nonSubsumee) {
	if (allNonSubsumees == null)
	    allNonSubsumees = new HashSet<String>();

	allNonSubsumees.add(nonSubsumee);
    }

    /**
     * Gets all the non-subsumees relations for the current cached {@link TBoxClass}
     * as a {@link Set} of {@link String}.
     *
     * @return The non-subsumee relations for the cached concept.
     */
    public Set<String> getAllNonSubsumees() {
	// As with getAllSubsumers: either the live set or the immutable empty set.
	if (allNonSubsumees != null)
	    return allNonSubsumees;

	return Collections.emptySet();
    }

}
