/*
 * Turns one named individual into an RDF/XML element string. The element is named after its first
 * parent class, or is owl:NamedIndividual when it has no parent, and any further parents become
 * rdf:type children. Annotations, differentFrom and sameAs links, data, object and RDF property
 * values follow. Tag names and attribute values go through the static writerUtil of
 * OWLOntologySerializer, so OWLOntologySerializer.write must have set it first. An element that
 * gains no children is rewritten as self-closing.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class OWLIndividualSerializer {

	static public String serialize(IOntNamedIndividual ind) {
		StringBuffer ret = new StringBuffer();

		String classString = "owl:NamedIndividual";
		Set<IOntClass> parentSet = ind.getParentClasses();
		// With no parent the else branch opens the element as owl:NamedIndividual, and classString
		// keeps that default so the closing tag and the self-closing form below match the opening
		// tag.
		if(parentSet.isEmpty() == false) {
			// we take the first one for the main parent class
			Iterator<IOntClass> ioic = parentSet.iterator();
			// Which parent counts as first follows the set's iteration order, and the remaining
			// parents are written as rdf:type children.
			IOntClass c = ioic.next();
			// The individual's element is named by the tag made from the first parent's URI, so a
			// parent whose tag is ex:Person opens <ex:Person rdf:about="...">.
			classString = OWLOntologySerializer.writerUtil.createTag(c.getURI());
			ret.append("<"+classString+" rdf:about=\""+OWLOntologySerializer.writerUtil.createValue(ind.getURI())+"\">\n");
			
			Object otherThing = null;
			while(ioic.hasNext() == true) {
				otherThing = ioic.next();
				IOntClass superClass = (IOntClass)otherThing;
				ret.append("\t<rdf:type rdf:resource=\""+OWLOntologySerializer.writerUtil.createValue(superClass.getURI())+"\"/>\n");
			} // end for each other parent
		} // end if has a parent
		else { // no parent, but a named individual
			ret.append("<"+classString+" rdf:about=\""+OWLOntologySerializer.writerUtil.createValue(ind.getURI())+"\">\n");
		}
		
		// annotation
		ret.append(OWLAnnotationSerializer.serialize(ind,"\t"));
		
		// element specific
		Set<IOntNamedIndividual> diffFromSet = ind.getDifferentIndividuals();
		for (IOntNamedIndividual currentDiffFrom : diffFromSet) {
			ret.append("\t<owl:differentFrom rdf:resource=\""+ OWLOntologySerializer.writerUtil.createValue(currentDiffFrom.getURI())+"\"/>\n");
		} // end for each diff from

		Set<IOntNamedIndividual> sameAsSet = ind.getSameAsIndividuals();
		for (IOntNamedIndividual currentSameAs : sameAsSet) {
			ret.append("\t<owl:sameAs rdf:resource=\""+OWLOntologySerializer.writerUtil.createValue(currentSameAs.getURI())+"\"/>\n");
		} // end for each same as

		// data property values
		Set<String> dataKeySet = ind.getDataPropertyValues().keySet();
		for (String currentKey : dataKeySet) {
			Set<IOntLiteral> lits = ind.getDataPropertyValue(currentKey);
			for (IOntLiteral currentLit : lits) {
				// Each literal becomes its own element: the key's tag, then OWLLiteralSerializer's
				// attributes, '>' and escaped value, then the closing tag, so a key with two
				// literals yields two sibling elements.
				ret.append("\t<" + OWLOntologySerializer.writerUtil.createTag(currentKey) + OWLLiteralSerializer.serialize(currentLit,true) + "</" +  OWLOntologySerializer.writerUtil.createTag(currentKey) + ">\n");
			}
		} // end for each data key set
		
		// object property
		Set<String> objectKeySet = ind.getObjectPropertyValues().keySet();
		for (String currentObjKey : objectKeySet) {
			Set<IOntNamedIndividual> objSet = ind.getObjectPropertyValue(currentObjKey);
			for (IOntNamedIndividual currentObjVal : objSet) {
				ret.append("\t<" + OWLOntologySerializer.writerUtil.createTag(currentObjKey) +" rdf:resource=\""+ OWLOntologySerializer.writerUtil.createValue(currentObjVal.getURI())+"\"/>\n");
			}
		} // end for each object key set
		

		// Rdf value
		Hashtable<String, ArrayList<Object>> rdfPropValues = ind.getRdfPropertyValues();
		// Only this map is null-checked, and values that are neither literals nor named
		// individuals are reported on standard output and left out of the result.
		if (rdfPropValues != null) {
			Set<String> rdfKeySet = rdfPropValues.keySet();
			Object currentValue = null;
			for (String currentRdfKey : rdfKeySet) {
				ArrayList<Object> objSet = ind.getRdfPropertyValue(currentRdfKey);
				Iterator<?> objIO = objSet.iterator();
				while (objIO.hasNext() == true) {
					currentValue = objIO.next();
					if (currentValue instanceof IOntLiteral) {
						ret.append("\t<" + OWLOntologySerializer.writerUtil.createTag(currentRdfKey) + OWLLiteralSerializer.serialize((IOntLiteral) currentValue,true)+"</"+OWLOntologySerializer.writerUtil.createTag(currentRdfKey)+ ">\n");
					} else if (currentValue instanceof IOntNamedIndividual) {
						ret.append("\t<" + OWLOntologySerializer.writerUtil.createTag(currentRdfKey)+" rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntNamedIndividual) currentValue).getURI()) + "\"/>\n");
					} else {
						System.out.println("ERROR: value of " +currentRdfKey + " is not literal nor individual");
					}
				}
			}
		}
		
		// end relational expression
		if( (ret.toString()).contentEquals("<"+classString+" rdf:about=\""+OWLOntologySerializer.writerUtil.createValue(ind.getURI())+"\">\n") == true) {
			ret.setLength(0);
			ret.append("<"+classString+" rdf:about=\""+OWLOntologySerializer.writerUtil.createValue(ind.getURI())+"\"/>");
		}
		else {
			ret.append("</"+classString+">");
		}
		
		return ret.toString();
	}

	static public String serialize(IOntAnonymousIndividual anInd, String indent) {

		return null;
	}
}
