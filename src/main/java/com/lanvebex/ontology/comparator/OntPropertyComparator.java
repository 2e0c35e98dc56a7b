package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

import java.util.Collection;
import java.util.Iterator;

/**
 * The Class OntPropertyComparator compares properties to see if they are
 * identical.
 */
public class OntPropertyComparator {

    /**
     * Compare properties.
     *
     * @param ontPPattern
     *            the ont P pattern
     * @param ontPRefe
     *            the ont P refe
     * @return true if and only if ontPPattern is identical to ontPRefe else false
     */
    public static boolean equals(final IOntProperty<?, ?> ontPPattern, final IOntProperty<?, ?> ontPRefe) {
	// The identity check also covers both arguments being null, which returns true before the null
	// test below.
	if (ontPPattern == ontPRefe) {
	    return true;
	}
	// Both arguments must be the same kind (object, data or annotation). A mismatch returns false
	// before any URI or flag is read, which also makes the casts in the dispatch below valid.
	if (ontPPattern == null || ontPRefe == null
		|| !((ontPPattern instanceof IOntObjectProperty && ontPRefe instanceof IOntObjectProperty)
			|| (ontPPattern instanceof IOntDataProperty && ontPRefe instanceof IOntDataProperty)
			|| (ontPPattern instanceof IOntAnnotationProperty && ontPRefe instanceof IOntAnnotationProperty))) {
	    return false;
	}
	// Cheap scalar checks come first so the collection scans below run only for candidates that
	// already agree on URI, functional and deprecated.
	if (!ontPPattern.getURI().equals(ontPRefe.getURI())
		|| ontPPattern.isFunctional() != ontPRefe.isFunctional()
		|| ontPPattern.isDeprecated() != ontPRefe.isDeprecated()) {
	    return false;
	}

	// Annotations and domains are checked here for every kind, so the kind-specific overloads
	// below do not repeat them.
	if (!OntAnnotationComparator.equals(ontPPattern, ontPRefe)) {
	    return false;
	}
	if (!OntClassExpressionComparator.equalsCollections(ontPPattern.getDomains(), ontPRefe.getDomains())) {
	    return false;
	}

	// The type test on line 32 guarantees that ontPRefe has the same kind as ontPPattern, so each
	// cast below succeeds.
	if (ontPPattern instanceof IOntObjectProperty) {
	    return equals((IOntObjectProperty) ontPPattern, (IOntObjectProperty) ontPRefe);
	} else if (ontPPattern instanceof IOntDataProperty) {
	    return equals((IOntDataProperty) ontPPattern, (IOntDataProperty) ontPRefe);
	} else if (ontPPattern instanceof IOntAnnotationProperty) {
	    return equals((IOntAnnotationProperty) ontPPattern, (IOntAnnotationProperty) ontPRefe);
	}
	return false;
    }

    /**
     * Compare two OWL Object Properties expression to see if they are identical.
     *
     * @param ontOPPattern
     *            the ont OP pattern
     * @param ontOPRefe
     *            the ont OP refe
     * @return true if and only if ontOPPattern is identical to ontOPRefe
     */
    private static boolean equals(final IOntObjectProperty ontOPPattern, final IOntObjectProperty ontOPRefe) {

	// The && chain stops at the first mismatch. Boolean characteristics are compared before the
	// collection scans, which cost a nested loop each.
	if (ontOPPattern.isInverseFunctional() == ontOPRefe.isInverseFunctional()
		&& ontOPPattern.isTransitive() == ontOPRefe.isTransitive()
		&& ontOPPattern.isSymmetric() == ontOPRefe.isSymmetric()
		&& ontOPPattern.isAsymmetric() == ontOPRefe.isAsymmetric()
		&& ontOPPattern.isReflexive() == ontOPRefe.isReflexive()
		&& ontOPPattern.isIrreflexive() == ontOPRefe.isIrreflexive()
		&& OntClassExpressionComparator.equalsCollections(ontOPPattern.getRanges(), ontOPRefe.getRanges())
		&& OntPropertyExpressionComparator.equalsCollection(ontOPPattern.getSuperProperties(),
			ontOPRefe.getSuperProperties())
		&& OntPropertyExpressionComparator.equalsCollection(ontOPPattern.getSubProperties(),
			ontOPRefe.getSubProperties())
		&& OntPropertyExpressionComparator.equalsCollection(ontOPPattern.getDisjointProperties(),
			ontOPRefe.getDisjointProperties())
		&& OntPropertyExpressionComparator.equalsCollection(ontOPPattern.getEquivalentProperties(),
			ontOPRefe.getEquivalentProperties())
		&& equalsCollections(ontOPPattern.getPropertyChainAxioms(), ontOPRefe.getPropertyChainAxioms())
		&& equalsCollectionsIOP(ontOPPattern.getInverseProperties(), ontOPRefe.getInverseProperties())) {
	    return true;
	}

	return false;
    }

    /**
     * Compare two OWL Data Properties expression to see if they are identical.
     *
     * @param ontDPPattern
     *            the ont DP pattern
     * @param ontDPRefe
     *            the ont DP refe
     * @return true if and only if ontDPPattern is identical to ontDPRefe
     */
    private static boolean equals(final IOntDataProperty ontDPPattern, final IOntDataProperty ontDPRefe) {

	// The functional flag, annotations and domains were already compared by the caller. Only
	// ranges and related properties remain.
	if (OntDataRangeComparator.equalsCollections(ontDPPattern.getRanges(), ontDPRefe.getRanges())
		&& OntPropertyExpressionComparator.equalsCollection(ontDPPattern.getSuperProperties(),
			ontDPRefe.getSuperProperties())
		&& OntPropertyExpressionComparator.equalsCollection(ontDPPattern.getSubProperties(),
			ontDPRefe.getSubProperties())
		&& OntPropertyExpressionComparator.equalsCollection(ontDPPattern.getDisjointProperties(),
			ontDPRefe.getDisjointProperties())
		&& OntPropertyExpressionComparator.equalsCollection(ontDPPattern.getEquivalentProperties(),
			ontDPRefe.getEquivalentProperties())) {
	    return true;
	}

	return false;
    }

    /**
     * Compare two ONT Annotation Properties expression to see if they are identical.
     *
     * @param ontAPPattern
     *            the ont AP pattern
     * @param ontAPRefe
     *            the ont AP refe
     * @return true if and only if ontAPPattern is identical to ontAPRefe
     */
    public static boolean equals(final IOntAnnotationProperty ontAPPattern, final IOntAnnotationProperty ontAPRefe) {
	// This overload is public and is also called directly with annotation-typed arguments. On that
	// path, annotations and the functional flag are not compared.
	if (ontAPPattern == ontAPRefe) {
	    return true;
	}
	if (ontAPPattern == null || ontAPRefe == null) {
	    return false;
	}

	// Annotation property domains and ranges are plain strings, so they use the string comparison
	// instead of class or data range comparators.
	if (ontAPPattern.getURI().equals(ontAPRefe.getURI())
		&& ontAPPattern.isDeprecated() == ontAPRefe.isDeprecated()
		&& equalsStringCollections(ontAPPattern.getDomains(), ontAPRefe.getDomains())
		&& equalsStringCollections(ontAPPattern.getRanges(), ontAPRefe.getRanges())
		&& OntPropertyExpressionComparator.equalsCollection(ontAPPattern.getSuperProperties(),
			ontAPRefe.getSuperProperties())
		&& OntPropertyExpressionComparator.equalsCollection(ontAPPattern.getSubProperties(),
			ontAPRefe.getSubProperties())) {
	    return true;
	}

	return false;
    }

    /**
     * Compare two collections of string to see if they are identical.
     *
     * @param collectionPattern
     *            the properties pattern
     * @param collectionRefe
     *            the properties refe
     * @return the boolean
     */
    public static boolean equalsStringCollections(final Collection<String> collectionPattern,
	    final Collection<String> collectionRefe) {
	if (collectionPattern == collectionRefe) {
	    return true;
	}
	// A null collection is treated as empty, so null and an empty collection compare equal.
	final int lengthPattern = collectionPattern == null ? 0 : collectionPattern.size();
	final int lengthRefe = collectionRefe == null ? 0 : collectionRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}
	if (lengthPattern == 0) {
	    return true;
	}

	// The comparison is order-insensitive and checks containment both ways after the size check.
	// With duplicates, [a, a, b] and [a, b, b] still compare equal.
	if (collectionPattern.containsAll(collectionRefe) && collectionRefe.containsAll(collectionPattern)) {
	    return true;
	}
	return false;
    }

    /**
     * Compare two Collections IOntObjectPropertyChain.
     *
     * @param collectionOPCPattern
     *            the Collection IOntPropertyChain pattern
     * @param collectionOPCRefe
     *            the Collection IOntPropertyChain refe
     * @return true if and only if collectionOPCPattern is identical to
     *         collectionOPCRefe
     */
    public static boolean equalsCollections(final Collection<IOntObjectPropertyChain> collectionOPCPattern,
	    final Collection<IOntObjectPropertyChain> collectionOPCRefe) {

	// The identity check also covers both collections being null.
	if (collectionOPCPattern == collectionOPCRefe) {
	    return true;
	}
	final int lengthPattern = collectionOPCPattern == null ? 0 : collectionOPCPattern.size();
	final int lengthRefe = collectionOPCRefe == null ? 0 : collectionOPCRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}
	if (lengthPattern == 0) {
	    // both collections are null or empty
	    return true;
	}

	boolean found;
	// Each pattern chain only needs some matching chain in refe. Two pattern chains may match the
	// same refe chain, since nothing pairs them one-to-one.
	for (final IOntObjectPropertyChain opcPattern : collectionOPCPattern) {

	    found = false;
	    for (final IOntObjectPropertyChain opcRefe : collectionOPCRefe) {
		// Chain members are compared in order, so the chain [p, q] does not match [q, p].
		if (equalsChain(opcPattern.getChain(), opcRefe.getChain())) {
		    // the same property chain is found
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

    /**
     * Compare two property chains element by element, in order.
     *
     * @param chainPattern
     *            the chain pattern
     * @param chainRefe
     *            the chain refe
     * @return true if and only if both chains hold equal properties in the same order
     */
    private static boolean equalsChain(final Collection<? extends IOntObjectPropertyExpression> chainPattern,
	    final Collection<? extends IOntObjectPropertyExpression> chainRefe) {
	final int lengthPattern = chainPattern == null ? 0 : chainPattern.size();
	final int lengthRefe = chainRefe == null ? 0 : chainRefe.size();
	if (lengthPattern != lengthRefe) {
	    return false;
	}
	if (lengthPattern == 0) {
	    return true;
	}
	final Iterator<? extends IOntObjectPropertyExpression> itRefe = chainRefe.iterator();
	for (final IOntObjectPropertyExpression opePattern : chainPattern) {
	    if (!OntPropertyExpressionComparator.equals(opePattern, itRefe.next())) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Compare two Collections IOntObjectPropertyExpression.
     *
     * @param collectionPattern
     *            the Collection IOntObjectPropertyExpression pattern
     * @param collectionRefe
     *            the Collection IOntObjectPropertyExpression refe
     * @return true if and only if collectionPattern is identical to collectionRefe
     */
    public static boolean equalsCollectionsIOP(final Collection<IOntObjectPropertyExpression> collectionPattern,
	    final Collection<IOntObjectPropertyExpression> collectionRefe) {

	// The same two-way search as for any property expressions.
	return OntPropertyExpressionComparator.equalsCollection(collectionPattern, collectionRefe);
    }

}
