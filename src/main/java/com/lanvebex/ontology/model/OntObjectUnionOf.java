/*
 * Keeps the operands of a class union in a hash set and prints them joined by "or" inside
 * parentheses.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * Represents an union of class expressions. Individuals belonging to this class
 * expression belong to the union of the operand class expressions.
 * </p>
 *
 */
public class OntObjectUnionOf extends AOntAnonymousConcept implements IOntObjectUnionOf {

    /**
     * A HashSet drops duplicate operands, and its iteration order, hence the printed order, is not
     * defined.
     */
    private Set<IOntClassExpression> members;

    public OntObjectUnionOf() {
        this.members = new HashSet<>();
    }

    @Override
    public Set<IOntClassExpression> getMembers() {
        return this.members;
    }

    @Override
    public void addMember(IOntClassExpression member) {
        // Null operands are skipped by this method.
        if (member != null) {
            this.members.add(member);
        }
    }

    public void addMembers(Collection<IOntClassExpression> members) {
        this.members.addAll(members);
    }

	@Override
	public String toString() {
		String chain = "(";
		if (!this.members.isEmpty()) {
			Iterator<IOntClassExpression> it = this.members.iterator();
			int s = this.members.size();
			// All but the last operand get a trailing separator, then the last is appended alone:
			// A, B, C give (A or B or C), and an empty set prints ().
			for (int i = 0; i < s - 1; i++) {
				IOntClassExpression e = it.next();
				chain = chain + e.toString() + " or ";
			}
			chain = chain + it.next().toString();
		}
		chain = chain + ")";
		return chain;
	}
}
