/*
 * Collects the literals of an enumerated data range in a HashSet and prints them in the form "[a |
 * b]".
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntLiteral;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class OntDataOneOf extends AOntEntity implements IOntDataOneOf {
	
	private Set<IOntLiteral> members;

  public OntDataOneOf() {
    members = new HashSet<IOntLiteral>();
  }

  public void addMember(IOntLiteral member) {
    this.members.add(member);
  }

  public void addMembers(Collection<IOntLiteral> members) {
    this.members.addAll(members);
  }

	public Set<IOntLiteral> getMembers() {
    return members;
	}

  public String toString() {
    String out = "[";
    if(!members.isEmpty()) {
      Object[] membersArray = members.toArray();
      int i=0;
      // i is declared outside the loop so that afterwards it indexes the last element. Three
      // members print as "[a | b | c]"; an empty set skips the branch and prints "[]".
      for(i=0; i<membersArray.length-1; ++i) {
        out += membersArray[i].toString() + " | ";
      }
      out += membersArray[i].toString();
    }
    out += "]";
    return out;
  }
}
