package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntInverseObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

import java.util.Collection;

/**
 * The Class OntPropertyExpressionComparator compares property expressions
 * to see if they are identical.
 */
public class OntPropertyExpressionComparator {

    /**
     * Compare two Ont Property Expressions to see if they are identical.
     *
     * @param ontPEPattern
     *            the ont PE pattern
     * @param ontPERefe
     *            the ont PE refe
     * @return true if and only if ontPEPattern is identical to ontPERefe
     */
    public static boolean equals(final IOntPropertyExpression ontPEPattern, final IOntPropertyExpression ontPERefe) {

	if (ontPEPattern == ontPERefe) {
	    return true;
	}
	if (ontPEPattern == null || ontPERefe == null) {
	    return false;
	}

	// Named data and object properties match on URI alone. Their flags and axioms are not compared
	// at this level.
	if (ontPEPattern instanceof IOntProperty
		&& ((ontPEPattern instanceof IOntDataProperty && ontPERefe instanceof IOntDataProperty)
			|| (ontPEPattern instanceof IOntObjectProperty && ontPERefe instanceof IOntObjectProperty))) {
	    return ((IOntProperty) ontPEPattern).getURI().equals(((IOntProperty) ontPERefe).getURI());
	} else if (ontPEPattern instanceof IOntAnnotationProperty && ontPERefe instanceof IOntAnnotationProperty) {
	    return ((IOntAnnotationProperty) ontPEPattern).getURI()
		    .equals(((IOntAnnotationProperty) ontPERefe).getURI());
	} else if (ontPEPattern instanceof IOntInverseObjectProperty
		&& ontPERefe instanceof IOntInverseObjectProperty) {
	    // Both arguments are non-null here, which the single-argument overload relies on.
	    return equals((IOntInverseObjectProperty) ontPEPattern, (IOntInverseObjectProperty) ontPERefe);
	}

	return false;
    }

    /**
     * Compare two OWL use as inverse of property expression to see if they are
     * identical.
     *
     * @param ontIOPPattern
     *            the ont IOP pattern
     * @param ontIOPRefe
     *            the ont IOP refe
     * @return true if and only if ontIOPPattern is identical to ontIOPRefe else
     *         false
     */
    public static boolean equals(final IOntInverseObjectProperty ontIOPPattern,
	    final IOntInverseObjectProperty ontIOPRefe) {

	// The call recurses on the wrapped expressions, so nested inverses are unwrapped one level per
	// call.
	return equals(ontIOPPattern.getObjectPropertyExpression(), ontIOPRefe.getObjectPropertyExpression());
    }

    /**
     * Compare two Collections PropertyExpressions.
     *
     * @param collectionPattern
     *            the properties pattern
     * @param collectionRefe
     *            the properties refe
     * @return true if and only if collectionPattern is identical to collectionRefe
     */
    public static boolean equalsCollection(final Collection<? extends IOntPropertyExpression> collectionPattern,
	    final Collection<? extends IOntPropertyExpression> collectionRefe) {

	if (collectionPattern == collectionRefe) {
	    return true;
	}

	final int lengthPattern = collectionPattern == null ? 0 : collectionPattern.size();
	final int lengthRefe = collectionRefe == null ? 0 : collectionRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}
	if (lengthPattern == 0) {
	    // both collections are null or empty
	    return true;
	}

	boolean found;
	// The search runs from pattern to refe and back, so [p, p] does not match [p, q].
	for (final IOntPropertyExpression opPattern : collectionPattern) {

	    found = false;
	    for (final IOntPropertyExpression opRefe : collectionRefe) {
		if (OntPropertyExpressionComparator.equals(opPattern, opRefe)) {
		    // the same property expression is found
		    found = true;
		    break;
		}
	    }
	    if (found == false) {
		return false;
	    }
	}
	for (final IOntPropertyExpression opRefe : collectionRefe) {

	    found = false;
	    for (final IOntPropertyExpression opPattern : collectionPattern) {
		if (OntPropertyExpressionComparator.equals(opPattern, opRefe)) {
		    found = true;
		    break;
		}
	    }
	    if (found == false) {
		return false;
	    }
	}
	return true;
    }
}
