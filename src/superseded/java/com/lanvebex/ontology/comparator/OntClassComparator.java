/*
 * Decides whether two class models describe the same class: same entity ID, then matching super,
 * sub, anonymous super, equivalent and disjoint class expressions, individuals and annotations,
 * stopping at the first difference found.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntClass;

public class OntClassComparator {

	public static boolean equals(IOntClass c1, IOntClass c2) {
		if (c1 == c2)
			return true;
		// fast check
		if (!c1.getEntityID().equals(c2.getEntityID()))
			return false;
		// Each collection is compared as an unordered group of equal size, so listing super or sub
		// classes in another order does not make the classes unequal.
		if (!OntClassExpressionComparator.equalsCollections(c1.getSuperClasses(), c2.getSuperClasses()))
			return false;
		if (!OntClassExpressionComparator.equalsCollections(c1.getSubClasses(), c2.getSubClasses()))
			return false;
		if (!OntIndividualComparator.equalsCollections(c1.getIndividuals(), c2.getIndividuals()))
			return false;
		if (!OntClassExpressionComparator.equalsCollections(c1.getSuperAnonymousClasses(),
				c2.getSuperAnonymousClasses()))
			return false;
		if (!OntClassExpressionComparator.equalsCollections(c1.getEquivalentClassExpressions(),
				c2.getEquivalentClassExpressions()))
			return false;
		if (!OntClassExpressionComparator.equalsCollections(c1.getDisjointClassExpressions(),
				c2.getDisjointClassExpressions()))
			return false;
		if (!OntAnnotationComparator.equals(c1, c2))
			return false;
		return true;
	}

}
