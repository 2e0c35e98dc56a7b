/*
 * Pairs an RDF property with a value of unrestricted type.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontologyitf.model.IOntRDFProperty;

public interface IOntRDFPropertyValue extends IOntPropertyValue<IOntRDFProperty, Object> {

}
