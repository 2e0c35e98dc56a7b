/*
 * Keeps the named individuals of an enumeration in a hash set and prints them as [a | b | c].
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectOneOf;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents class that belongs to an enumeration from individuals that are
 * defined in the ontology
 *
 */
public class OntObjectOneOf extends AOntAnonymousConcept implements IOntObjectOneOf {

    /**
     * As a HashSet, it ignores a repeated individual and prints members in no defined order.
     */
    private Set<IOntNamedIndividual> members;

    public OntObjectOneOf() {
        this.members = new HashSet<>();
    }

    @Override
    public void addMember(IOntNamedIndividual individual) {
        this.members.add(individual);
    }

    public void addMembers(Collection<IOntNamedIndividual> individuals) {
        this.members.addAll(individuals);
    }

    @Override
    public Set<IOntNamedIndividual> getMembers() {
        return this.members;
    }

    @Override
    public String toString() {
        String chain = "[";
        if (!this.members.isEmpty()) {
            // The array is taken once, and the loop leaves i at the last index, so the final
            // element is appended without a separator: two members give [a | b], and none give [].
            Object[] objTab = this.members.toArray();
            int i;
            for (i = 0; i < objTab.length - 1; i++) {
                chain = chain + objTab[i].toString() + " | ";
            }
            chain = chain + objTab[i].toString();
        }
        chain = chain + "]";
        return chain;
    }
}
