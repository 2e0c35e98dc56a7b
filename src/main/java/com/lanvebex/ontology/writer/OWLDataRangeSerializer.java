/*
 * Turns an OWL data range into an RDF/XML string. A named datatype becomes a self-closing
 * rdfs:Datatype reference, and intersections, unions, enumerations and datatype restrictions
 * become nested rdfs:Datatype blocks. The public serialize dispatches by runtime type, and the
 * intersection and union writers recurse into it for their members. Enumerations are written as an
 * explicit rdf:first/rdf:rest list by the recursive writeList helper, which shares one iterator
 * and buffer. URIs and facet tags come from OWLOntologySerializer.writerUtil and literal values
 * from OWLLiteralSerializer.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntDataUnionOf;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntDatatypeRestriction;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

import java.util.Iterator;

public class OWLDataRangeSerializer {

	

	public static String serialize(IOntDataRange iodr, String indentation){
		
		if (iodr instanceof IOntDatatype)
			return indentation + "<rdfs:Datatype rdf:about=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntDatatype) iodr).getURI()) + "\"/>";
		
		else if (iodr instanceof IOntDataIntersectionOf)
			return serialize((IOntDataIntersectionOf) iodr, indentation);
		
		else if (iodr instanceof IOntDataUnionOf)
			return serialize((IOntDataUnionOf) iodr, indentation);
		
		else if (iodr instanceof IOntDataOneOf)
			return serialize((IOntDataOneOf) iodr, indentation);
		
		else if (iodr instanceof IOntDatatypeRestriction)
			return serialize((IOntDatatypeRestriction) iodr, indentation);
		
		// A data range of none of these types gives null.
		return null;
	}
	
	private static String serialize(IOntDataIntersectionOf iodio, String indentation){
		// Members go two tabs deep because they sit inside both rdfs:Datatype and
		// owl:intersectionOf.
		String newIndentation = indentation + "\t\t";
		String res = indentation + "<rdfs:Datatype>\n" + indentation + "	<owl:intersectionOf rdf:parseType=\"Collection\">\n";
		
		for (IOntDataRange iodr : iodio.getMembers())
			res += serialize(iodr, newIndentation) + "\n";
		
		res += indentation + "	</owl:intersectionOf>\n" + indentation + "</rdfs:Datatype>";
		
		return res.toString();
	}
	
	private static String serialize(IOntDataUnionOf iodu, String indentation){
		String newIndentation = indentation + "\t\t";
		String res = indentation + "<rdfs:Datatype>\n" + indentation + "	<owl:unionOf rdf:parseType=\"Collection\">\n";
		
		for (IOntDataRange iodr : iodu.getMembers())
			res += serialize(iodr, newIndentation) + "\n";
		
		res += indentation + "	</owl:unionOf>\n" + indentation + "</rdfs:Datatype>";
		
		return res.toString();
	}
	
	private static String serialize(IOntDataOneOf iodoo, String indentation){
		StringBuffer res = new StringBuffer();
		
		res.append(indentation + "<rdfs:Datatype>\n" + indentation + "	<owl:oneOf>\n");
		res.append(indentation + "		<rdf:List>\n");
		
		// With no members, the rdf:List is written with neither rdf:first nor rdf:rest.
		Iterator<IOntLiteral> iter = iodoo.getMembers().iterator();
		
		// first element here, the remaining ones as nested rdf:rest lists
		if (iter.hasNext()) {
			// No closing angle bracket follows rdf:first, so the literal serializer's output
			// completes the start tag. writeList then continues with the same iterator, which has
			// already advanced past this first literal.
			res.append(indentation + "			<rdf:first" + OWLLiteralSerializer.serialize(iter.next(), true) + "</rdf:first>\n");
			OWLDataRangeSerializer.writeList(iter, res, indentation + "			");
		}
				
		res.append(indentation + "		</rdf:List>\n");
		res.append(indentation + "	</owl:oneOf>\n" + indentation + "</rdfs:Datatype>");
		
		return res.toString();
	}

	/**
	 * Each call consumes one literal and nests the rest of the list one level deeper, ending with
	 * rdf:nil. For members a, b, c: the oneOf writer puts a in rdf:first, the first call wraps b
	 * in rdf:rest/rdf:List, and the second wraps c. The third call finds the iterator exhausted
	 * and writes the rdf:nil rest inside c's list. Closing tags are appended after each recursive
	 * call returns, so they unwind innermost first.
	 */
	private static void writeList(Iterator<IOntLiteral> iter, StringBuffer res, String indentation) {
		
		if (iter.hasNext()) {
			res.append(indentation + "<rdf:rest>\n" + indentation + "	<rdf:List>\n");
			res.append(indentation + "		<rdf:first" + OWLLiteralSerializer.serialize(iter.next(), true) + "</rdf:first>\n");
			writeList(iter, res, indentation + "		");
			res.append(indentation + "	</rdf:List>\n" + indentation + "</rdf:rest>\n");
		}
		else
			res.append(indentation + "<rdf:rest rdf:resource=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#nil\"/>\n");
		
	}

	private static String serialize(IOntDatatypeRestriction iodr, String indentation){
		// The base datatype is written by reference. Each facet then becomes an rdf:Description
		// holding one element whose name comes from writerUtil.createTag, with content completed
		// by the literal serializer.
		String res = indentation + "<rdfs:Datatype>\n" + indentation + "	<owl:onDatatype rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(iodr.getDatatype().getURI()) + "\"/>\n";
		res+= indentation + "	<owl:withRestrictions rdf:parseType=\"Collection\">\n";
		
		for (IOntFacetRestriction iofr : iodr.getFacetRestrictions())
			res += indentation + "		<rdf:Description>\n" + indentation + "			<" + OWLOntologySerializer.writerUtil.createTag(iofr.getConstrainingFacet()) + OWLLiteralSerializer.serialize(iofr.getValue(), true) + "</" + OWLOntologySerializer.writerUtil.createTag(iofr.getConstrainingFacet()) + ">\n" + indentation + "		</rdf:Description>\n";

		res += indentation + "	</owl:withRestrictions>\n" + indentation + "</rdfs:Datatype>";
		
		return res.toString();
	}
}
