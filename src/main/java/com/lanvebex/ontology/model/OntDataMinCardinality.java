package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataMinCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

/**
 * Prints "(p MIN 1)" when there is no filler and "(p MIN 1 R)" when there is one.
 */
public class OntDataMinCardinality extends AOntCardinality<IOntDataPropertyExpression, IOntDataRange> implements IOntDataMinCardinality{

	@Override
	public String toString() {
		if(filler==null){
			return "("+property+" MIN "+value+")";
		}else{
			return "("+property+" MIN "+value+" "+filler.toString()+")";
		}
	}

}
