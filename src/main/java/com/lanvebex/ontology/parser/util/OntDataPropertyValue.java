/*
 * Pairs a data property with a literal value, and the constructor only hands both to the generic
 * base.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;

public class OntDataPropertyValue extends AOntPropertyValue<IOntDataProperty, IOntLiteral> implements IOntDataPropertyValue {
	public OntDataPropertyValue(IOntDataProperty property,IOntLiteral value) {
		super(property, value);
	} 
}
