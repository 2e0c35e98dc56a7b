/*
 * Compares ontology individuals. `equals` first sorts the pair by kind, named or anonymous. Two
 * named individuals must agree on parent classes, different-from and same-as individuals, and data
 * and object property values, checked in that order. Related individuals inside those collections
 * go through `equalsCollections`, which matches named members by URI and only counts the others,
 * so the comparison does not call itself on them. A pair of anonymous individuals compares equal
 * only as the same reference.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;

import java.util.Collection;
import java.util.Set;

//=====================================
public class OntIndividualComparator {
	//=====================================
	public static boolean equals(final IOntIndividual oi1,
	                             final IOntIndividual oi2) {

		// Identity covers both kinds, and it is the only way two anonymous individuals can compare
		// equal.
		if (oi1 == oi2) {
			return true;
		}

		// Mixing NamedIndividual and AnonymousIndividual case
		if (oi1 instanceof IOntNamedIndividual) {
			if (oi2 instanceof IOntNamedIndividual) {
				return equals((IOntNamedIndividual) oi1,
				              (IOntNamedIndividual) oi2);
			}
			// A named individual never equals an anonymous one.
			return false;
		} else if (oi1 instanceof IOntAnonymousIndividual) {
			if (oi2 instanceof IOntAnonymousIndividual) {
				return equals((IOntAnonymousIndividual) oi1,
				              (IOntAnonymousIndividual) oi2);
			}
			return false;
		}
		// An individual of neither kind never equals anything but itself.
		return false;
	}

	//=====================================
	public static boolean equals(final IOntNamedIndividual oni1,
	                             final IOntNamedIndividual oni2) {
		//=====================================
		// name is not the ID

		if (OntClassExpressionComparator.equalsCollections(
		                                                   oni1.getParentClasses(),
		                                                   oni2.getParentClasses()
		                                                   )) {
		} else {
			// Parent classes are compared as class expression collections before any
			// individual-level data.
			return false;
		}

		// Different-from and same-as individuals are compared by URI through `equalsCollections`,
		// not by running this method on each of them.
		if (equalsCollections(
		                      oni1.getDifferentIndividuals(),
		                      oni2.getDifferentIndividuals()
		                      )) {
		} else {
			return false;
		}

		if (equalsCollections(
		                      oni1.getSameAsIndividuals(),
		                      oni2.getSameAsIndividuals()
		                      )) {
		} else {
			return false;
		}

		// With equal map sizes, each key of the first map is looked up in the second. A missing
		// key yields null there, which `OntLiteralComparator.equalsCollections` treats as empty,
		// so it fails unless the first map's collection is also empty.
		if (oni1.getDataPropertyValues().size() == oni2
		                                               .getDataPropertyValues()
		                                               .size()) {
			for (final String uri : (Set<String>) (Set) oni1.getDataPropertyValues().keySet()) {
				final Collection<IOntLiteral> props1 = oni1
				                                                       .getDataPropertyValue(uri);
				final Collection<IOntLiteral> props2 = oni2
				                                                       .getDataPropertyValue(uri);
				if (OntLiteralComparator.equalsCollections(props1, props2)) {
				} else {
					return false;
				}
			}
		} else {
			// Data property maps of different sizes are unequal.
			return false;
		}

		if (oni1.getObjectPropertyValues().size() == oni2
		                                                 .getObjectPropertyValues()
		                                                 .size()) {
			// The object property check follows the same scheme as the data property check, with
			// each key's values compared as individual collections.
			for (final String uri : (Set<String>) (Set) oni1.getObjectPropertyValues().keySet()) {
				final Collection<? extends IOntIndividual> props1 = oni1
				                                                             .getObjectPropertyValue(uri);
				final Collection<? extends IOntIndividual> props2 = oni2
				                                                             .getObjectPropertyValue(uri);
				if (equalsCollections(props1, props2)) {
				} else {
					return false;
				}
			}
			// All five checks matched.
			return true;
		}
		// Object property maps of different sizes are unequal.
		return false;
	}

	//=====================================
	public static boolean equals(final IOntAnonymousIndividual oni1,
	                             final IOntAnonymousIndividual oni2) {
		//=====================================
		return false;
	}

	//=====================================
	public static boolean equalsCollections(
	                                        final Collection<? extends IOntIndividual> oce1,
	                                        final Collection<? extends IOntIndividual> oce2) {
		//=====================================

		if (oce1 == oce2) {
			// The same reference, including two nulls, is equal.
			return true;
		}
		// A null collection counts as size 0, so null matches an empty collection.
		final int sz1 = (oce1 == null) ? 0
		                               : oce1.size();
		final int sz2 = (oce2 == null) ? 0
		                               : oce2.size();
		if (sz1 == sz2) {
			if (sz1 == 0) {
				return true;
			}
			// Only named individuals are checked, by URI. Anonymous members are not compared,
			// but both collections must hold as many of them.
			int anonymous = 0;
			// Counts the second collection's non-named members; each non-named member of the first
			// decrements the count below.
			for (final IOntIndividual oce_other : oce2) {
				if (!(oce_other instanceof IOntNamedIndividual)) {
					anonymous++;
				}
			}
			// Each named member of the first needs a named member of the second with the same URI,
			// searched from the start each time. Membership is checked but not how often a URI
			// occurs.
			for (final IOntIndividual ioCE : oce1) {

				if (ioCE instanceof IOntNamedIndividual) {
					boolean ok = false;
					for (final IOntIndividual oce_other : oce2) {
						if (oce_other instanceof IOntNamedIndividual) {
							if (((IOntNamedIndividual) ioCE).getURI()
							                                .equals(
							                                        ((IOntNamedIndividual) oce_other)
							                                        .getURI()
							                                        )) {
								ok = true;
								break;
							}
						}
					}
					if (!ok) {
						return false;
					}
				} else {
					anonymous--;
				}
			}
			// Zero means both collections hold the same number of non-named members; for [A, anon]
			// against [A, anon] the count goes 1 then 0, giving true.
			if (anonymous != 0) {
				return false;
			}
		} else {
			// Collections of different sizes are unequal.
			return false;
		}
		return true;
	}

}
