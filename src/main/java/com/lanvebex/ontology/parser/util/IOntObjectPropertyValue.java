/*
 * Specializes the property-value pair to an object property linking a named individual.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;

public interface IOntObjectPropertyValue extends IOntPropertyValue<IOntObjectProperty, IOntNamedIndividual> {

}
