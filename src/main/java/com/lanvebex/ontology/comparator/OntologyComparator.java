/*
 * Decides whether two ontologies hold the same content by checking, in a fixed order, the ontology
 * URI, the directly imported documents, then each kind of entity (classes, data properties, object
 * properties, annotation properties, named individuals, datatypes) and finally the ontology's own
 * annotations. Each entity kind follows one scheme: compare the collection sizes, then look up
 * each pattern entity by URI in the reference ontology and hand the pair to the comparator for
 * that kind. The first difference returns false at once, so later kinds are never examined.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

import java.util.Collection;

/**
 * The Class OntologyComparator checks if two ontologies are the same.
 */
public class OntologyComparator {

    /**
     * Are equal.
     *
     * @param ontologyPattern
     *            the ontology pattern
     * @param ontologyRefe
     *            the ontology refe
     * @return true, if successful
     */
    public static boolean equals(final IOntology ontologyPattern, final IOntology ontologyRefe) {

	// Two nulls pass here as identical, but a null pattern with a non-null reference throws a
	// NullPointerException on the getURI call below.
	if (ontologyPattern == ontologyRefe) {
	    return true;
	}

	// Use the URI of the ontology
	if (!ontologyPattern.getURI().equals(ontologyRefe.getURI())) {
	    return false;
	}

	// check imported ontologies
	if (!ontologyPattern.getDirectlyImportsDocuments().containsAll(ontologyRefe.getDirectlyImportsDocuments())
		|| !ontologyRefe.getDirectlyImportsDocuments()
			.containsAll(ontologyPattern.getDirectlyImportsDocuments())) {
	    // Reached when either import collection holds a document the other lacks; the two-way
	    // containsAll ignores order and duplicates, so [a, a, b] matches [b, a].
	    return false;
	}

	Collection<IOntClass> classesPattern = ontologyPattern.getClasses(true);
	Collection<IOntClass> classesRefe = ontologyRefe.getClasses(true);

	// A null collection counts as size zero, so a null collection and an empty one are treated as
	// equal.
	int lengthPattern = classesPattern == null ? 0 : classesPattern.size();
	int lengthRefe = classesRefe == null ? 0 : classesRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}
	if (lengthPattern > 0) {
	    IOntClass ontClassP;
	    // compare classes
	    for (final IOntClass ontClassPattern : classesPattern) {
		// The reference class is found by URI rather than by position, so the iteration order of
		// either collection does not matter.
		ontClassP = ontologyRefe.getClass(ontClassPattern.getURI());
		if (ontClassP == null) {
		    // Classes are not identical
		    return false;
		}
		// The full class comparison runs only after the URI lookup has found a reference class.
		if (!OntClassComparator.equals(ontClassPattern, ontClassP)) {
		    return false;
		}
	    }
	}

	Collection<IOntDataProperty> dataPropertiesPattern = ontologyPattern.getDataProperties(true);
	Collection<IOntDataProperty> dataPropertiesRefe = ontologyRefe.getDataProperties(true);

	lengthPattern = dataPropertiesPattern == null ? 0 : dataPropertiesPattern.size();
	lengthRefe = dataPropertiesRefe == null ? 0 : dataPropertiesRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}

	if (lengthPattern > 0) {
	    IOntDataProperty ontDataPropertyP;
	    // compare data property
	    for (final IOntDataProperty ontDataPropertyPattern : dataPropertiesPattern) {
		ontDataPropertyP = ontologyRefe.getDataProperty(ontDataPropertyPattern.getURI());
		if (ontDataPropertyP == null) {
		    // Data properties are not identical
		    return false;
		}
		// The cast selects the IOntProperty overload, which checks kind, URI, functional and
		// deprecated flags, annotations and domains, then dispatches to the data-property
		// comparison of ranges and related properties.
		if (!OntPropertyComparator.equals((IOntProperty) ontDataPropertyPattern, (IOntProperty) ontDataPropertyP)) {
		    return false;
		}
	    }
	}

	Collection<IOntObjectProperty> objectPropertiesPattern = ontologyPattern.getObjectProperties(true);
	Collection<IOntObjectProperty> objectPropertiesRefe = ontologyRefe.getObjectProperties(true);

	lengthPattern = objectPropertiesPattern == null ? 0 : objectPropertiesPattern.size();
	lengthRefe = objectPropertiesRefe == null ? 0 : objectPropertiesRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}

	if (lengthPattern > 0) {
	    IOntObjectProperty ontObjectPropertyP;
	    // compare Object property
	    for (final IOntObjectProperty ontObjecttPropertyP : objectPropertiesPattern) {
		ontObjectPropertyP = ontologyRefe.getObjectProperty(ontObjecttPropertyP.getURI());
		if (ontObjectPropertyP == null) {
		    // Object properties are not identical
		    return false;
		}
		// Same route as data properties, but the dispatch ends in the object-property comparison,
		// which adds the characteristic flags, ranges, property chains and inverse properties.
		if (!OntPropertyComparator.equals((IOntProperty) ontObjecttPropertyP, (IOntProperty) ontObjectPropertyP)) {
		    return false;
		}
	    }
	}

	Collection<IOntAnnotationProperty> annotationPropertiesPattern = ontologyPattern.getAnnotationProperties(true);
	Collection<IOntAnnotationProperty> annotationPropertiesRefe = ontologyRefe.getAnnotationProperties(true);

	lengthPattern = annotationPropertiesPattern == null ? 0 : annotationPropertiesPattern.size();
	lengthRefe = annotationPropertiesRefe == null ? 0 : annotationPropertiesRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}

	if (lengthPattern > 0) {
	    IOntAnnotationProperty ontAnnotationPropertyP;
	    // compare annotation property
	    for (final IOntAnnotationProperty ontAnnotationProperty : annotationPropertiesPattern) {
		ontAnnotationPropertyP = ontologyRefe.getAnnotationProperty(ontAnnotationProperty.getURI());
		if (ontAnnotationPropertyP == null) {
		    // Annotation properties are not identical
		    return false;
		}
		// The annotation-property overload checks URI, deprecation, string domains and ranges, and
		// super and sub properties.
		if (!OntPropertyComparator.equals(ontAnnotationProperty, ontAnnotationPropertyP)) {
		    return false;
		}
	    }
	}

	Collection<IOntNamedIndividual> namedIndividualPattern = ontologyPattern.getNamedIndividuals(true);
	Collection<IOntNamedIndividual> namedIndividualRefe = ontologyRefe.getNamedIndividuals(true);

	lengthPattern = namedIndividualPattern == null ? 0 : namedIndividualPattern.size();
	lengthRefe = namedIndividualRefe == null ? 0 : namedIndividualRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}

	if (lengthPattern > 0) {
	    IOntNamedIndividual ontNamedIndividualP;
	    // compare named individual
	    for (final IOntNamedIndividual ontNamedIndividualPattern : namedIndividualPattern) {
		ontNamedIndividualP = ontologyRefe.getNamedIndividual(ontNamedIndividualPattern.getURI());
		if (ontNamedIndividualP == null) {
		    // Named individuals are not identical
		    return false;
		}
		if (!OntIndividualComparator.equals(ontNamedIndividualPattern, ontNamedIndividualP)) {
		    return false;
		}
	    }
	}

	Collection<IOntDatatype> datatypePattern = ontologyPattern.getDatatypes(true);
	Collection<IOntDatatype> datatypeRefe = ontologyRefe.getDatatypes(true);

	lengthPattern = datatypePattern == null ? 0 : datatypePattern.size();
	lengthRefe = datatypeRefe == null ? 0 : datatypeRefe.size();

	if (lengthPattern != lengthRefe) {
	    return false;
	}

	if (lengthPattern > 0) {
	    IOntDatatype ontDatatypeP;
	    // compare datatype
	    for (final IOntDatatype ontDatatypePattern : datatypePattern) {
		// A URI starting with "_:" marks an anonymous datatype; it is neither looked up nor
		// compared, yet still counts in the size check above, so one anonymous pattern datatype
		// must be balanced by one extra datatype in the reference.
		if (ontDatatypePattern.getURI().startsWith("_:")) {
		    // anonymous datatypes are skipped
		    continue;
		}
		ontDatatypeP = ontologyRefe.getDatatype(ontDatatypePattern.getURI());
		if (ontDatatypeP == null) {
		    // Datatypes are not identical
		    return false;
		}
		if (!OntDataRangeComparator.equals(ontDatatypePattern, ontDatatypeP)) {
		    return false;
		}
	    }
	}

	// Ontology-level annotations are compared only after every entity kind has matched.
	if (!OntAnnotationComparator.equals(ontologyPattern, ontologyRefe)) {

	    return false;
	}

	return true;

    }

}
