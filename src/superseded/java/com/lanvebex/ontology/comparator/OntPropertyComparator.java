/*
 * Decides whether two ontology properties are equal by comparing their content, not their
 * references. The general entry requires both to be the same kind and compares ID, functional and
 * deprecated flags, annotations and domains. It then hands off to a kind-specific overload for
 * ranges and property hierarchies, plus characteristics, chains and inverses for object
 * properties. Referenced properties inside these collections go through
 * OntPropertyExpressionComparator, which compares named properties only by ID, so no call descends
 * into a second full property.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

import java.util.Collection;
import java.util.Iterator;

public class OntPropertyComparator {

	/**
	 * Data and object properties reach this entry even from other classes, because their dedicated
	 * overloads are private.
	 */
	public static boolean equals(IOntProperty<?, ?> p0, IOntProperty<?, ?> p1) {
		if(p0 == p1) return true;
		if(p0 == null || p1 == null) return false;
		 
		// Both arguments must be the same one of the three kinds, so an object property against a
		// data property is unequal here, and so is any pair where neither side is one of the three
		// kinds.
		if((p0 instanceof IOntObjectProperty && p1 instanceof IOntObjectProperty)
				|| (p0 instanceof IOntDataProperty && p1 instanceof IOntDataProperty)
				|| (p0 instanceof IOntAnnotationProperty && p1 instanceof IOntAnnotationProperty)) {
		}
		else return false;
		
		if(p0.getEntityID().equals(p1.getEntityID()) == false) return false;
		if(p0.isFunctional() != p1.isFunctional()) return false;
		if(p0.isDeprecated() != p1.isDeprecated()) return false;
		
		if(OntAnnotationComparator.equals(p0,p1) == false) return false;

		// Domains are compared as class expressions for every kind that gets this far.
		if(OntClassExpressionComparator.equalsCollections(p0.getDomains(), p1.getDomains()) == false) return false;
		
		// The cast picks the kind-specific overload; for annotation properties that is the public
		// overload, which repeats the ID and deprecated checks and adds string-based domain and
		// range checks.
		if(p0 instanceof IOntObjectProperty) return equals((IOntObjectProperty)p0, (IOntObjectProperty)p1);
		if(p0 instanceof IOntDataProperty) return equals((IOntDataProperty)p0, (IOntDataProperty)p1);
		if(p0 instanceof IOntAnnotationProperty) return equals((IOntAnnotationProperty)p0, (IOntAnnotationProperty)p1);
		
		return false;
	}

	/**
	 * Called only from the general entry, so kind, ID, flags, annotations and domains already
	 * match.
	 */
	private static boolean equals(IOntObjectProperty p0, IOntObjectProperty p1) {
		if(p0.isInverseFunctional() != p1.isInverseFunctional()) return false;
		if(p0.isTransitive() != p1.isTransitive()) return false;
		if(p0.isSymmetric() != p1.isSymmetric()) return false;
		if(p0.isAsymmetric() != p1.isAsymmetric()) return false;
		if(p0.isReflexive() != p1.isReflexive()) return false;
		if(p0.isIrreflexive() != p1.isIrreflexive()) return false;

		// Ranges, hierarchies, disjoint and equivalent sets are each compared without regard to
		// order.
		if(OntClassExpressionComparator.equalsCollections(p0.getRanges(), p1.getRanges()) == false) return false;

		if(OntPropertyExpressionComparator.equalsCollection(p0.getSuperProperties(), p1.getSuperProperties()) == false) return false;
		if(OntPropertyExpressionComparator.equalsCollection(p0.getSubProperties(), p1.getSubProperties()) == false) return false;
		
		if(OntPropertyExpressionComparator.equalsCollection(p0.getDisjointProperties(), p1.getDisjointProperties()) == false) return false;
		
		if(OntPropertyExpressionComparator.equalsCollection(p0.getEquivalentProperties(), p1.getEquivalentProperties()) == false) return false;

		// Chains are matched on their members in order, so member order inside a chain changes
		// the result.
		if(equalsCollections(p0.getPropertyChainAxioms(), p1.getPropertyChainAxioms()) == false) return false;

		if(equalsCollectionsIOP(p0.getInverseProperties(), p1.getInverseProperties()) == false) return false;

		return true;
	}
	
	/**
	 * Called only from the general entry; data ranges go through OntDataRangeComparator, and
	 * referenced properties are compared by ID without regard to order.
	 */
	private static boolean equals(IOntDataProperty p0, IOntDataProperty p1) {
		if(OntDataRangeComparator.equalsCollections(p0.getRanges(), p1.getRanges()) == false) return false;
		
		if(OntPropertyExpressionComparator.equalsCollection(p0.getSuperProperties(), p1.getSuperProperties()) == false) return false;
		if(OntPropertyExpressionComparator.equalsCollection(p0.getSubProperties(), p1.getSubProperties()) == false) return false;
		
		if(OntPropertyExpressionComparator.equalsCollection(p0.getDisjointProperties(), p1.getDisjointProperties()) == false) return false;
		
		if(OntPropertyExpressionComparator.equalsCollection(p0.getEquivalentProperties(), p1.getEquivalentProperties()) == false) return false;
		
		return true;
	}

	/**
	 * Callable directly, so it keeps its own null and identity guards; the functional flag and
	 * annotations are compared only when the call comes through the general entry.
	 */
	public static boolean equals(IOntAnnotationProperty p0, IOntAnnotationProperty p1) {
		if(p0 == p1) return true;
		if(p0 == null || p1 == null) return false;
		if(p0.getEntityID().equals(p1.getEntityID()) == false) return false;

		if(p0.isDeprecated() != p1.isDeprecated()) return false;
		
		if(equalsStringCollections(p0.getDomains(), p1.getDomains()) == false) return false;
		if(equalsStringCollections(p0.getRanges(), p1.getRanges()) == false) return false;
		
		if(OntPropertyExpressionComparator.equalsCollection(p0.getSuperProperties(), p1.getSuperProperties()) == false) return false;
		if(OntPropertyExpressionComparator.equalsCollection(p0.getSubProperties(), p1.getSubProperties()) == false) return false;
		
		return true;
	}
	
	public static boolean equalsStringCollections(Collection<String> c0, Collection<String> c1) {
		if(c0 == c1) return true;
		// Null counts as empty, so null and an empty collection are equal.
		int size0 = c0 == null ? 0 : c0.size();
		int size1 = c1 == null ? 0 : c1.size();
		if(size0 != size1) return false;
		if(size0 == 0) return true;

		// Once the sizes match, mutual containment decides, so duplicates count only through the
		// size: ["a","a","b"] against ["a","b","b"] is equal, while ["a","a"] against ["a","b"] is
		// not.
		if(c0.containsAll(c1) && c1.containsAll(c0)) return true;
		
		return false;
	}
	
	public static boolean equalsCollections(Collection<IOntObjectPropertyChain> c0, Collection<IOntObjectPropertyChain> c1) {
		if(c0 == c1) return true;
		int size0 = c0 == null ? 0 : c0.size();
		int size1 = c1 == null ? 0 : c1.size();
		if(size0 != size1) return false;
		if(size0 == 0) return true;
		boolean b;
		// Each chain of c0 needs some chain of c1 with the same members in the same order; the
		// chains of c1 are not looked up in c0.
		for(IOntObjectPropertyChain df0 : c0) {
			b = false;
			for(IOntObjectPropertyChain df1 : c1) {
				if(equalsChain(df0.getChain(), df1.getChain())) {
					b = true;
					break;
				}
			}
			if(b == false) return false;
		}
		return true;
	}
	
	private static boolean equalsChain(Collection<? extends IOntObjectPropertyExpression> c0, Collection<? extends IOntObjectPropertyExpression> c1) {
		if(c0 == c1) return true;
		int size0 = c0 == null ? 0 : c0.size();
		int size1 = c1 == null ? 0 : c1.size();
		if(size0 != size1) return false;
		if(size0 == 0) return true;
		// Walks both chains in step, and the equal sizes checked above keep it1.next() from
		// running out; a chain [p, q] against [q, p] is unequal.
		Iterator<? extends IOntObjectPropertyExpression> it1 = c1.iterator();
		for(IOntObjectPropertyExpression p0 : c0) {
			IOntObjectPropertyExpression p1 = it1.next();
			if(OntPropertyExpressionComparator.equals(p0, p1) == false) return false;
		}
		return true;
	}
	
	/**
	 * Inverse expressions are matched as OntPropertyExpressionComparator.equalsCollection matches
	 * any property expressions (named properties by ID only).
	 */
	public static boolean equalsCollectionsIOP(Collection<IOntObjectPropertyExpression> c0, Collection<IOntObjectPropertyExpression> c1) {
		return OntPropertyExpressionComparator.equalsCollection(c0, c1);
	}

}
