/*
 * Tests two ontology data ranges for structural equality and returns false when their kinds
 * differ. The range equals dispatches on kind. Datatypes match by URI. Unions and intersections go
 * to equalsCollections, which calls back into equals for each pair of members. One-of ranges go to
 * the literal comparator, and datatype restrictions go to the restriction overload, which compares
 * the base datatypes first and then the facets. Both collection checks match sizes first, then
 * look for each member of one side in the other, in any order.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntDataUnionOf;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntDatatypeRestriction;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

import java.util.Collection;

//=====================================
public class OntDataRangeComparator {
	//=====================================

	//-------------------------------------------------------------------------
	public static boolean equals(final IOntDataRange iodr1,
	                             final IOntDataRange iodr2) {
		//-------------------------------------------------------------------------
		boolean ret = false;

		// The same instance, or two nulls, is equal.
		if (iodr1 == iodr2) {
			ret = true;
		} else if ((iodr1 == null) || (iodr2 == null)) {
			// nop
		} else if (iodr1 instanceof IOntDatatype
		           && iodr2 instanceof IOntDatatype) {
			// Datatypes compare by URI only. A null URI on iodr1 throws a NullPointerException.
			ret = ((IOntDatatype) iodr1).getURI().equals(
			                                             ((IOntDatatype) iodr2)
			                                             .getURI()
			                                             );
		} else if (iodr1 instanceof IOntDataUnionOf
		           && iodr2 instanceof IOntDataUnionOf) {
			IOntDataUnionOf iodur1 = (IOntDataUnionOf) iodr1;
			IOntDataUnionOf iodur2 = (IOntDataUnionOf) iodr2;
			ret = equalsCollections(
			                        iodur1.getMembers(),
			                        iodur2.getMembers()
			                        );
		} else if (iodr1 instanceof IOntDataIntersectionOf
		           && iodr2 instanceof IOntDataIntersectionOf) {
			IOntDataIntersectionOf iodio1 = (IOntDataIntersectionOf) iodr1;
			IOntDataIntersectionOf iodio2 = (IOntDataIntersectionOf) iodr2;
			ret = equalsCollections(
			                        iodio1.getMembers(),
			                        iodio2.getMembers()
			                        );
		} else if (iodr1 instanceof IOntDataOneOf
		           && iodr2 instanceof IOntDataOneOf) {
			IOntDataOneOf iodoo1 = (IOntDataOneOf) iodr1;
			IOntDataOneOf iodoo2 = (IOntDataOneOf) iodr2;
			// OneOf members are literals, so they use the literal collection check.
			ret = OntLiteralComparator.equalsCollections(
			                                             iodoo1.getMembers(),
			                                             iodoo2.getMembers()
			                                             );
		} else if (iodr1 instanceof IOntDatatypeRestriction
		           && iodr2 instanceof IOntDatatypeRestriction) {
			IOntDatatypeRestriction iodtr1 = (IOntDatatypeRestriction) iodr1;
			IOntDatatypeRestriction iodtr2 = (IOntDatatypeRestriction) iodr2;
			// The casts give the arguments static restriction types, so this call resolves to the
			// restriction overload below rather than back to this method.
			ret = equals(iodtr1,
			             iodtr2);
		}

		// Different range kinds, or kinds not listed, stay false.
		return ret;
	}

	//-------------------------------------------------------------------------
	public static boolean equalsCollections(
	                                        final Collection<IOntDataRange> oce1,
	                                        final Collection<IOntDataRange> oce2) {
		//-------------------------------------------------------------------------

		if (oce1 == oce2) {
			return true;
		}
		// A null collection counts as size zero, so null and empty compare equal. The loops below
		// run only when both sides are non-null and have the same positive size.
		final int sz1 = (oce1 == null) ? 0
		                               : oce1.size();
		final int sz2 = (oce2 == null) ? 0
		                               : oce2.size();
		if (sz1 == sz2) {
			if (sz1 == 0) {
				return true;
			}
			// Each member of oce1 needs some equal member in oce2. This pass alone would accept
			// [a, a] against [a, b], since both a's find the a.
			for (IOntDataRange oce : oce1) {

				boolean ok = false;
				for (IOntDataRange oce_other : oce2) {
					if (OntDataRangeComparator.equals(oce,
					                                  oce_other)) {
						ok = true;
						break;
					}
				}
				if (!ok) {
					return false;
				}
			}
			// The reverse pass rejects that case, because b finds no match in [a, a]. Duplicates
			// are still not counted, so [a, a, b] equals [a, b, b].
			for (IOntDataRange oce : oce2) {
				boolean ok = false;
				for (IOntDataRange oce_other : oce1) {
					if (OntDataRangeComparator.equals(oce_other,
					                                  oce)) {
						ok = true;
						break;
					}
				}
				if (!ok) {
					return false;
				}
			}
		} else {
			// Unequal sizes, with null counted as zero, fail before any member is compared.
			return false;
		}
		return true;
	}

	//-------------------------------------------------------------------------
	public static boolean equals(final IOntDatatypeRestriction iodtr1,
	                             final IOntDatatypeRestriction iodtr2) {
		//-------------------------------------------------------------------------

		if (!equals(iodtr1.getDatatype(),
		            iodtr2.getDatatype())) {
			return false;
		}

		// Reached only when the base datatypes are equal, so the facets decide the rest. Neither
		// argument is null-checked here. On the dispatch path this holds, because instanceof has
		// already ruled out null.
		Collection<? extends IOntFacetRestriction> coll1 = iodtr1
		                                                         .getFacetRestrictions();
		Collection<? extends IOntFacetRestriction> coll2 = iodtr2
		                                                         .getFacetRestrictions();
		// A null facet collection counts as empty.
		int sz1 = coll1 == null ? 0
		                        : coll1.size();
		int sz2 = coll2 == null ? 0
		                        : coll2.size();
		if (sz1 == sz2) {
			// Two restrictions with matching datatypes and no facets are equal.
			if (sz1 == 0) {
				return true;
			}
			for (IOntFacetRestriction facet1 : coll1) {
				boolean ok = false;
				for (IOntFacetRestriction facet2 : coll2) {
					// A facet matches only if it has the same constraining facet and an equal
					// literal value, in any order.
					if (facet1.getConstrainingFacet()
					          .equals(facet2
					                        .getConstrainingFacet())) {

						IOntLiteral lit1 = facet1.getValue();
						IOntLiteral lit2 = facet2.getValue();

						if (OntLiteralComparator.equals(lit1, lit2)) {
							ok = true;
							break;
						}
					}
				}
				if (!ok) {
					return false;
				}
			}
			// The same two-way search as for ranges. With two facets on each side, "min 1, min 1"
			// against "min 1, max 5" passes the first pass but fails here on max 5.
			for (IOntFacetRestriction facet2 : coll2) {
				boolean ok = false;
				for (IOntFacetRestriction facet1 : coll1) {
					if (facet1.getConstrainingFacet()
					          .equals(facet2.getConstrainingFacet())
					    && OntLiteralComparator.equals(facet1.getValue(),
					                                   facet2.getValue())) {
						ok = true;
						break;
					}
				}
				if (!ok) {
					return false;
				}
			}

		} else {
			// Different facet counts make the restrictions unequal, even if every facet on one
			// side matches one on the other.
			return false;
		}

		return true;
	}
}
