/*
 * Compares individuals. The general equals sends pairs of named individuals to a structural
 * comparison of parent classes, different-from and same-as sets, and data and object property
 * values. Pairs of anonymous individuals go to their own equals, and mixed kinds give false.
 * equalsCollections matches named individuals by entity ID and anonymous ones by count, and is
 * used for every nested individual set here, so nested individuals are not compared in full.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;

import java.util.Collection;

public class OntIndividualComparator {

	public static boolean equals(IOntIndividual i1, IOntIndividual i2) {
		if (i1 == i2)
			return true;
		if (i1 instanceof IOntNamedIndividual) {
			if (i2 instanceof IOntNamedIndividual)
				return OntIndividualComparator.equals((IOntNamedIndividual) i1, (IOntNamedIndividual) i2);
			else
				// i1 is NamedIndividual and i2 is AnonymousIndividual or
				// something else
				return false;

		} else if (i1 instanceof IOntAnonymousIndividual) {
			if (i2 instanceof IOntAnonymousIndividual)
				return OntIndividualComparator.equals((IOntAnonymousIndividual) i1, (IOntAnonymousIndividual) i2);
			else
				// i1 is AnonymousIndividual and i2 is NamedIndividual or
				// something else
				return false;
		} else {
			// i1 is neither NamedIndividual nor AnonymousIndividual
			return false;
		}
	}

	public static boolean equals(IOntNamedIndividual i1, IOntNamedIndividual i2) {
		// Parent classes go through class expression comparison, which compares named classes by
		// entity ID.
		if (!OntClassExpressionComparator.equalsCollections(i1.getParentClasses(), i2.getParentClasses()))
			return false;
		if (!OntIndividualComparator.equalsCollections(i1.getDifferentIndividuals(), i2.getDifferentIndividuals()))
			return false;
		if (!OntIndividualComparator.equalsCollections(i1.getSameAsIndividuals(), i2.getSameAsIndividuals()))
			return false;

		// Data Property Values
		if (i1.getDataPropertyValues().size() != i2.getDataPropertyValues().size())
			return false;
		for (String dpiri1 : i1.getDataPropertyValues().keySet()) {
			if (!OntLiteralComparator.equalsCollections(i1.getDataPropertyValue(dpiri1),
					i2.getDataPropertyValue(dpiri1)))
				return false;
		}

		// Object Property Values
		if (i1.getObjectPropertyValues().size() != i2.getObjectPropertyValues().size())
			return false;
		// Object property targets are compared with equalsCollections, so they match by entity ID,
		// not by their own property values.
		for (String opiri1 : i1.getObjectPropertyValues().keySet()) {
			if (!equalsCollections(i1.getObjectPropertyValue(opiri1), i2.getObjectPropertyValue(opiri1)))
				return false;
		}

		return true;
	}

	public static boolean equals(IOntAnonymousIndividual i1, IOntAnonymousIndividual i2) {
		return false;
	}

	public static boolean equalsCollections(Collection<? extends IOntIndividual> oc1,
			Collection<? extends IOntIndividual> oc2) {
		if (oc1 == oc2)
			return true;

		int size1 = (oc1 == null ? 0 : oc1.size());
		int size2 = (oc2 == null ? 0 : oc2.size());
		if (size1 != size2)
			return false;
		if (size1 == 0)
			return true;

		// FIXME : AnonymousIndividual objects are only matched by count;
		// named individuals of the first collection are matched by ID
		int anonymous = 0;
		// Counts oc2 items that are not named; each non-named item of oc1 then subtracts one.
		// Example: oc1 = [n1, anon], oc2 = [anon, n1]: count starts at 1, n1 finds n1 by ID, anon
		// brings the count to 0, so true.
		for (IOntIndividual i2 : oc2) {
			if (!(i2 instanceof IOntNamedIndividual))
				anonymous++;
		}
		for (IOntIndividual i1 : oc1) {
			boolean match = false;
			// With oc1 = [n1, anon] and oc2 = [anon, anon], n1 finds no named partner and the
			// method returns false here.
			if (i1 instanceof IOntNamedIndividual) {
				for (IOntIndividual i2 : oc2) {
					if (i2 instanceof IOntNamedIndividual) {
						if (((IOntNamedIndividual) i1).getEntityID().equals(((IOntNamedIndividual) i2).getEntityID())) {
							match = true;
							break;
						}
					}
				}
				if (!match) {
					return false;
				}
			} else {
				anonymous--;
			}
		}
		return anonymous == 0;
	}
}
