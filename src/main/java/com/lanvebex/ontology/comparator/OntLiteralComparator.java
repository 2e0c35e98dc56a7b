/*
 * Compares literals and collections of literals. Two literals are equal when their value, language
 * and type strings all match, with null read as the empty string. `equalsCollections` requires
 * equal sizes and then checks, in both directions, that every literal has an equal one in the
 * other collection.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntLiteral;

import java.util.Collection;

//=====================================
public class OntLiteralComparator {
	//=====================================

	//-------------------------------------------------------------------------
	public static boolean equals(final IOntLiteral oil1,
	                             final IOntLiteral oil2) {
		//-------------------------------------------------------------------------
		if(oil1 == oil2) {
			// Same reference, including both null, is equal before any getter is called.
			return true;
		}
		
		String str1;
		String str2;

		str1 = oil1.getValue();
		str2 = oil2.getValue();
		// Null is replaced by the empty string, so a null value equals an empty one.
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		if (!str1.equals(str2)) {
			return false;
		}

		str1 = oil1.getLang();
		str2 = oil2.getLang();
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		// `String.equals` is case-sensitive, so language tags "en" and "EN" make literals unequal.
		if (!str1.equals(str2)) {
			return false;
		}

		str1 = oil1.getType();
		str2 = oil2.getType();
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		// The type is compared last, with the same null handling as value and language.
		return str1.equals(str2);
	}

	//-------------------------------------------------------------------------
	public static boolean equalsCollections(
	                                        final Collection<IOntLiteral> oil1,
	                                        final Collection<IOntLiteral> oil2) {
		//-------------------------------------------------------------------------

		if (oil1 == oil2) {
			// The same reference, including two nulls, is equal.
			return true;
		}
		final int sz1 = (oil1 == null) ? 0
		                               : oil1.size();
		final int sz2 = (oil2 == null) ? 0
		                               : oil2.size();
		// Null counts as empty. Literals are matched by existence in both directions, so [x, x]
		// against [x, y] fails.
		if (sz1 == sz2) {
			if (sz1 == 0) {
				return true;
			}
			// First direction: each literal of the first collection must equal some literal of the
			// second.
			for (IOntLiteral oce : oil1) {

				boolean ok = false;
				for (IOntLiteral oce_other : oil2) {
					if (OntLiteralComparator.equals(oce,
					                                oce_other)) {
						ok = true;
						break;
					}
				}
				if (!ok) {
					return false;
				}
			}
			// The reverse pass catches a literal of the second collection with no equal in the
			// first, which the first pass alone can miss when duplicates occur.
			for (IOntLiteral oce : oil2) {
				boolean ok = false;
				for (IOntLiteral oce_other : oil1) {
					if (OntLiteralComparator.equals(oce_other,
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
			return false;
		}
		// Reached only when sizes match and both passes found a partner for every literal.
		return true;
	}

}
