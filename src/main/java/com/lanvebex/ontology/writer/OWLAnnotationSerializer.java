/*
 * Turns the labels, comments and literal annotation values of an annotable item into indented
 * RDF/XML child lines for the caller's enclosing element. Tag names come from the shared helper in
 * OWLOntologySerializer, so write must have set it first. Attributes and escaped text come from
 * OWLLiteralSerializer.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotable;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

import java.util.Hashtable;
import java.util.Set;

public class OWLAnnotationSerializer {

	/**
	 * Returns one line per label, comment and literal annotation value, or "" when there is none.
	 * Annotation values that are not literals are not written.
	 */
	static public String serialize(IOntAnnotable annotable, String indent) {
		StringBuilder ret = new StringBuilder();
		
		// Each line is complete, for example a label "Cat" tagged en gives indent + <rdfs:label
		// xml:lang="en">Cat</rdfs:label> and a newline.
		for (IOntLiteral label : annotable.getLabels()) {
			ret.append(indent + "<rdfs:label" + OWLLiteralSerializer.serialize(label, true) + "</rdfs:label>\n");
		}
		for (IOntLiteral comment : annotable.getComments()) {
			ret.append(indent + "<rdfs:comment" + OWLLiteralSerializer.serialize(comment, true) + "</rdfs:comment>\n");
		}
		
		Hashtable<String, Set<IOntAnnotationValue>> annotations = annotable.getAnnotationPropertyValues();
		// A null table only skips the custom annotations; labels and comments are still written.
		if (annotations != null) {
			for (String uri : annotations.keySet()) {
				String tag = OWLOntologySerializer.writerUtil.createTag(uri);
				for (IOntAnnotationValue value : annotations.get(uri)) {
					if (value instanceof IOntLiteral) {
						ret.append(indent + "<" + tag + OWLLiteralSerializer.serialize((IOntLiteral) value, true) + "</" + tag + ">\n");
					}
				}
			}
		}
		
		return ret.toString();
	}
	
}
