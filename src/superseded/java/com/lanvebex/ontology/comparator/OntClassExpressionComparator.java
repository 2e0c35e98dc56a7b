/*
 * Compares class expressions structurally. The public equals checks which kind the first
 * expression is and passes pairs of the same kind to a private helper for that kind. The helpers
 * compare properties, individuals, literals and data ranges through the sibling comparators, and
 * call equals again for nested class fillers. equalsCollections and compareCollections apply
 * equals pairwise to unordered groups; OntClassComparator uses equalsCollections for its super,
 * sub, equivalent and disjoint sets.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntDataExactCardinality;
import com.lanvebex.ontologyitf.model.IOntDataHasValue;
import com.lanvebex.ontologyitf.model.IOntDataMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntDataMinCardinality;
import com.lanvebex.ontologyitf.model.IOntDataSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.IOntObjectExactCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectHasSelf;
import com.lanvebex.ontologyitf.model.IOntObjectHasValue;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectMinCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectOneOf;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.meta.IOntCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.util.Collection;

public class OntClassExpressionComparator {

	public static boolean equals(IOntClassExpression ce1, IOntClassExpression ce2) {
		// The same reference, including both being null, is equal; exactly one null is not.
		if (ce1 == ce2)
			return true;
		if (ce1 == null || ce2 == null)
			return false;

		// Branches test ce1 in this order, so an object implementing several of these interfaces
		// is handled by the first branch it matches; when ce2 is of another kind the branch is
		// left without returning and the method ends in false.
		if (ce1 instanceof IOntClass) {
			if (ce2 instanceof IOntClass)
				return ((IOntClass) ce1).getEntityID().equals(((IOntClass) ce2).getEntityID());
		} else if (ce1 instanceof IOntObjectAllValuesFrom) {
			if (ce2 instanceof IOntObjectAllValuesFrom)
				return equals((IOntObjectAllValuesFrom) ce1, (IOntObjectAllValuesFrom) ce2);
		} else if (ce1 instanceof IOntObjectSomeValuesFrom) {
			if (ce2 instanceof IOntObjectSomeValuesFrom)
				return equals((IOntObjectSomeValuesFrom) ce1, (IOntObjectSomeValuesFrom) ce2);
		} else if (ce1 instanceof IOntObjectExactCardinality || ce1 instanceof IOntObjectMinCardinality
				|| ce1 instanceof IOntObjectMaxCardinality) {
			if (ce2 instanceof IOntObjectExactCardinality || ce2 instanceof IOntObjectMinCardinality
					|| ce2 instanceof IOntObjectMaxCardinality)
				return equalsObjectCardinality((IOntCardinality) ce1, (IOntCardinality) ce2);
		} else if (ce1 instanceof IOntObjectHasValue) {
			if (ce2 instanceof IOntObjectHasValue)
				return equals((IOntObjectHasValue) ce1, (IOntObjectHasValue) ce2);
		} else if (ce1 instanceof IOntObjectHasSelf) {
			if (ce2 instanceof IOntObjectHasSelf)
				return equals((IOntObjectHasSelf) ce1, (IOntObjectHasSelf) ce2);
		} else if (ce1 instanceof IOntObjectIntersectionOf) {
			// Members are compared as unordered collections, so an intersection of A and B equals
			// one of B and A.
			if (ce2 instanceof IOntObjectIntersectionOf)
				return equalsCollections(((IOntObjectIntersectionOf) ce1).getMembers(),
						((IOntObjectIntersectionOf) ce2).getMembers());
		} else if (ce1 instanceof IOntObjectUnionOf) {
			if (ce2 instanceof IOntObjectUnionOf)
				return equalsCollections(((IOntObjectUnionOf) ce1).getMembers(), ((IOntObjectUnionOf) ce2).getMembers());
		} else if (ce1 instanceof IOntObjectComplementOf) {
			if (ce2 instanceof IOntObjectComplementOf)
				return equals((IOntObjectComplementOf) ce1, (IOntObjectComplementOf) ce2);
		} else if (ce1 instanceof IOntObjectOneOf) {
			// One-of members are individuals, so they are compared through OntIndividualComparator
			// rather than as class expressions.
			if (ce2 instanceof IOntObjectOneOf)
				return OntIndividualComparator.equalsCollections(((IOntObjectOneOf) ce1).getMembers(),
						((IOntObjectOneOf) ce2).getMembers());
		} else if (ce1 instanceof IOntDataAllValuesFrom) {
			if (ce2 instanceof IOntDataAllValuesFrom)
				return equals((IOntDataAllValuesFrom) ce1, (IOntDataAllValuesFrom) ce2);
		} else if (ce1 instanceof IOntDataSomeValuesFrom) {
			if (ce2 instanceof IOntDataSomeValuesFrom)
				return equals((IOntDataSomeValuesFrom) ce1, (IOntDataSomeValuesFrom) ce2);
		} else if (ce1 instanceof IOntDataExactCardinality || ce1 instanceof IOntDataMinCardinality
				|| ce1 instanceof IOntDataMaxCardinality) {
			if (ce2 instanceof IOntDataExactCardinality || ce2 instanceof IOntDataMinCardinality
					|| ce2 instanceof IOntDataMaxCardinality)
				return equalsDataCardinality((IOntCardinality) ce1, (IOntCardinality) ce2);
		} else if (ce1 instanceof IOntDataHasValue) {
			if (ce2 instanceof IOntDataHasValue)
				return equals((IOntDataHasValue) ce1, (IOntDataHasValue) ce2);
		}
		// FIXME: class with unhandled types always returns false in comparison
		return false;
	}

	/**
	 * The filler goes back through the public equals, so nested restrictions are compared to any
	 * depth.
	 */
	private static boolean equals(IOntObjectAllValuesFrom ce1, IOntObjectAllValuesFrom ce2) {
		if (!OntPropertyExpressionComparator.equals(ce1.getProperty(), ce2.getProperty()))
			return false;
		if (!OntClassExpressionComparator.equals(ce1.getFiller(), ce2.getFiller()))
			return false;
		return true;
	}

	private static boolean equals(IOntObjectSomeValuesFrom ce1, IOntObjectSomeValuesFrom ce2) {
		if (!OntPropertyExpressionComparator.equals(ce1.getProperty(), ce2.getProperty()))
			return false;
		if (!OntClassExpressionComparator.equals(ce1.getFiller(), ce2.getFiller()))
			return false;
		return true;
	}

	private static boolean equalsObjectCardinality(IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression> ic1,
			IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression> ic2) {
		// Example: an exact cardinality and a min cardinality with the same property, filler and
		// number fail this test and return false at the end.
		if ((ic1 instanceof IOntObjectExactCardinality && ic2 instanceof IOntObjectExactCardinality)
				|| (ic1 instanceof IOntObjectMinCardinality && ic2 instanceof IOntObjectMinCardinality)
				|| (ic1 instanceof IOntObjectMaxCardinality && ic2 instanceof IOntObjectMaxCardinality)) {
			// Qualification flag, property, filler and number must all agree; the filler check
			// goes through equals, which also accepts two null fillers as equal.
			if (ic1.isQualified() != ic2.isQualified())
				return false;
			if (!OntPropertyExpressionComparator.equals(ic1.getProperty(), ic2.getProperty()))
				return false;
			if (!OntClassExpressionComparator.equals(ic1.getFiller(), ic2.getFiller()))
				return false;
			if (ic1.getValue() != ic2.getValue())
				return false;
			return true;
		}
		return false;
	}

	/**
	 * A has-value restriction holds one individual, compared with OntIndividualComparator.equals
	 * after the property.
	 */
	private static boolean equals(IOntObjectHasValue ce1, IOntObjectHasValue ce2) {
		if (!OntPropertyExpressionComparator.equals(ce1.getProperty(), ce2.getProperty()))
			return false;
		if (!OntIndividualComparator.equals(ce1.getValue(), ce2.getValue()))
			return false;

		return true;
	}

	/**
	 * A self restriction carries only a property, so equal properties are enough.
	 */
	private static boolean equals(IOntObjectHasSelf ce1, IOntObjectHasSelf ce2) {
		if (!OntPropertyExpressionComparator.equals(ce1.getProperty(), ce2.getProperty()))
			return false;
		return true;
	}

	/**
	 * The complemented class is compared recursively, so a complement of a complement is compared
	 * level by level.
	 */
	private static boolean equals(IOntObjectComplementOf ce1, IOntObjectComplementOf ce2) {
		if (!OntClassExpressionComparator.equals(ce1.getComplementClass(), ce2.getComplementClass()))
			return false;
		return true;
	}

	/**
	 * Data restrictions compare their fillers with OntDataRangeComparator instead of recursing
	 * into class expressions.
	 */
	private static boolean equals(IOntDataAllValuesFrom ce1, IOntDataAllValuesFrom ce2) {
		if (!OntPropertyExpressionComparator.equals(ce1.getProperty(), ce2.getProperty()))
			return false;
		if (!OntDataRangeComparator.equals(ce1.getFiller(), ce2.getFiller()))
			return false;
		return true;
	}

	private static boolean equals(IOntDataSomeValuesFrom ce1, IOntDataSomeValuesFrom ce2) {
		if (!OntPropertyExpressionComparator.equals(ce1.getProperty(), ce2.getProperty()))
			return false;
		if (!OntDataRangeComparator.equals(ce1.getFiller(), ce2.getFiller()))
			return false;
		return true;
	}

	/**
	 * Works like the object form: same cardinality kind, then qualification, property, data range
	 * filler and number.
	 */
	private static boolean equalsDataCardinality(IOntCardinality<IOntDataPropertyExpression, IOntDataRange> ic1,
			IOntCardinality<IOntDataPropertyExpression, IOntDataRange> ic2) {
		if ((ic1 instanceof IOntDataExactCardinality && ic2 instanceof IOntDataExactCardinality)
				|| (ic1 instanceof IOntDataMinCardinality && ic2 instanceof IOntDataMinCardinality)
				|| (ic1 instanceof IOntDataMaxCardinality && ic2 instanceof IOntDataMaxCardinality)) {
			if (ic1.isQualified() != ic2.isQualified())
				return false;
			if (!OntPropertyExpressionComparator.equals(ic1.getProperty(), ic2.getProperty()))
				return false;
			if (!OntDataRangeComparator.equals(ic1.getFiller(), ic2.getFiller()))
				return false;
			if (ic1.getValue() != ic2.getValue())
				return false;
			return true;
		}
		return false;
	}

	/**
	 * The literal value is compared through OntLiteralComparator after the property.
	 */
	private static boolean equals(IOntDataHasValue ce1, IOntDataHasValue ce2) {
		if (!OntPropertyExpressionComparator.equals(ce1.getProperty(), ce2.getProperty()))
			return false;
		if (!OntLiteralComparator.equals(ce1.getValue(), ce2.getValue()))
			return false;

		return true;
	}

	/**
	 * Identical references are equal and differing sizes are not; after that every element of oc1
	 * must match some element of oc2 under equals. Example: [A, B] against [B, A] has size 2 on
	 * both sides, A finds the second item and B the first, so the result is true.
	 */
	public static boolean equalsCollections(Collection<? extends IOntClassExpression> oc1,
			Collection<? extends IOntClassExpression> oc2) {
		if (oc1 == oc2)
			return true;

		// A null collection counts as size 0, so null and an empty collection compare equal.
		int size1 = (oc1 == null ? 0 : oc1.size());
		int size2 = (oc2 == null ? 0 : oc2.size());
		if (size1 != size2)
			return false;
		if (size1 == 0)
			return true;

		// The inner loop stops at the first match, so the work is at most size1 times size2 calls
		// to equals.
		for (IOntClassExpression c1 : oc1) {
			boolean match = false;
			for (IOntClassExpression c2 : oc2) {
				if (equals(c1, c2)) {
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

	/**
	 * Returns 0 if both collections hold the same expressions, -1 if the first
	 * is a strict subset of the second, 1 if the second is a strict subset of
	 * the first, and -2 if the smaller one has an expression missing from the
	 * bigger one.
	 */
	static public int compareCollections(Collection<? extends IOntClassExpression> oc1,
			Collection<? extends IOntClassExpression> oc2) {
		// Only the smaller collection is searched for in the bigger; with equal sizes oc1 stays
		// the small one. Example: oc1 = [A], oc2 = [A, B]: A is found, sizes 1 and 2 give -1; with
		// oc1 = [C] instead, C is not found and the result is -2.
		Collection<? extends IOntClassExpression> smallList = oc1;
		Collection<? extends IOntClassExpression> bigList = oc2;

		if (oc1.size() > oc2.size()) {
			smallList = oc2;
			bigList = oc1;
		}

		for (IOntClassExpression c1 : smallList) {
			boolean match = false;
			for (IOntClassExpression c2 : bigList) {
				if (equals(c1, c2)) {
					match = true;
					break;
				}
			}
			if (!match) {
				return -2;
			}
		}

		// The sign follows the original argument order, not the small and big swap above.
		if (oc1.size() == oc2.size())
			return 0;
		else if (oc1.size() < oc2.size())
			return -1;
		else
			return 1;
	}
}
