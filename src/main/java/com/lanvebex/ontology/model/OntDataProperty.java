/*
 * Named data property whose superproperty links are created lazily and mirrored onto other named
 * data properties.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

import java.util.HashSet;

public class OntDataProperty
	extends AOntProperty<IOntDataPropertyExpression, IOntDataRange> implements IOntDataProperty{
	
	public OntDataProperty(String uri){
		super(uri);
	}

	@Override
	public void addSuperProperty(IOntDataPropertyExpression expr) {
		if(superProperties == null){
			superProperties= new HashSet<IOntDataPropertyExpression>();
		}
		superProperties.add(expr);
		
		// Only a named data property gets this one back as a subproperty; any other expression is
		// stored on this side only. Repeated adds are absorbed by the hash set.
		if(expr instanceof IOntDataProperty){
			((IOntDataProperty) expr).addSubProperty(this);
		}
	}
}
