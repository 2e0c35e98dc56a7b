/*
 * Keeps the operands of a class intersection in a hash set and prints them joined by "and" inside
 * parentheses.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * Represents an intersection of class expressions. Individuals belonging to
 * this class expression belong to the intersection of the operand class
 * expressions.
 * </p>
 *
 */
public class OntObjectIntersectionOf extends AOntAnonymousConcept implements IOntObjectIntersectionOf {

    /**
     * A HashSet drops duplicate operands, and its iteration order, hence the printed order, is not
     * defined.
     */
    private Set<IOntClassExpression> members;

    public OntObjectIntersectionOf() {
        this.members = new HashSet<>();
    }

    @Override
    public Set<IOntClassExpression> getMembers() {
        return this.members;
    }

    @Override
    public void addMember(IOntClassExpression expression) {
        // Null operands are skipped by this method.
        if (expression != null) {
            this.members.add(expression);
        }
    }

    public void addMembers(Collection<IOntClassExpression> expressions) {
        this.members.addAll(expressions);
    }

	@Override
	public String toString() {
		String chain = "(";
		if (!this.members.isEmpty()) {
			Iterator<IOntClassExpression> it = this.members.iterator();
			int s = this.members.size();
			// All but the last operand get a trailing separator, then the last is appended alone:
			// A, B, C give (A and B and C), and an empty set prints ().
			for (int i = 0; i < s - 1; i++) {
				IOntClassExpression e = it.next();
				chain = chain + e.toString() + " and ";
			}
			chain = chain + it.next().toString();
		}
		chain = chain + ")";
		return chain;
	}
}
