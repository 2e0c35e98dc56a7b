/*
 * Holds a set of data ranges combined as an intersection and prints them with "and" between
 * members.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class OntDataIntersectionOf implements IOntDataIntersectionOf{
	private Set<IOntDataRange> members;
	
	public OntDataIntersectionOf(){
		members = new HashSet<IOntDataRange>();
	}

	@Override
	public Set<IOntDataRange> getMembers(){
		return members;
	}
	
	@Override
	public void addMember(IOntDataRange member){
		// Null members are dropped, and duplicates collapse because members is a hash set.
		if(member!=null){
			members.add(member);
		}
	}
	
	public void addMembers(Collection<IOntDataRange> members_){
		members.addAll(members_);
	}
	
	@Override
	public String toString() {
		String dataRanges = "(";
		
		Iterator<IOntDataRange> it = members.iterator();
		int size = members.size();
		// The loop writes every member but the last with a trailing separator, and the check below
		// adds the last one. So {a, b} gives (a and b), an empty set gives (), and order follows
		// the hash set.
		for(int i=0; i<size-1; i++){
			dataRanges+=it.next().toString()+" and ";
		}
		if(it.hasNext()){
			dataRanges+=it.next().toString();
		}
		
		return 	dataRanges+")";
	}

}
