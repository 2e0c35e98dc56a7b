/*
 * Binds the generic property-value pair to an annotation property and an annotation value.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

public interface IOntAnnotationPropertyValue extends IOntPropertyValue<IOntAnnotationProperty, IOntAnnotationValue> {

}
