/*
 * Compares data ranges structurally: datatypes by entity ID, unions and intersections as unordered
 * member collections, one-of ranges through literal comparison, and datatype restrictions by base
 * datatype plus facet restrictions. Collections are checked in both directions, so each element on
 * either side needs an equal partner on the other.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntDataUnionOf;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntDatatypeRestriction;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

import java.util.Collection;

public class OntDataRangeComparator {

	public static boolean equals(IOntDataRange dr1, IOntDataRange dr2) {
		if (dr1 == dr2)
			return true;
		if (dr1 == null || dr2 == null)
			return false;

		// Both sides must be of the same kind; mixed kinds and kinds not listed fall through to
		// false.
		if (dr1 instanceof IOntDatatype && dr2 instanceof IOntDatatype)
			return ((IOntDatatype) dr1).getEntityID().equals(((IOntDatatype) dr2).getEntityID());
		else if (dr1 instanceof IOntDataUnionOf && dr2 instanceof IOntDataUnionOf)
			return equalsCollections(((IOntDataUnionOf) dr1).getMembers(), ((IOntDataUnionOf) dr2).getMembers());
		else if (dr1 instanceof IOntDataIntersectionOf && dr2 instanceof IOntDataIntersectionOf)
			return equalsCollections(((IOntDataIntersectionOf) dr1).getMembers(),
					((IOntDataIntersectionOf) dr2).getMembers());
		else if (dr1 instanceof IOntDataOneOf && dr2 instanceof IOntDataOneOf)
			return OntLiteralComparator.equalsCollections(((IOntDataOneOf) dr1).getMembers(),
					((IOntDataOneOf) dr2).getMembers());
		else if (dr1 instanceof IOntDatatypeRestriction && dr2 instanceof IOntDatatypeRestriction)
			return equals((IOntDatatypeRestriction) dr1, (IOntDatatypeRestriction) dr2);

		return false;
	}

	public static boolean equalsCollections(Collection<IOntDataRange> oc1, Collection<IOntDataRange> oc2) {
		if (oc1 == oc2)
			return true;

		// A null collection counts as size 0, so null and an empty collection compare equal.
		int size1 = (oc1 == null ? 0 : oc1.size());
		int size2 = (oc2 == null ? 0 : oc2.size());
		if (size1 != size2)
			return false;
		if (size1 == 0)
			return true;

		for (IOntDataRange dr1 : oc1) {
			boolean match = false;
			for (IOntDataRange dr2 : oc2) {
				if (equals(dr1, dr2)) {
					match = true;
					break;
				}
			}
			if (!match) {
				return false;
			}
		}
		// The reverse pass makes [a, a] and [a, b] unequal: the first pass succeeds since each a
		// finds a, but here b finds no partner.
		for (IOntDataRange dr2 : oc2) {
			boolean match = false;
			for (IOntDataRange dr1 : oc1) {
				if (equals(dr1, dr2)) {
					match = true;
					break;
				}
			}
			if (!match) {
				return false;
			}
		}
		return true;
	}

	public static boolean equals(IOntDatatypeRestriction dr1, IOntDatatypeRestriction dr2) {
		// The base datatype is compared first; a mismatch skips all facet checks.
		if (!equals(dr1.getDatatype(), dr2.getDatatype()))
			return false;
		Collection<IOntFacetRestriction> fr1s = dr1.getFacetRestrictions();
		Collection<IOntFacetRestriction> fr2s = dr2.getFacetRestrictions();
		int size1 = (fr1s == null ? 0 : fr1s.size());
		int size2 = (fr2s == null ? 0 : fr2s.size());
		if (size1 != size2)
			return false;
		if (size1 == 0)
			return true;

		for (IOntFacetRestriction fr1 : fr1s) {
			boolean match = false;
			for (IOntFacetRestriction fr2 : fr2s) {
				// A facet restriction matches only when both the constraining facet and its
				// literal value agree, so two different facets with the same value 5 do not match.
				if (fr1.getConstrainingFacet().equals(fr2.getConstrainingFacet())
						&& OntLiteralComparator.equals(fr1.getValue(), fr2.getValue())) {
					match = true;
					break;
				}
			}
			if (!match) {
				return false;
			}
		}
		for (IOntFacetRestriction fr2 : fr2s) {
			boolean match = false;
			for (IOntFacetRestriction fr1 : fr1s) {
				if (fr1.getConstrainingFacet().equals(fr2.getConstrainingFacet())
						&& OntLiteralComparator.equals(fr1.getValue(), fr2.getValue())) {
					match = true;
					break;
				}
			}
			if (!match) {
				return false;
			}
		}
		return true;
	}

}
