/*
 * Writes one named class as an owl:Class RDF/XML block in this order: named and anonymous
 * superclasses, annotations, disjoint classes and equivalent classes, each child line prefixed
 * with one tab. Nested class expressions are delegated to OWLClassExpressionSerializer and
 * annotations to OWLAnnotationSerializer. If no child was appended, a self-closing tag is returned
 * instead.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.Collection;

public class OWLClassSerializer {

	public static String serialize (IOntClass ioc) {
		
		StringBuilder res = new StringBuilder();
		// Two tabs, because nested expressions go inside one-tab rdfs:subClassOf, owl:disjointWith
		// or owl:equivalentClass wrappers.
		String indentation = "\t\t";
		
		res.append("<owl:Class rdf:about=\"" + OWLOntologySerializer.writerUtil.createValue(ioc.getURI()) + "\">\n");
		
		
		// SUPER CLASSES
		for (IOntClass iocsub : ioc.getSuperClasses()) {
			res.append("	<rdfs:subClassOf rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(iocsub.getURI()) + "\"/>\n");
		}
		for (IOntAnonymousClass ioac : ioc.getSuperAnonymousClasses()) {
			// Anonymous superclasses are expanded inline, unlike named ones, which are written by
			// reference just above.
			res.append("	<rdfs:subClassOf>\n" + OWLClassExpressionSerializer.serialize(ioac, indentation) + "\n	</rdfs:subClassOf>\n");
		}

		
		// COMMENT or LABEL
		res.append(OWLAnnotationSerializer.serialize(ioc, "	"));

		
		// DISJOINT CLASSES
		Collection<IOntClassExpression> disjointClassExpressions = ioc.getDisjointClassExpressions();
		// The disjoint and equivalent collections may be null, and are then skipped.
		if (disjointClassExpressions != null) {
			for (IOntClassExpression ioce : disjointClassExpressions) {
				// Named classes are referenced by rdf:resource. Every other expression is nested,
				// and closes with a newline plus one tab before the wrapper's end tag.
				if (ioce instanceof IOntClass) {
					res.append("	<owl:disjointWith rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntClass) ioce).getURI()) + "\"/>\n");
				}
				else {
					res.append("	<owl:disjointWith>\n" + OWLClassExpressionSerializer.serialize(ioce, indentation) + "\n	</owl:disjointWith>\n");

				}
			}
		}
		
		
		// EQUIVALENT CLASSES
		Collection<IOntClassExpression> equivalentcClassExpressions = ioc.getEquivalentClassExpressions();
		if (equivalentcClassExpressions != null) {
			for (IOntClassExpression ioce : equivalentcClassExpressions) {
				if (ioce instanceof IOntClass) 
					res.append("	<owl:equivalentClass rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntClass) ioce).getURI()) + "\"/>\n");
				else 
					res.append("	<owl:equivalentClass>\n" + OWLClassExpressionSerializer.serialize(ioce, indentation) + "\n	</owl:equivalentClass>\n");
			}
		}
				
		
		
		// IF NOTHING WAS WRITTEN INSIDE, RETURN A SELF-CLOSING TAG
		if (!res.toString().contentEquals("<owl:Class rdf:about=\"" + OWLOntologySerializer.writerUtil.createValue(ioc.getURI()) + "\">\n"))
			res.append("</owl:Class>");
		else
			return "<owl:Class rdf:about=\"" + OWLOntologySerializer.writerUtil.createValue(ioc.getURI()) + "\"/>";
		
		// Reached only when at least one child was written and the closing tag has been appended.
		return res.toString();
	}
}
