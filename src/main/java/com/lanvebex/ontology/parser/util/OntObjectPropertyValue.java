/*
 * Pairs an object property with the named individual it points to, typing the generic base for
 * individual-valued assertions.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;

public class OntObjectPropertyValue extends AOntPropertyValue<IOntObjectProperty, IOntNamedIndividual> implements IOntObjectPropertyValue
{
	public OntObjectPropertyValue(IOntObjectProperty property, IOntNamedIndividual individual) { 
		super(property, individual);
	}
}
