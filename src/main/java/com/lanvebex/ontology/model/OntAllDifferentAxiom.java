/*
 * Axiom stating that its member individuals are pairwise different.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntAllDifferentAxiom;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class OntAllDifferentAxiom implements IOntAllDifferentAxiom {
	
	private Set<IOntNamedIndividual> members;
	
	public OntAllDifferentAxiom() {
		this.members = new HashSet<IOntNamedIndividual>();
	}

	@Override
	public void addMember(IOntNamedIndividual member) {
		
		// Before the new member joins, it is linked both ways with each existing member. Adding c
		// to {a, b} therefore records a≠c, c≠a, b≠c and c≠b.
		for(IOntNamedIndividual m : this.members) {
			m.addDifferentIndividual(member);
			member.addDifferentIndividual(m);
		}
			
		this.members.add(member);
	}

	public void addMembers(Collection<IOntNamedIndividual> members) {
		// These members are stored without the pairwise links that addMember makes.
		this.members.addAll(members);
	}

	public Set<IOntNamedIndividual> getMembers() {
		return this.members;
	}
	
	/**
	 * Returns the list of individuals separated by <code>|</code>
	 */
	@Override
	public String toString(){
		String s = "[";
		// The output is "[]" for no members and "[a | b | c]" for three members, in HashSet
		// iteration order.
		if(!members.isEmpty() ){
			Object[] a = members.toArray();
			int i = 0;
			for(i=0; i<a.length - 1; i++){
				s += a[i].toString() + " | ";
			}
			if(a.length > 0) s += a[i].toString();
		}
		return s + "]";
	}

}
