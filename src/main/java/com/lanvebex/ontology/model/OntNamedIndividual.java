/*
 * Named individual that records which other named individuals are the same as it or different from
 * it. Both sets are created lazily and read as empty until then. They are kept symmetric: each add
 * also puts this individual into the matching set of the other one.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntNamedIndividual;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class OntNamedIndividual
	extends AOntIndividual implements IOntNamedIndividual {

	private Set<IOntNamedIndividual> differentIndividuals;
	private Set<IOntNamedIndividual> sameAsIndividuals;

	public OntNamedIndividual(String uri) {
		super(uri);
	}
	
	public boolean isAnonymous(){
		return false;
	}

	@Override
	public Set<IOntNamedIndividual> getDifferentIndividuals() {
		if(differentIndividuals == null)
			return Collections.<IOntNamedIndividual>emptySet();
		
		return differentIndividuals;
	}

	@Override
	public Set<IOntNamedIndividual> getSameAsIndividuals() {
		if(sameAsIndividuals == null)
			return Collections.<IOntNamedIndividual>emptySet();
		
		return sameAsIndividuals;
	}

	@Override
	public void addDifferentIndividual(IOntNamedIndividual individual) {
		if(differentIndividuals == null)
			differentIndividuals = new HashSet<IOntNamedIndividual>();
		
		// Storing before the back-call ends the recursion. A.addDifferentIndividual(B) stores B,
		// then B stores A and calls back, and A finds B already present and stops.
		if(differentIndividuals.contains(individual) == false) {
			differentIndividuals.add(individual);
			individual.addDifferentIndividual(this);
		}
	}

	@Override
	public void addSameAsIndividual(IOntNamedIndividual individual) {
		if(sameAsIndividuals == null)
			sameAsIndividuals = new HashSet<IOntNamedIndividual>();
		
		if(sameAsIndividuals.contains(individual) == false) {
			// This uses the same mutual guard as addDifferentIndividual. Only direct pairs are
			// linked, so sameness is not spread transitively here.
			sameAsIndividuals.add(individual);
			individual.addSameAsIndividual(this);
		}
	}
}
