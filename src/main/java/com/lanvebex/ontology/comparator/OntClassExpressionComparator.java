/*
 * Decides whether two class expressions have the same structure. The public equals checks that
 * both arguments are the same expression kind, then hands them to a private overload or a
 * collection check. Each overload compares the property through OntPropertyExpressionComparator.
 * Nested class expressions are compared by calling the public equals again, while data ranges,
 * individuals and literals go to their own comparator classes. Intersection and union members go
 * through equalsCollections, which also calls equals, so nesting of any depth is compared by
 * mutual recursion. The class keeps no state, and each method returns false as soon as one part
 * differs.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntDataExactCardinality;
import com.lanvebex.ontologyitf.model.IOntDataHasValue;
import com.lanvebex.ontologyitf.model.IOntDataMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntDataMinCardinality;
import com.lanvebex.ontologyitf.model.IOntDataSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntLiteral;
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
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

import java.util.Collection;

//=====================================
public class OntClassExpressionComparator {
	//=====================================

	//-------------------------------------------------------------------------
	public static boolean equals(final IOntClassExpression ioCE1,
	                             final IOntClassExpression ioCE2) {
		//-------------------------------------------------------------------------

		if (ioCE1 == ioCE2) {
			// The same instance, including two nulls, is equal without looking inside. This also
			// ends the recursion at once when a filler is compared with itself.
			return true;
		}
		// Identity already covers two nulls, so here exactly one side is null.
		if (ioCE1 == null || ioCE2 == null) {
			// A null on only one side is unequal. This is how a missing filler on just one of two
			// restrictions is rejected.
			return false;
		}
		// Checks run in this order and the first type ioCE1 matches decides the result. Named
		// classes compare by URI only.
		if (ioCE1 instanceof IOntClass) {
			// A named class equals only another named class. An anonymous expression on the other
			// side gives false here instead of falling through to later checks.
			if (ioCE2 instanceof IOntClass) {
				final String uri1 = ((IOntClass) ioCE1).getURI();
				final String uri2 = ((IOntClass) ioCE2).getURI();

				// Two classes with the same URI are equal, since no other field of the class is
				// read.
				return uri1.equals(uri2);
			} else {
				return false;
			}
		}

		// Each block from here on follows one pattern. When ioCE1 has the kind, ioCE2 must have it
		// too or the answer is false, so a kind mismatch never reaches a later block.
		if (ioCE1 instanceof IOntObjectAllValuesFrom) {
			if (ioCE2 instanceof IOntObjectAllValuesFrom) {
				IOntObjectAllValuesFrom ioav1 = (IOntObjectAllValuesFrom) ioCE1;
				IOntObjectAllValuesFrom ioav2 = (IOntObjectAllValuesFrom) ioCE2;

				// The static types pick the private overload for this restriction kind. The public
				// method is only the type dispatcher.
				return equals(ioav1,
				              ioav2);
			} else {
				return false;
			}
		}
		// The existential form is handled like the universal one. A some-values restriction never
		// equals an all-values one with the same property and filler, because the kind check comes
		// first.
		if (ioCE1 instanceof IOntObjectSomeValuesFrom) {
			if (ioCE2 instanceof IOntObjectSomeValuesFrom) {
				IOntObjectSomeValuesFrom iosv1 = (IOntObjectSomeValuesFrom) ioCE1;
				IOntObjectSomeValuesFrom iosv2 = (IOntObjectSomeValuesFrom) ioCE2;

				return equals(iosv1,
				              iosv2);
			} else {
				return false;
			}
		}
		// The exact, min and max forms enter together. equalsObjectCardinality then requires both
		// to be the same kind, so exact against min is false.
		if (ioCE1 instanceof IOntObjectExactCardinality
		    || ioCE1 instanceof IOntObjectMinCardinality
		    || ioCE1 instanceof IOntObjectMaxCardinality) {
			// The second argument must also be an object cardinality. A data cardinality here
			// gives false, because the data block below is never reached once ioCE1 has entered
			// this one.
			if (ioCE2 instanceof IOntObjectExactCardinality
			    || ioCE2 instanceof IOntObjectMinCardinality
			    || ioCE2 instanceof IOntObjectMaxCardinality) {
				// Unchecked cast. It relies on object cardinalities implementing IOntCardinality
				// with these type arguments.
				IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression> cardinality1 = (IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression>) ioCE1;
				IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression> cardinality2 = (IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression>) ioCE2;

				return equalsObjectCardinality(
				                               cardinality1,
				                               cardinality2
				                               );
			} else {
				return false;
			}
		}
		// Object has-value restrictions compare the property first, then the individual value.
		if (ioCE1 instanceof IOntObjectHasValue) {
			if (ioCE2 instanceof IOntObjectHasValue) {
				IOntObjectHasValue iohv1 = (IOntObjectHasValue) ioCE1;
				IOntObjectHasValue iohv2 = (IOntObjectHasValue) ioCE2;

				return equals(iohv1,
				              iohv2);
			} else {
				return false;
			}
		}

		// Self restrictions have no filler, so only the property is compared.
		if (ioCE1 instanceof IOntObjectHasSelf) {
			if (ioCE2 instanceof IOntObjectHasSelf) {
				IOntObjectHasSelf iohs1 = (IOntObjectHasSelf) ioCE1;
				IOntObjectHasSelf iohs2 = (IOntObjectHasSelf) ioCE2;

				return equals(iohs1,
				              iohs2);
			} else {
				return false;
			}

		}

		if (ioCE1 instanceof IOntObjectIntersectionOf) {
			if (ioCE2 instanceof IOntObjectIntersectionOf) {
				IOntObjectIntersectionOf ioio1 = (IOntObjectIntersectionOf) ioCE1;
				IOntObjectIntersectionOf ioio2 = (IOntObjectIntersectionOf) ioCE2;

				// Members are compared as unordered collections through equalsCollections.
				return equalsCollections(ioio1.getMembers(),
				                         ioio2.getMembers());
			} else {
				return false;
			}

		}

		// Union members use the same unordered check as intersection members. A union never equals
		// an intersection with the same members, because the kind check comes first.
		if (ioCE1 instanceof IOntObjectUnionOf) {
			if (ioCE2 instanceof IOntObjectUnionOf) {
				IOntObjectUnionOf iouo1 = (IOntObjectUnionOf) ioCE1;
				IOntObjectUnionOf iouo2 = (IOntObjectUnionOf) ioCE2;

				return equalsCollections(iouo1.getMembers(),
				                         iouo2.getMembers());
			} else {
				return false;
			}

		}

		// A complement compares its inner class expression through the public dispatcher, so the
		// inner expression may be of any kind.
		if (ioCE1 instanceof IOntObjectComplementOf) {
			if (ioCE2 instanceof IOntObjectComplementOf) {
				IOntObjectComplementOf ioco1 = (IOntObjectComplementOf) ioCE1;
				IOntObjectComplementOf ioco2 = (IOntObjectComplementOf) ioCE2;

				return equals(ioco1,
				              ioco2);
			} else {
				return false;
			}
		}

		if (ioCE1 instanceof IOntObjectOneOf) {
			if (ioCE2 instanceof IOntObjectOneOf) {
				IOntObjectOneOf ioo1 = (IOntObjectOneOf) ioCE1;
				IOntObjectOneOf ioo2 = (IOntObjectOneOf) ioCE2;

				// OneOf members go through the individual collection check, which compares named
				// individuals by URI and lets anonymous ones match.
				return OntIndividualComparator.equalsCollections(
				                                                 ioo1.getMembers(),
				                                                 ioo2.getMembers()
				                                                 );
			} else {
				return false;
			}

		}

		// Data restrictions have a data range as filler, so their overloads use
		// OntDataRangeComparator instead of this class's dispatcher.
		if (ioCE1 instanceof IOntDataAllValuesFrom) {
			if (ioCE2 instanceof IOntDataAllValuesFrom) {
				IOntDataAllValuesFrom iodav1 = (IOntDataAllValuesFrom) ioCE1;
				IOntDataAllValuesFrom iodav2 = (IOntDataAllValuesFrom) ioCE2;

				return equals(iodav1,
				              iodav2);
			} else {
				return false;
			}
		}

		if (ioCE1 instanceof IOntDataSomeValuesFrom) {
			if (ioCE2 instanceof IOntDataSomeValuesFrom) {
				IOntDataSomeValuesFrom iodsv1 = (IOntDataSomeValuesFrom) ioCE1;
				IOntDataSomeValuesFrom iodsv2 = (IOntDataSomeValuesFrom) ioCE2;
				return equals(iodsv1,
				              iodsv2);
			} else {
				return false;
			}
		}

		// The data cardinality forms enter together. equalsDataCardinality then requires both to
		// be the same kind.
		if (ioCE1 instanceof IOntDataExactCardinality
		    || ioCE1 instanceof IOntDataMinCardinality
		    || ioCE1 instanceof IOntDataMaxCardinality) {

			// An object cardinality on the second side falls into the else branch and is unequal.
			if (ioCE2 instanceof IOntDataExactCardinality
			    || ioCE2 instanceof IOntDataMinCardinality
			    || ioCE2 instanceof IOntDataMaxCardinality) {
				// At run time the cast checks only IOntCardinality, since type arguments are
				// erased. A data cardinality that is not an IOntCardinality would throw
				// ClassCastException here.
				IOntCardinality<IOntDataPropertyExpression, IOntDataRange> cardinality1 = (IOntCardinality<IOntDataPropertyExpression, IOntDataRange>) ioCE1;
				IOntCardinality<IOntDataPropertyExpression, IOntDataRange> cardinality2 = (IOntCardinality<IOntDataPropertyExpression, IOntDataRange>) ioCE2;

				return equalsDataCardinality(
				                             cardinality1,
				                             cardinality2
				                             );
			} else {
				return false;
			}
		}

		if (ioCE1 instanceof IOntDataHasValue) {
			if (ioCE2 instanceof IOntDataHasValue) {
				IOntDataHasValue iodhv1 = (IOntDataHasValue) ioCE1;
				IOntDataHasValue iodhv2 = (IOntDataHasValue) ioCE2;

				return equals(iodhv1,
				              iodhv2);
			} else {
				return false;
			}
		}

		// Expression kinds not listed above are never equal unless they are the same instance.
		return false;
	}

	//-------------------------------------------------------------------------
	private static boolean equals(
	                              final IOntObjectAllValuesFrom ioav1,
	                              final IOntObjectAllValuesFrom ioav2) {
		//-------------------------------------------------------------------------

		if (!OntPropertyExpressionComparator.equals((IOntPropertyExpression) ioav1.getProperty(),
		                                            (IOntPropertyExpression) ioav2.getProperty())) {
			// The property is checked first, so the filler is never compared when the properties
			// differ.
			return false;
		}
		// The casts route the fillers through the public dispatcher, so nested expressions of any
		// kind are compared.
		if (!equals(ioav1.getFiller(), ioav2.getFiller())) {
			// The filler comparison recurses through the public equals. Each nesting level adds a
			// stack frame, so very deep expressions use stack in proportion to their depth.
			return false;
		}

		return true;
	}

	//-------------------------------------------------------------------------
	private static boolean equals(
	                              final IOntObjectSomeValuesFrom iosv1,
	                              final IOntObjectSomeValuesFrom iosv2) {
		//-------------------------------------------------------------------------
		if (!OntPropertyExpressionComparator.equals((IOntPropertyExpression) iosv1.getProperty(),
		                                            (IOntPropertyExpression) iosv2.getProperty())) {
			return false;
		}
		// The check runs in the same order as the universal case: property first, then the filler
		// through the dispatcher.
		if (!equals(iosv1.getFiller(),
		            iosv2.getFiller())) {
			return false;
		}
		return true;
	}

	//-------------------------------------------------------------------------
	private static boolean equalsObjectCardinality(
	                                               final IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression> cardinality1,
	                                               final IOntCardinality<IOntObjectPropertyExpression, IOntClassExpression> cardinality2) {
		//-------------------------------------------------------------------------
		if ((cardinality1 instanceof IOntObjectExactCardinality
		     && cardinality2 instanceof IOntObjectExactCardinality)
		    || (cardinality1 instanceof IOntObjectMinCardinality
		        && cardinality2 instanceof IOntObjectMinCardinality)
		    || (cardinality1 instanceof IOntObjectMaxCardinality
		        && cardinality2 instanceof IOntObjectMaxCardinality)) {

			// A qualified restriction never equals an unqualified one, even with the same property
			// and count.
			if (cardinality1.isQualified() != cardinality2
			                                              .isQualified()) {
				return false;
			} else {
				// Properties are compared through OntPropertyExpressionComparator after the cast
				// to the shared property expression interface.
				if (!OntPropertyExpressionComparator.equals(
				                                            (IOntPropertyExpression) cardinality1.getProperty(),
				                                            (IOntPropertyExpression) cardinality2.getProperty()
				                                            )) {
					return false;
				}
				// Fillers are compared even when unqualified. Two null fillers are equal through
				// the identity check.
				if (!equals(cardinality1.getFiller(),
				            cardinality2.getFiller())) {
					return false;
				}
				int int1 = cardinality1.getValue();
				int int2 = cardinality2.getValue();
				// The count is compared last. Example: min 2 against min 3 is false even with the
				// same property and filler.
				return int1 == int2;
			}
		} else {
			// Different cardinality kinds are unequal even when property, filler and count agree.
			// For example, exact 2 against max 2 is false.
			return false;
		}
	}

	//-------------------------------------------------------------------------
	private static boolean equals(final IOntObjectHasValue iohv1,
	                              final IOntObjectHasValue iohv2) {
		//-------------------------------------------------------------------------

		if (!OntPropertyExpressionComparator.equals((IOntPropertyExpression) iohv1.getProperty(),
		                                            (IOntPropertyExpression) iohv2.getProperty())) {
			// Differing properties end the check before the value is looked at.
			return false;
		}

		// Anonymous values are equal only when they are the same instance, because the anonymous
		// overload always returns false.
		return OntIndividualComparator.equals(iohv1.getValue(), iohv2.getValue());

	}

	//-------------------------------------------------------------------------
	private static boolean equals(final IOntObjectHasSelf iohs1,
	                              final IOntObjectHasSelf iohs2) {
		//-------------------------------------------------------------------------
		return OntPropertyExpressionComparator.equals((IOntPropertyExpression) iohs1.getProperty(),
		                                              (IOntPropertyExpression) iohs2.getProperty());

	}

	//-------------------------------------------------------------------------
	private static boolean equals(final IOntObjectComplementOf ioco1,
	                              final IOntObjectComplementOf ioco2) {
		//-------------------------------------------------------------------------
		return OntClassExpressionComparator.equals(ioco1.getComplementClass(), ioco2
		                                                                                 .getComplementClass());
	}

	//-------------------------------------------------------------------------
	private static boolean equals(final IOntDataAllValuesFrom iodav1,
	                              final IOntDataAllValuesFrom iodav2) {
		//-------------------------------------------------------------------------

		if (!OntPropertyExpressionComparator.equals((IOntPropertyExpression) iodav1.getProperty(),
		                                            (IOntPropertyExpression) iodav2.getProperty())) {
			return false;
		}
		// The filler is a data range, so it goes to OntDataRangeComparator rather than back into
		// this class.
		if (!OntDataRangeComparator.equals(iodav1.getFiller(),
		                                   iodav2.getFiller())) {
			return false;
		}

		return true;
	}

	//-------------------------------------------------------------------------
	private static boolean equals(final IOntDataSomeValuesFrom iodsv1,
	                              final IOntDataSomeValuesFrom iodsv2) {
		//-------------------------------------------------------------------------

		if (!OntPropertyExpressionComparator.equals((IOntPropertyExpression) iodsv1.getProperty(),
		                                            (IOntPropertyExpression) iodsv2.getProperty())) {
			return false;
		}
		if (!OntDataRangeComparator.equals(iodsv1.getFiller(),
		                                   iodsv2.getFiller())) {
			return false;
		}

		return true;
	}

	//-------------------------------------------------------------------------
	private static boolean equalsDataCardinality(
	                                             final IOntCardinality<IOntDataPropertyExpression, IOntDataRange> iodc1,
	                                             final IOntCardinality<IOntDataPropertyExpression, IOntDataRange> iodc2) {
		//-------------------------------------------------------------------------
		boolean ret = false;

		// Both restrictions must be the same cardinality kind before any field is compared.
		if ((iodc1 instanceof IOntDataExactCardinality
		     && iodc2 instanceof IOntDataExactCardinality)
		    || (iodc1 instanceof IOntDataMinCardinality
		        && iodc2 instanceof IOntDataMinCardinality)
		    || (iodc1 instanceof IOntDataMaxCardinality
		        && iodc2 instanceof IOntDataMaxCardinality)) {

			// The nested checks run in the same order as the object version: qualified flag,
			// property, filler, count. ret stays false if any check fails. Example: two exact
			// restrictions with counts 1 and 2 pass the first three checks and return false at the
			// count.
			if (iodc1.isQualified() == iodc2.isQualified()) {
				if (OntPropertyExpressionComparator.equals(
				                                           (IOntPropertyExpression) iodc1.getProperty(),
				                                           (IOntPropertyExpression) iodc2.getProperty()
				                                           )) {
					if (OntDataRangeComparator.equals(iodc1.getFiller(),
					                                  iodc2.getFiller())) {
						if (iodc1.getValue() == iodc2.getValue()) {
							ret = true;
						}
					}
				}
			}
		}
		return ret;
	}

	//-------------------------------------------------------------------------
	private static boolean equals(final IOntDataHasValue iodhv1,
	                              final IOntDataHasValue iodhv2) {

		// Data has-value restrictions compare the property first, then the literal value.
		if (!OntPropertyExpressionComparator.equals((IOntPropertyExpression) iodhv1.getProperty(),
		                                            (IOntPropertyExpression) iodhv2.getProperty())) {
			return false;
		}

		// Data values are compared as literals by value, language and type.
		return OntLiteralComparator.equals(iodhv1.getValue(), iodhv2.getValue());

	}

	//-------------------------------------------------------------------------
	public static boolean equalsCollections(
	                                        final Collection<? extends IOntClassExpression> oce1,
	                                        final Collection<? extends IOntClassExpression> oce2) {
		//-------------------------------------------------------------------------

		if (oce1 == oce2) {
			// Identity covers the same collection object and two nulls.
			return true;
		}
		// A null collection counts as empty, so null equals an empty member collection.
		final int sz1 = (oce1 == null) ? 0
		                               : oce1.size();
		final int sz2 = (oce2 == null) ? 0
		                               : oce2.size();
		if (sz1 == sz2) {
			if (sz1 == 0) {
				return true;
			}
			// Each member of oce1 is looked up in oce2 with the dispatcher, and the search stops
			// at the first match. A member of oce2 is not removed when matched, so it can serve as
			// the match for more than one member of oce1. Example: with two members on each side,
			// each member of oce1 needs up to 2 comparisons, so at most 4 dispatcher calls.
			for (IOntClassExpression oce : oce1) {

				boolean ok = false;
				for (IOntClassExpression oce_other : oce2) {
					if (OntClassExpressionComparator.equals(oce,
					                                        oce_other)) {
						ok = true;
						break;
					}
				}
				if (!ok) {
					// One member of oce1 with no equal member in oce2 makes the collections
					// unequal.
					return false;
				}
			}
		} else {
			// Different sizes are unequal without any element comparison. For example, 2 members
			// against 3 is false.
			return false;
		}
		return true;
	}

}
