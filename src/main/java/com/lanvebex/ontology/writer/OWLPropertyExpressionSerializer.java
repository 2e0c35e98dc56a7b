/*
 * Writes a property expression as markup chosen by its runtime type. Data, object and annotation
 * properties give a self-closing declaration with the escaped URI in rdf:about. An inverse object
 * property gives an rdf:Description holding owl:inverseOf, built by recursing on the inner
 * expression. A type matched by none of these gives null.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntInverseObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

public class OWLPropertyExpressionSerializer {

	static public String serialize(IOntPropertyExpression prop, String indent) {
		
		// data prop
		if(prop instanceof IOntDataProperty) {
			return indent + "<owl:DatatypeProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(((IOntDataProperty)prop).getURI()) + "\"/>";
		}
		
		// object prop
		else if(prop instanceof IOntObjectProperty) {
			return indent + "<owl:ObjectProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(((IOntObjectProperty)prop).getURI()) + "\"/>";
		}
		
		// annotation prop
		else if(prop instanceof IOntAnnotationProperty) {
			return indent + "<owl:AnnotationProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(((IOntAnnotationProperty)prop).getURI()) + "\"/>";
		}
		
		// object property expression
		else if(prop instanceof IOntInverseObjectProperty) {
			String ret = "";
			
			ret += indent + "<rdf:Description>\n";
			// The recursion adds one tab to the indent for the inner expression.
			ret += "<owl:inverseOf rdf:resource=\""+ serialize(((IOntInverseObjectProperty)prop).getObjectPropertyExpression(), indent+"\t") + "\"/>";
			ret += indent + "</rdf:Description>";
			
			return ret;
		}
		
		return null;
	}
	
}
