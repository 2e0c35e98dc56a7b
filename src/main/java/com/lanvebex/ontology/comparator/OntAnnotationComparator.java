/*
 * Decides whether two annotatable objects carry equivalent annotations. `equals` reads each side's
 * map from property key to value set and requires the same keys. For every key it hands the two
 * value sets to `equalsCollections`. That method compares only the literal values, through
 * `OntLiteralComparator`, pairing each literal of the first set with a distinct literal of the
 * second.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotable;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

//=====================================
public class OntAnnotationComparator {
	//=====================================

	//-------------------------------------------------------------------------
	public static boolean equals(final IOntAnnotable ioAnnotable1,
	                             final IOntAnnotable ioAnnotable2) {
		//-------------------------------------------------------------------------
		if (ioAnnotable1 == ioAnnotable2) {
			// Same reference, including both null, is equal before any getter is called.
			return true;
		}

		boolean ret = false;

		final Hashtable<String, Set<IOntAnnotationValue>> annotationProperties1 = ioAnnotable1
		                                                                                         .getAnnotationPropertyValues();
		final Hashtable<String, Set<IOntAnnotationValue>> annotationProperties2 = ioAnnotable2
		                                                                                         .getAnnotationPropertyValues();

		// A null map counts as size 0, so a null map and an empty map compare equal.
		final int sz1 = (annotationProperties1 == null) ? 0
		                                                : annotationProperties1
		                                                                       .size();
		final int sz2 = (annotationProperties2 == null) ? 0
		                                                : annotationProperties2
		                                                                       .size();
		// With equal sizes, finding every key of the first map in the second proves the key sets
		// are identical, so no reverse pass over the second map is needed.
		if (sz1 == sz2) {
			if (sz1 > 0) {
				Enumeration<String> key1s = annotationProperties1.keys();
				while (key1s.hasMoreElements()) {
					String key = key1s.nextElement();
					// Reaching here means sz1 is positive and equals sz2, so the second map is not
					// null.
					if (!annotationProperties2.containsKey(key)) {
						return false;
					}
					Collection<IOntAnnotationValue> annotationValues1 = annotationProperties1
					                                                                         .get(key);
					Collection<IOntAnnotationValue> annotationValues2 = annotationProperties2
					                                                                         .get(key);

					if (!OntAnnotationComparator.equalsCollections(
					                                               annotationValues1,
					                                               annotationValues2
					                                               )) {
						return false;
					}
				}
			}
			// Both sizes zero lands here directly and gives true without reading any key.
			ret = true;
		}

		// False only when the map sizes differ; a mismatch inside the loop has already returned.
		return ret;

	}

	//-------------------------------------------------------------------------
	private static boolean equalsCollections(
	                                         final Collection<IOntAnnotationValue> cAnnotationValues1,
	                                         final Collection<IOntAnnotationValue> cAnnotationValue2) {
		//-------------------------------------------------------------------------
		final int sz1 = (cAnnotationValues1 == null) ? 0
		                                             : cAnnotationValues1
		                                                                  .size();
		final int sz2 = (cAnnotationValue2 == null) ? 0
		                                            : cAnnotationValue2
		                                                               .size();
		// Sizes count every value, literal or not, so the two sets must hold the same total number
		// of values even though non-literals are never compared.
		if (sz1 != sz2) {
			return false;
		}

		if (sz1 == 0) {
			return true;
		}

		// only literal values are compared, other values always match
		final List<IOntAnnotationValue> literals2 = new ArrayList<IOntAnnotationValue>();
		for (IOntAnnotationValue oav2 : cAnnotationValue2) {
			if (oav2 instanceof IOntLiteral) {
				literals2.add(oav2);
			}
		}
		search: for (IOntAnnotationValue oav1 : cAnnotationValues1) {
			// Non-literal values are skipped. Each literal of the first collection is matched
			// to a distinct literal of the second.
			if (oav1 instanceof IOntLiteral) {
				for (Iterator<IOntAnnotationValue> it = literals2.iterator(); it.hasNext();) {
					IOntAnnotationValue oav2 = it.next();
					if (oav2 instanceof IOntLiteral) {

						if (OntLiteralComparator.equals((IOntLiteral) oav1,
						                                (IOntLiteral) oav2)) {
							it.remove();
							continue search;
						}
					}
				}
				// No unmatched literal in the second collection equals this literal.
				return false;
			}
		}
		// Leftover literals mean the second set has more literals than the first; for [a, n]
		// against [a, b] with n non-literal, a consumes a, b remains, and the result is false.
		return literals2.isEmpty();
	}

}
