package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataMaxCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

/**
 * Prints "(p MAX 3)" when there is no filler and "(p MAX 3 R)" when there is one.
 */
public class OntDataMaxCardinality extends AOntCardinality<IOntDataPropertyExpression, IOntDataRange> implements IOntDataMaxCardinality{

	@Override
	public String toString() {
		if(filler==null){
			return "("+property+" MAX "+value+")";
		}else{
			return "("+property+" MAX "+value+" "+filler.toString()+")";
		}
	}	
}
