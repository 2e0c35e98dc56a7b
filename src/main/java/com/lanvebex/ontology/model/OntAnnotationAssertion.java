/*
 * Holds one annotation statement: an annotable subject, the annotation property and its value. The
 * no-argument constructor leaves all three null until the setters fill them.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntAnnotationAssertion;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotable;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

public class OntAnnotationAssertion implements IOntAnnotationAssertion {
	
	private IOntAnnotationProperty property;
	private IOntAnnotable subject;
	private IOntAnnotationValue value;
	
	public OntAnnotationAssertion(){
		
	}
	
	public OntAnnotationAssertion(IOntAnnotable subject, IOntAnnotationProperty property, IOntAnnotationValue value){
		this.subject = subject;
		this.property = property;
		this.value = value;		
	}

	public IOntAnnotationProperty getProperty() {
		return this.property;
	}

	public IOntAnnotable getSubject() {
		return this.subject;
	}

	public IOntAnnotationValue getValue() {
		return this.value;
	}
	
	public void setProperty(IOntAnnotationProperty property) {
		this.property = property;
	}

	public void setSubject(IOntAnnotable subject) {
		this.subject = subject;
	}

	public void setValue(IOntAnnotationValue value) {
		this.value = value;
	}
}
