/*
 * Exact-count data restriction built on the cardinality base; only its text form is defined here.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDataExactCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

public class OntDataExactCardinality extends AOntCardinality<IOntDataPropertyExpression, IOntDataRange> implements IOntDataExactCardinality {

	@Override
	public String toString() {
		// With no filler the range part is left out. Property p with value 2 gives (p EXACT 2),
		// and with filler f it gives (p EXACT 2 f).
		if(filler==null){
			return "("+property+" EXACT "+value+")";
		}else{
			return "("+property+" EXACT "+value+" "+filler.toString()+")";
		}
	}

}
