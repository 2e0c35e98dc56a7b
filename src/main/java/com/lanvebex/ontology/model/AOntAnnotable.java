/*
 * Holds the labels, comments and property-keyed annotation values that an ontology element can
 * carry. Each collection stays null until its first add, and the readers cover that case. Set
 * readers return an empty set, the map reader returns a new empty table, and the single-key reader
 * returns null.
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

public abstract class AOntAnnotable implements IOntAnnotable {
	
	/**
	 * All three stay null until the matching add method runs, so any direct use of these fields
	 * must check for null.
	 */
	protected Set<IOntLiteral> labels;
	protected Set<IOntLiteral> comments;
	protected Hashtable<String, Set<IOntAnnotationValue>> annotations;
	
	public Set<IOntLiteral> getLabels() {
		if(this.labels==null) {
			return Collections.emptySet();
		}else {
			return this.labels;
		}
	}
	
	public Set<IOntLiteral> getComments() {
		if(this.comments==null) {
			return Collections.emptySet();
		}else {
			return this.comments;
		}
	}
	
	@Override
	public Hashtable<String, Set<IOntAnnotationValue>> getAnnotationPropertyValues() {
		if(this.annotations==null) {
			// This table is not stored, so anything put into it is lost; use addAnnotation to
			// record values.
			return new Hashtable<String, Set<IOntAnnotationValue>>();
		}else {
			return this.annotations;	
		}				
	}
	
	public Set<IOntAnnotationValue> getAnnotationPropertyValue(String uri){
		if(this.annotations!=null) {
			// Returns null when nothing has been stored under this property URI.
			return this.annotations.get(uri);
		}
		return null;
	}
	
	public void addLabel(IOntLiteral label) {
		if(this.labels==null) {
			this.labels = new HashSet<IOntLiteral>();
		}
		this.labels.add(label);
	}
	
	public void addComment(IOntLiteral comment) {
		if(this.comments==null) {
			this.comments = new HashSet<IOntLiteral>();
		}
		this.comments.add(comment);
	}
	
	/**
	 * Values are grouped under property.getURI(), so two property objects with the same URI share
	 * one set. Duplicate values collapse because each group is a HashSet.
	 */
	public void addAnnotation(IOntAnnotationProperty property, IOntAnnotationValue annotation){
		if(this.annotations==null) {
			this.annotations = new Hashtable<String, Set<IOntAnnotationValue>>();
		}
		
		if(!this.annotations.containsKey(property.getURI())) {
			this.annotations.put(property.getURI(), new HashSet<IOntAnnotationValue>());
		}
		
		this.annotations.get(property.getURI())
			.add(annotation);
	}

	public void removeAllLabels(){
		if(this.labels!=null) {
			// Clearing keeps the empty set allocated, so getLabels then returns this same empty
			// set rather than the shared empty one.
			this.labels.clear();
		}
	}
	
	public void removeAllComments(){
		if(this.comments!=null) {
			this.comments.clear();
		}
	}
	
}
