/*
 * Pairs an RDF property with an untyped value, because the base's value parameter is plain Object.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontologyitf.model.IOntRDFProperty;

public class OntRDFPropertyValue extends AOntPropertyValue<IOntRDFProperty,Object> implements IOntRDFPropertyValue 
{
	public OntRDFPropertyValue(IOntRDFProperty property, Object value) { 
		super(property, value);
	}
}
