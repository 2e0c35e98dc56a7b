/*
 * Specializes the property-value pair to a data property holding a literal.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;

public interface IOntDataPropertyValue extends IOntPropertyValue<IOntDataProperty, IOntLiteral> {

}
