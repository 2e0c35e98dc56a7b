/*
 * Pairs an annotation property with its annotation value, fixing the generic base's two type
 * parameters to those model types.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

public class OntAnnotationPropertyValue extends AOntPropertyValue<IOntAnnotationProperty, IOntAnnotationValue> implements IOntAnnotationPropertyValue {
	public OntAnnotationPropertyValue(IOntAnnotationProperty property,IOntAnnotationValue value) { 
		super(property, value);
	} 
}
