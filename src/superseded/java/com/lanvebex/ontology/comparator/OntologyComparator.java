/*
 * Decides whether two ontologies hold the same content. They must share entity ID and imported
 * documents. For classes, data, object and annotation properties and named individuals, the counts
 * must match, and each entity of the first must have an entity with the same ID in the second that
 * its comparator finds equal. The ontologies' own annotations are compared last, and the first
 * mismatch returns false.
 */
package com.lanvebex.ontology.comparator;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Collection;

public class OntologyComparator {

	public static boolean equals(IOntology o0, IOntology o1) {
		if(o0 == o1) return true;
		//TODO o.getOntologyDocumentIRI()
		if(o0.getEntityID().equals(o1.getEntityID()) == false) return false;

		//import
		if(o0.getDirectlyImportsDocuments().containsAll(o1.getDirectlyImportsDocuments()) == false) return false;
		// Checking containment both ways compares the imports without regard to order.
		if(o1.getDirectlyImportsDocuments().containsAll(o0.getDirectlyImportsDocuments()) == false) return false;
		
		//class
		Collection<IOntClass> classes0 = o0.getClasses(true);
		Collection<IOntClass> classes1 = o1.getClasses(true);
		// A null entity collection counts as empty.
		int size0 = classes0 == null ? 0 : classes0.size();
		int size1 = classes1 == null ? 0 : classes1.size();
		if(size0 != size1) return false;
		if(size0 > 0) {
			IOntClass c1;
			for(IOntClass c0 : classes0) {
				// Entities are looked up in the second ontology by the first one's IDs. For o0
				// with classes A and B and o1 with A and C, the counts match at 2, A compares, and
				// B is not found, so the result is false.
				c1 = o1.getClass(c0.getEntityID());
				if(c1 != null) {
					if(OntClassComparator.equals(c0, c1) == false) return false;
				}
				else return false;
			}
		}
		
		//data property
		Collection<IOntDataProperty> dataProperties0 = o0.getDataProperties(true);
		Collection<IOntDataProperty> dataProperties1 = o1.getDataProperties(true);
		size0 = dataProperties0 == null ? 0 : dataProperties0.size();
		size1 = dataProperties1 == null ? 0 : dataProperties1.size();
		if(size0 != size1) return false;
		if(size0 > 0) {
			IOntDataProperty c1;
			for(IOntDataProperty c0 : dataProperties0) {
				c1 = o1.getDataProperty(c0.getEntityID());
				if(c1 != null) {
					// This call resolves to the general IOntProperty entry, because the
					// data-specific overload is private, so kind, flags, annotations and domains
					// are checked as well.
					if(OntPropertyComparator.equals(c0, c1) == false) return false;
				}
				else return false;
			}
		}
		
		//object property
		Collection<IOntObjectProperty> objectProperties0 = o0.getObjectProperties(true);
		Collection<IOntObjectProperty> objectProperties1 = o1.getObjectProperties(true);
		size0 = objectProperties0 == null ? 0 : objectProperties0.size();
		size1 = objectProperties1 == null ? 0 : objectProperties1.size();
		if(size0 != size1) return false;
		if(size0 > 0) {
			IOntObjectProperty c1;
			for(IOntObjectProperty c0 : objectProperties0) {
				c1 = o1.getObjectProperty(c0.getEntityID());
				if(c1 != null) {
					if(OntPropertyComparator.equals(c0, c1) == false) return false;
				}
				else return false;
			}
		}
		
		//annotation property
		Collection<IOntAnnotationProperty> annotationProperties0 = o0.getAnnotationProperties(true);
		Collection<IOntAnnotationProperty> annotationProperties1 = o1.getAnnotationProperties(true);
		size0 = annotationProperties0 == null ? 0 : annotationProperties0.size();
		size1 = annotationProperties1 == null ? 0 : annotationProperties1.size();
		if(size0 != size1) return false;
		if(size0 > 0) {
			IOntAnnotationProperty c1;
			for(IOntAnnotationProperty c0 : annotationProperties0) {
				c1 = o1.getAnnotationProperty(c0.getEntityID());
				if(c1 != null) {
					// This resolves to the public annotation-property overload, which compares
					// neither annotations nor the functional flag.
					if(OntPropertyComparator.equals(c0, c1) == false) return false;
				}
				else return false;
			}
		}

		//named individual
		Collection<IOntNamedIndividual> inds0 = o0.getNamedIndividuals(true);
		Collection<IOntNamedIndividual> inds1 = o1.getNamedIndividuals(true);
		size0 = inds0 == null ? 0 : inds0.size();
		size1 = inds1 == null ? 0 : inds1.size();
		if(size0 != size1) return false;
		if(size0 > 0) {
			IOntNamedIndividual c1;
			for(IOntNamedIndividual c0 : inds0) {
				c1 = o1.getNamedIndividual(c0.getEntityID());
				if(c1 != null) {
					if(OntIndividualComparator.equals(c0, c1) == false) return false;
				}
				else return false;
			}
		}
		
		//annotation
		if(OntAnnotationComparator.equals(o0, o1) == false) return false;
	
		return true;
	}

}
