/*
 * Compares property expressions by what they name. Named data, object and annotation properties
 * match by entity ID, and inverse object properties match by recursing into the expression they
 * wrap. Collections are compared without regard to order. Expressions of different kinds are never
 * equal.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntInverseObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

import java.util.Collection;

public class OntPropertyExpressionComparator {

	public static boolean equals(IOntPropertyExpression p0, IOntPropertyExpression p1) {
		if(p0 == p1) return true;
		if(p0 == null || p1 == null) return false;

		// A data property against an object property with the same ID matches no branch and gives
		// false.
		if(p0 instanceof IOntProperty && 
				((p0 instanceof IOntDataProperty && p1 instanceof IOntDataProperty)
				|| (p0 instanceof IOntObjectProperty && p1 instanceof IOntObjectProperty))) {
			return ((IOntProperty<?,?>)p0).getEntityID().equals(((IOntProperty<?,?>)p1).getEntityID());
		}
		else if(p0 instanceof IOntAnnotationProperty && p1 instanceof IOntAnnotationProperty) {
			return ((IOntAnnotationProperty)p0).getEntityID().equals(((IOntAnnotationProperty)p1).getEntityID());
		}
		else if(p0 instanceof IOntInverseObjectProperty && p1 instanceof IOntInverseObjectProperty) {
			return equals((IOntInverseObjectProperty)p0, (IOntInverseObjectProperty)p1);
		}
		return false;
	}
	
	public static boolean equals(IOntInverseObjectProperty p0, IOntInverseObjectProperty p1) {
		// Each call unwraps one inverse level, so nested inverses match only at the same nesting
		// depth.
		return equals(p0.getObjectPropertyExpression(), p1.getObjectPropertyExpression());
	}
	
	/**
	 * Null equals empty. Otherwise sizes must match and every element of either collection needs
	 * an equal element in the other, in any order.
	 */
	public static boolean equalsCollection(Collection<? extends IOntPropertyExpression> c0, Collection<? extends IOntPropertyExpression> c1) {
		if(c0 == c1) return true;
		int size0 = c0 == null ? 0 : c0.size();
		int size1 = c1 == null ? 0 : c1.size();
		if(size0 != size1) return false;
		if(size0 == 0) return true;
		boolean b;
		for(IOntPropertyExpression p0 : c0) {
			b = false;
			for(IOntPropertyExpression p1 : c1) {
				if(equals(p0, p1)) {
					b = true;
					break;
				}
			}
			if(b == false) return false;
		}
		// This reverse pass is needed because equal sizes do not rule out duplicates: for c0 = [A,
		// A] and c1 = [A, B] the first pass succeeds and this pass fails on B.
		for(IOntPropertyExpression p1 : c1) {
			b = false;
			for(IOntPropertyExpression p0 : c0) {
				if(equals(p0, p1)) {
					b = true;
					break;
				}
			}
			if(b == false) return false;
		}
		return true;
	}
	
}
