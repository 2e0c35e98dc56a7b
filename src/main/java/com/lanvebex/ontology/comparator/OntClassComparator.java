/*
 * Decides whether two ontology classes are equal by checking their URI, super classes, subclasses,
 * individuals, anonymous super classes, equivalent and disjoint class expressions, and finally
 * their annotations. The checks run in that order and the first mismatch returns false. Each check
 * is delegated to the comparator for that kind of member.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntClass;

//=====================================
public class OntClassComparator {
	//=====================================

	/**
	 * A {@link IOntClass} is same than another one iff the URI is the same and
	 * the class description are the same.
	 */
	public static boolean equals(final IOntClass ioc1,
	                             final IOntClass ioc2) {

		// Same reference, including both null, short-circuits before any getter is called.
		if (ioc1 == ioc2) {
			return true;
		}

		// The URI check comes first, so classes with different URIs are rejected before the
		// costlier collection comparisons.
		if (!ioc1.getURI().equals(ioc2.getURI())) {
			return false;
		}

		if (!OntClassExpressionComparator.equalsCollections(
		                                                    ioc1.getSuperClasses(),
		                                                    ioc2.getSuperClasses()
		                                                    )) {
			return false;
		}

		if (!OntClassExpressionComparator.equalsCollections(
		                                                    ioc1.getSubClasses(),
		                                                    ioc2.getSubClasses()
		                                                    )) {
			return false;
		}

		// Individuals go through `OntIndividualComparator.equalsCollections`, which matches named
		// individuals by URI only and checks anonymous ones by count.
		if (!OntIndividualComparator.equalsCollections(ioc1.getIndividuals(),
		                                               ioc2.getIndividuals()
		                                               )) {
			return false;
		}

		if (!OntClassExpressionComparator.equalsCollections(
		                                                    ioc1.getSuperAnonymousClasses(),
		                                                    ioc2.getSuperAnonymousClasses()
		                                                    )) {
			return false;
		}

		if (!OntClassExpressionComparator
		                                 .equalsCollections(
		                                                    ioc1.getEquivalentClassExpressions(),
		                                                    ioc2.getEquivalentClassExpressions()
		                                                    )) {
			return false;
		}

		if (!OntClassExpressionComparator
		                                 .equalsCollections(
		                                                    ioc1.getDisjointClassExpressions(),
		                                                    ioc2.getDisjointClassExpressions()
		                                                    )) {
			return false;
		}

		// Annotations are compared last through the annotation maps that the class exposes as an
		// `IOntAnnotable`.
		if (!OntAnnotationComparator.equals(ioc1,
		                                    ioc2)) {
			return false;
		}

		// Reached only when all seven checks have matched.
		return true;

	}

}
