/*
 * Data has-value restriction that pairs a data property expression with a literal and takes all
 * its behaviour from the has-value base.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataHasValue;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;

public class OntDataHasValue
	extends AOntHasValue<IOntDataPropertyExpression, IOntLiteral> implements IOntDataHasValue{ 
}
