/*
 * Inverse of an object property expression. The property is set after construction through the
 * setter.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntInverseObjectProperty;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

public class OntInverseObjectProperty implements IOntInverseObjectProperty{
	
	private IOntObjectPropertyExpression objectProperty;
	
	public OntInverseObjectProperty(){
	}

	@Override
	public IOntObjectPropertyExpression getObjectPropertyExpression() {
		return objectProperty;
	}

	@Override
	public void setObjectPropertyExpression(IOntObjectPropertyExpression objectProperty) {
		this.objectProperty=objectProperty;
	}
	
	@Override
	public String toString(){
		// Before a property is set, this prints an empty string instead of failing. A property p
		// prints as (InverseOf p).
		if(objectProperty!=null){
			return "(InverseOf "+objectProperty.toString()+")";
		}else{
			return "";
		}
		
	}

}
