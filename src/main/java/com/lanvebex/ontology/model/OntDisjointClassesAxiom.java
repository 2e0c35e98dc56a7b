/*
 * Axiom that groups class expressions as pairwise disjoint. Adding members one by one through
 * addMember also records disjointness on each pair of named classes, while addMembers only fills
 * the set. The text form lists the members in brackets separated by bars.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDisjointClassesAxiom;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class OntDisjointClassesAxiom implements IOntDisjointClassesAxiom {
	private Set<IOntClassExpression> members;
	
	public OntDisjointClassesAxiom(){
		members=new HashSet<IOntClassExpression>();
	}

	@Override
	public void addMember(IOntClassExpression expression) {
		// Each existing named member gets the new expression as disjoint, and the new one gets the
		// old member back only if it is named too. With members {A, B}, adding C links A with C
		// and B with C both ways, and an equal member is skipped so nothing becomes disjoint with
		// itself.
		Iterator<IOntClassExpression> it = members.iterator();
		while(it.hasNext()){
			IOntClassExpression expr = it.next();
			if(expr instanceof IOntClass && !expr.equals(expression)){
				((IOntClass) expr).addDisjointClassExpression(expression);
				if(expression instanceof IOntClass){
				((IOntClass) expression).addDisjointClassExpression(expr);
				}
			}
		}
		
		// The add comes only after the loop, because changing a hash set while iterating over it
		// would throw.
		members.add(expression);
	}

	/**
	 * This bulk add skips the pairwise disjoint links that addMember sets up.
	 */
	public void addMembers(Collection<IOntClassExpression> members_){
		members.addAll(members_);
	}

	public Set<IOntClassExpression> getMembers(){
		return members;
	}

	@Override
	public String toString() {
		String classExpressions = "[";
		if(!members.isEmpty()){
			// The empty check above keeps index 0 from being read on an empty array, so {A, B}
			// prints as [A | B] in hash order.
			Object[] expressions = members.toArray();
			int i;
			for(i=0; i<expressions.length-1; i++){
				classExpressions+=expressions[i].toString()+" | ";
			}
			classExpressions+=expressions[i].toString();
		}
		return classExpressions+"]";
	}


}
