/*
 * Holds the members of a data-range intersection in a HashSet and prints them in the form "(a and
 * b)". addMember skips null.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class OntDataIntersectionOf extends AOntEntity implements IOntDataIntersectionOf {

  private Set<IOntDataRange> members = new HashSet<IOntDataRange>();

  @Override
  public Set<IOntDataRange> getMembers() {
    // Returns the live set, so callers see later additions.
    return members;
  }

  @Override
  public void addMember(IOntDataRange member) {
    if(member!=null) {
      this.members.add(member);
    }
  }

  /**
   * Passes the collection straight to addAll, without the null filtering done by addMember.
   */
  public void addMembers(Collection<IOntDataRange> members) {
    this.members.addAll(members);
  }

  public String toString() {
    String out = "(";
    // The empty case returns "()" early, because the final it.next() below would otherwise throw
    // NoSuchElementException.
    if(members.isEmpty()) {
      return out + ")";
    }
    Iterator<IOntDataRange> it = members.iterator();
    int mSize = members.size();
    // Appends the first size-1 members, each followed by " and ", and then the last member with
    // ")". For {x, y} the result is "(x and y)", in HashSet iteration order.
    for(int i=0; i<mSize-1; ++i) {
      out += it.next().toString() + " and ";
    }
    out += it.next().toString() + ")";    
    return out;
  }
}
