/*
 * Enumeration of literals kept in a hash set and printed as a bracketed list separated by bars.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntLiteral;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class OntDataOneOf implements IOntDataOneOf{
	private Set<IOntLiteral> members;

	public OntDataOneOf(){
		members = new HashSet<IOntLiteral>();
	}

	@Override
	public void addMember(IOntLiteral member){
		// The argument goes straight into the set, and an equal literal added twice is kept once.
		members.add(member);
	}

	public void addMembers(Collection<IOntLiteral> members_){
		members.addAll(members_);
	}

	@Override
	public Set<IOntLiteral> getMembers(){
		return members;
	}

	@Override
	public String toString() {
		String dataEnum = "[";
		// Without the empty check, literals[0] would be read from an empty array. Three literals
		// x, y, z print as [x | y | z] in hash order.
		if(!members.isEmpty()){
			Object[] literals = members.toArray();
			int i;
			for(i=0; i<literals.length-1; i++){
				dataEnum+=literals[i].toString()+" | ";
			}
			dataEnum+=literals[i].toString();
		}
		return dataEnum+"]";
	}

}
