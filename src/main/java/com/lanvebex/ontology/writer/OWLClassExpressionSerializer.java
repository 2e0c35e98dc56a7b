/*
 * Turns an OWL class expression into an RDF/XML fragment string in one recursive pass over the
 * expression tree. The public serialize method picks an overload by runtime type. Restrictions are
 * wrapped in owl:Restriction and dispatched again to a body writer for all-values, some-values,
 * cardinality, has-value or has-self. Intersections, unions and complements recurse back into the
 * public method for their operands. Named URIs go through
 * OWLOntologySerializer.writerUtil.createValue, while data ranges, properties, individuals and
 * literals are handed to their own serializers; each level adds tabs to the indentation it passes
 * down, and no state is kept between calls.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataExactCardinality;
import com.lanvebex.ontologyitf.model.IOntDataHasValue;
import com.lanvebex.ontologyitf.model.IOntDataMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntDataMinCardinality;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.IOntObjectExactCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectHasSelf;
import com.lanvebex.ontologyitf.model.IOntObjectHasValue;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectMinCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectOneOf;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.meta.IOntAllValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntDataRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntHasValue;
import com.lanvebex.ontologyitf.model.meta.IOntObjectRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntSomeValuesFrom;

public class OWLClassExpressionSerializer {

	
	/**
	 * Callers pass the prefix for the first line, and nested lines get that prefix plus tabs. An
	 * expression matching none of the listed types yields null.
	 */
	public static String serialize(IOntClassExpression ioce, String indentation){
		
		// A named class becomes a self-closing owl:Class with rdf:about and no children.
		if (ioce instanceof IOntClass)
			return indentation + "<owl:Class rdf:about=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntClass) ioce).getURI()) + "\"/>";
		
		else if (ioce instanceof IOntRestriction<?>)
			return serialize((IOntRestriction<?>)ioce, indentation);
			
		else if (ioce instanceof IOntObjectIntersectionOf)
			return serialize((IOntObjectIntersectionOf) ioce, indentation);
		
		else if (ioce instanceof IOntObjectUnionOf)
			return serialize((IOntObjectUnionOf) ioce, indentation);
				
		else if (ioce instanceof IOntObjectComplementOf)
			return serialize((IOntObjectComplementOf) ioce, indentation);
		
		else if (ioce instanceof IOntObjectOneOf)
			return serialize((IOntObjectOneOf) ioce, indentation);
		
		return null;
	}
	
	private static String serialize(IOntRestriction<?> ior, String indentation){
		StringBuilder res = new StringBuilder();
		res.append(indentation + "<owl:Restriction>\n");
		// The body and onProperty sit one tab deeper than the owl:Restriction tags, and the
		// property expression sits one tab deeper again.
		String newIndent = indentation + "\t";

		// At most one body branch runs. A restriction matching none of them still gets its
		// onProperty and closing tag.
		if (ior instanceof IOntAllValuesFrom)
			res.append(serialize((IOntAllValuesFrom<?, ?>) ior, newIndent));
		
		else if (ior instanceof IOntSomeValuesFrom)
			res.append(serialize((IOntSomeValuesFrom<?, ?>) ior, newIndent));

		else if (ior instanceof IOntCardinality)
			res.append(serialize((IOntCardinality<?, ?>)ior, newIndent));
			
		else if (ior instanceof IOntHasValue)
			res.append(serialize((IOntHasValue<?, ?>) ior, newIndent));
		
		else if (ior instanceof IOntObjectHasSelf)
			res.append(newIndent + "<owl:hasSelf rdf:datatype=\"&xsd;boolean\">true</owl:hasSelf>");
		
		// onProperty is written after the body, and the leading newline here ends the body's last
		// line.
		res.append("\n" + newIndent + "<owl:onProperty>\n" + OWLPropertyExpressionSerializer.serialize((IOntPropertyExpression) ior.getProperty(), newIndent + "\t") + "\n" + newIndent + "</owl:onProperty>");
		res.append("\n" + indentation + "</owl:Restriction>");
		
		return res.toString();
	}
	
	
	private static String serialize(IOntAllValuesFrom<?, ?> iovf, String indentation){
		StringBuilder res = new StringBuilder();

		// The class-expression test runs first, then the datatype test before the data-range test.
		// A filler passing both of the last two is therefore written as an rdf:resource reference
		// rather than a nested rdfs:Datatype.
		if (iovf.getFiller() instanceof IOntClassExpression) {
			res.append(indentation + "<owl:allValuesFrom>\n");
			res.append(serialize((IOntClassExpression) iovf.getFiller(), indentation + "\t") + "\n" + indentation + "</owl:allValuesFrom>");
		}
		else if (iovf.getFiller() instanceof IOntDatatype) {
			res.append(indentation + "<owl:allValuesFrom rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntDatatype) iovf.getFiller()).getURI()) + "\"/>");
		}
		else if (iovf.getFiller() instanceof IOntDataRange) {
			res.append(indentation + "<owl:allValuesFrom>\n");
			res.append(OWLDataRangeSerializer.serialize((IOntDataRange) iovf.getFiller(), indentation + "\t") + "\n" + indentation + "</owl:allValuesFrom>");
		}
				
		return res.toString();
	}
	
	/**
	 * Follows the same filler order as the all-values writer, emitting owl:someValuesFrom instead.
	 */
	private static String serialize(IOntSomeValuesFrom<?, ?> iovf, String indentation){
		
		StringBuilder res = new StringBuilder();

		if (iovf.getFiller() instanceof IOntClassExpression) {
			res.append(indentation + "<owl:someValuesFrom>\n");
			res.append(serialize((IOntClassExpression) iovf.getFiller(), indentation + "\t") + "\n" + indentation + "</owl:someValuesFrom>");
		}
		else if (iovf.getFiller() instanceof IOntDatatype) {
			res.append(indentation + "<owl:someValuesFrom rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntDatatype) iovf.getFiller()).getURI()) + "\"/>");
		}
		else if (iovf.getFiller() instanceof IOntDataRange) {
			res.append(indentation + "<owl:someValuesFrom>\n");
			res.append(OWLDataRangeSerializer.serialize((IOntDataRange) iovf.getFiller(), indentation + "\t") + "\n" + indentation + "</owl:someValuesFrom>");
		}
				
		return res.toString();
	}
	
	/**
	 * The tag defaults to owl:cardinality, and object and data min and max cardinalities get their
	 * own tags. For example, a qualified object min cardinality of 2
	 * gives <owl:minQualifiedCardinality rdf:datatype="...#int">2</owl:minQualifiedCardinality>.
	 */
	private static String serialize(IOntCardinality<?, ?> ioc, String indentation){
		
		StringBuilder res = new StringBuilder();		
		// Unqualified exact cardinality matches no branch below and keeps this default. For
		// example, an unqualified exact cardinality of 3 writes owl:cardinality with content 3.
		String cardinalityTag = "owl:cardinality";
		
		if (ioc.isQualified()) {
			if (ioc instanceof IOntObjectExactCardinality || ioc instanceof IOntDataExactCardinality)
				cardinalityTag = "owl:qualifiedCardinality";
			
			else if (ioc instanceof IOntObjectMinCardinality || ioc instanceof IOntDataMinCardinality)
				cardinalityTag = "owl:minQualifiedCardinality";
			
			else if (ioc instanceof IOntObjectMaxCardinality || ioc instanceof IOntDataMaxCardinality)
				cardinalityTag = "owl:maxQualifiedCardinality";
			
		}
		else {
			if (ioc instanceof IOntObjectMinCardinality || ioc instanceof IOntDataMinCardinality)
				cardinalityTag = "owl:minCardinality";
			
			else if (ioc instanceof IOntObjectMaxCardinality || ioc instanceof IOntDataMaxCardinality)
				cardinalityTag = "owl:maxCardinality";
		}
		
		// The count is always typed as xsd:int, whichever tag was chosen.
		res.append(indentation + "<" + cardinalityTag +" rdf:datatype=\"http://www.w3.org/2001/XMLSchema#int\">" + ioc.getValue() + "</" + cardinalityTag + ">");
		
		// Object restrictions name their filler in owl:onClass. A named class is written by
		// rdf:resource and any other class expression is nested through the public serialize. A
		// null filler writes nothing.
		if (ioc instanceof IOntObjectRestriction) {
			
			if (ioc.getFiller() != null) {
				if (ioc.getFiller() instanceof IOntClass) 
					res.append(indentation + "<owl:onClass rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntClass) ioc.getFiller()).getURI())+"\"/>");
				 
				else if (ioc.getFiller() instanceof IOntClassExpression) 
						res.append(indentation + "<owl:onClass>\n" + serialize((IOntClassExpression) ioc.getFiller(), indentation + "\t") + "</owl:onClass>");
				
			}
			
		}		
		// Data restrictions use owl:onDataRange: a datatype by reference, other data ranges
		// through OWLDataRangeSerializer. A filler that is neither, including null, adds nothing.
		if (ioc instanceof IOntDataRestriction) {
			if (ioc.getFiller() instanceof IOntDatatype) 
				res.append(indentation + "<owl:onDataRange rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntDatatype) ioc.getFiller()).getURI())+"\"/>");
			 
			else if (ioc.getFiller() instanceof IOntDataRange) 
					res.append(indentation + "<owl:onDataRange>\n" + OWLDataRangeSerializer.serialize((IOntDataRange) ioc.getFiller(), indentation + "\t") + "</owl:onDataRange>");
			
			
		}
		
		
		return res.toString();
	}
	
	private static String serialize(IOntHasValue<?, ?> iohv, String indentation){
		
		String res = "";
		
		// A named individual is referenced by rdf:resource and an anonymous one is nested through
		// OWLIndividualSerializer. Any other value, or a type matching neither has-value kind,
		// leaves the result empty.
		if (iohv instanceof IOntObjectHasValue) {
			if (iohv.getValue() instanceof IOntNamedIndividual)
				res += indentation + "<owl:hasValue rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntNamedIndividual) iohv.getValue()).getURI()) + "\"/>";
			else if (iohv.getValue() instanceof IOntAnonymousIndividual){
				res += indentation + "<owl:hasValue>\n" + OWLIndividualSerializer.serialize(((IOntAnonymousIndividual) iohv.getValue()), indentation + "\t") + "\n" + indentation + "</owl:hasValue>";
			}
			
		}
		
		else if (iohv instanceof IOntDataHasValue) {
			// The literal serializer's output is appended right after the element name and a
			// space, so it supplies the rest of the start tag along with the value text.
			res += indentation + "<owl:hasValue " + OWLLiteralSerializer.serialize(((IOntDataHasValue) iohv).getValue(),true) + "</owl:hasValue>";
		}
			
		return res.toString();
	}
	
	private static String serialize(IOntObjectIntersectionOf ioio, String indentation){
		
		// Operands go two tabs deep because they sit inside both owl:Class and owl:intersectionOf.
		String newIndentation = indentation + "\t\t";
		String res = indentation + "<owl:Class>\n" + indentation + "\t<owl:intersectionOf rdf:parseType=\"Collection\">\n";

		// Each operand is serialized through the public method, so operands may themselves be any
		// nested expression. Each one ends with its own newline.
		for (IOntClassExpression ioc : ioio.getMembers()) 
			res += serialize(ioc, newIndentation) + "\n";
		
		res += indentation + "\t</owl:intersectionOf>\n" + indentation + "</owl:Class>";
						
		return res;
	}
	
	private static String serialize(IOntObjectUnionOf iouo, String indentation){
		
		String newIndentation = indentation + "\t\t";
		String res = indentation + "<owl:Class>\n" + indentation + "\t<owl:unionOf rdf:parseType=\"Collection\">\n";

		for (IOntClassExpression ioc : iouo.getMembers()) 
			res += serialize(ioc, newIndentation) + "\n";		
		
		res += indentation + "\t</owl:unionOf>\n" + indentation + "</owl:Class>";

		return res;
	}
	
	private static String serialize(IOntObjectComplementOf ioco, String indentation){
		
		String newIndentation = indentation + "\t\t";
		String res = indentation + "<owl:Class>\n" + indentation + "\t<owl:complementOf>\n";

		// A complement has a single operand, which is serialized recursively at the same two-tab
		// depth used for collections.
		res += serialize(ioco.getComplementClass(), newIndentation) + "\n";		
		
		res += indentation + "\t</owl:complementOf>\n" + indentation + "</owl:Class>";

		return res;
	}
		
	private static String serialize(IOntObjectOneOf ioo, String indentation){
		
		String newIndentation = indentation + "\t\t";

		String res = indentation + "<owl:Class>\n" + indentation + "\t<owl:oneOf rdf:parseType=\"Collection\">\n";

		// Members are always written as owl:NamedIndividual references, one per line, inside the
		// parseType Collection.
		for (IOntNamedIndividual ioni : ioo.getMembers())
			res += newIndentation + "<owl:NamedIndividual rdf:about=\"" + OWLOntologySerializer.writerUtil.createValue(ioni.getURI()) + "\"/>\n";

		res += indentation + "\t</owl:oneOf>\n" + indentation + "</owl:Class>";
		
		return res;
	}
}
