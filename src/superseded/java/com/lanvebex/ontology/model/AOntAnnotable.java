/*
 * Base for annotable ontology elements, holding labels, comments and annotation values in
 * collections created on first add. Until something is added, the getters return empty sets or an
 * empty table instead of null. The single-key lookup is the exception and can return null.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotable;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * This class is a base class for all ontology elements that are annotable
 * 
 */
public abstract class AOntAnnotable implements IOntAnnotable {
	protected Set<IOntLiteral> labels;
	protected Set<IOntLiteral> comments;
	/**
	 * Annotation values keyed by the annotation property's entity ID, so two property objects with
	 * the same ID share one value set.
	 */
	protected Hashtable<String, Set<IOntAnnotationValue>> annotations;
	
	public Set<IOntLiteral> getLabels() {
		if (labels == null)
			return Collections.emptySet();
		return labels;
	}

	public Set<IOntLiteral> getComments() {
		if (comments == null)
			return Collections.emptySet();
		return comments;
	}
	
	public Hashtable<String, Set<IOntAnnotationValue>> getAnnotationPropertyValues() {
		// The empty table returned here is not stored in the field, so entries a caller puts into
		// it are lost.
		if (annotations == null)
			return new Hashtable<String,Set<IOntAnnotationValue>>();
		return annotations;
	}
	
	public Set<IOntAnnotationValue> getAnnotationPropertyValue(String id) {
		// Null both when no annotation was ever added and when no value exists for this property
		// ID.
		if (annotations != null)
			return annotations.get(id);
		return null;
	}
	
	public void addLabel(IOntLiteral literal) {
		if (labels == null)
			labels = new HashSet<IOntLiteral>();
		labels.add(literal);
	}
	
	public void addComment(IOntLiteral literal) {
		if (comments == null)
			comments = new HashSet<IOntLiteral>();
		comments.add(literal);
	}
	
	public void addAnnotation(IOntAnnotationProperty property,
			IOntAnnotationValue value) {
		if (annotations == null)
			annotations = new Hashtable<String, Set<IOntAnnotationValue>>();

		// The value set is created on the first value for a property; the HashSet drops duplicate
		// values.
		if (!annotations.containsKey(property.getEntityID()))
			annotations.put(property.getEntityID(), new HashSet<IOntAnnotationValue>());

		annotations.get(property.getEntityID()).add(value);
	}
}
