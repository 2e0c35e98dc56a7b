/*
 * Writes object, data, annotation and RDF properties as RDF/XML elements. Except for annotation
 * properties, each writer opens the element, appends the shared child lines from
 * serializeProperty, then adds its own children. Every writer ends by comparing the buffer with
 * the bare opening tag to choose a closing tag or a self-closing form. Named classes, datatypes
 * and properties are referenced through rdf:resource, while other expressions are nested using the
 * class expression, data range or property expression serializer. Every URI and tag goes through
 * OWLOntologySerializer.writerUtil, so these methods only work after write has set it.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Each serializer here writes the opening tag and the child lines, then closes the element. If no
 * child was added, it returns a self-closing element instead.
 */
public class OWLPropertySerializer {
	
	// generic method for regrouping prop
	static public String serializeProperty(IOntProperty<?,?> prop) {
		// Returns only tab-indented, newline-terminated child lines with no enclosing tags; an
		// empty string means nothing applied, which is what lets callers detect an empty element.
		String ret = "";
		
		// types
		if(prop.isDeprecated()) {
			// "&owl;" is written as an entity reference and is not expanded by this class.
			ret += "\t<rdf:type rdf:resource=\"&owl;DeprecatedProperty\"/>\n";
		}
		// Flags come first in a fixed order, deprecated then functional, before annotations,
		// domains and related properties.
		if(prop.isFunctional()) {
			ret += "\t<rdf:type rdf:resource=\"&owl;FunctionalProperty\"/>\n";
		}
		
		// annotation
		ret += OWLAnnotationSerializer.serialize(prop,"\t"); 

		// domains
		Set<IOntClassExpression> domainSet = prop.getDomains();
		// A named class domain becomes an rdf:resource attribute. Any other class expression is
		// nested inside rdfs:domain.
		for (IOntClassExpression oce : domainSet) {
			if(oce instanceof IOntClass) {
				ret += "\t<rdfs:domain rdf:resource=\""+ OWLOntologySerializer.writerUtil.createValue(((IOntClass)oce).getURI())+"\"/>\n";
			}
			else {
				// The newline before the closing tag puts the nested expression, indented two
				// tabs, on its own lines between the rdfs:domain tags.
				ret += "\t<rdfs:domain>\n"+OWLClassExpressionSerializer.serialize(oce, "\t\t")+"\n\t</rdfs:domain>\n";
			}
		}
		
		// super prop
		for( Object superProp : prop.getSuperProperties() ) {
			// Super properties arrive untyped; an IOntRDFProperty is written as a reference, and
			// anything else is cast to IOntPropertyExpression, so another type raises
			// ClassCastException.
			if(superProp instanceof IOntRDFProperty) {
				ret += "\t<rdfs:subPropertyOf rdf:resource=\""+ OWLOntologySerializer.writerUtil.createValue(((IOntRDFProperty)superProp).getURI())+"\"/>\n";
			}
			else {
				ret += "\t<rdfs:subPropertyOf>\n"+OWLPropertyExpressionSerializer.serialize((IOntPropertyExpression)superProp, "\t\t")+"\n\t</rdfs:subPropertyOf>\n";
			}
		} // end for each super prop
		
		// disjoint prop
		for( Object disjointProp : prop.getDisjointProperties() ) {
			// Disjoint and equivalent properties are always nested as full reference elements,
			// never reduced to an rdf:resource attribute.
			ret += "\t<owl:propertyDisjointWith>\n"+OWLPropertyExpressionSerializer.serialize((IOntPropertyExpression)disjointProp, "\t\t")+"\n\t</owl:propertyDisjointWith>\n";
		} // end for each disjoint prop
		
		// equivalent prop
		for( Object equivProp : prop.getEquivalentProperties() ) {
			ret += "\t<owl:equivalentProperty>\n"+OWLPropertyExpressionSerializer.serialize((IOntPropertyExpression)equivProp, "\t\t")+"\n\t</owl:equivalentProperty>\n";
		} // end for each equivalent prop

		return ret;
	}
	
	// for object prop
	public static String serialize(IOntObjectProperty op) {
		
		// The final emptiness check rebuilds this exact opening string, so both must stay
		// identical or the self-closing form is never chosen.
		StringBuilder ret = new StringBuilder();
		ret.append("<owl:ObjectProperty rdf:about=\"" + OWLOntologySerializer.writerUtil.createValue(op.getURI())+ "\">\n");
		
		// generic
		ret.append(serializeProperty(op));

		// characteristics
		if(op.isInverseFunctional() == true) {
			// These object-only flags follow the generic lines, so they appear after annotations,
			// domains and super, disjoint and equivalent properties.
			ret.append("\t<rdf:type rdf:resource=\"&owl;InverseFunctionalProperty\"/>\n");
		}
		if(op.isTransitive() == true) {
			ret.append("\t<rdf:type rdf:resource=\"&owl;TransitiveProperty\"/>\n");
		}
		if(op.isSymmetric() == true) {
			ret.append("\t<rdf:type rdf:resource=\"&owl;SymmetricProperty\"/>\n");
		}
		if(op.isAsymmetric() == true) {
			ret.append("\t<rdf:type rdf:resource=\"&owl;AsymmetricProperty\"/>\n");
		}
		if(op.isReflexive() == true) {
			ret.append("\t<rdf:type rdf:resource=\"&owl;ReflexiveProperty\"/>\n");
		}
		if(op.isIrreflexive() == true) {
			ret.append("\t<rdf:type rdf:resource=\"&owl;IrreflexiveProperty\"/>\n");
		}
		
		// A null range set is skipped; named classes become references and other class expressions
		// are nested two tabs deep.
		Set<IOntClassExpression> ranges = op.getRanges();
		if(ranges != null) {
			for( IOntClassExpression range : ranges) {
				if (range instanceof IOntClass) {
					ret.append("\t<rdfs:range rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntClass) range).getURI()) + "\"/>\n");
				}
				else {
					ret.append("\t<rdfs:range>\n" + OWLClassExpressionSerializer.serialize(range, "\t\t") + "\n\t</rdfs:range>\n");
				}
			}
		}
		
		
		// Each chain gets its own propertyChainAxiom element; a null collection writes none.
		Collection<IOntObjectPropertyChain> propChains = op.getPropertyChainAxioms();
		if(propChains != null) {
			for( IOntObjectPropertyChain propChain : propChains) {
				// The chain members are written as children in iterator order, and that order
				// defines the chain.
				ret.append("\t<owl:propertyChainAxiom rdf:parseType=\"Collection\">\n");
				Iterator<IOntObjectProperty> iopPropIO = propChain.getChain().iterator();
				while (iopPropIO.hasNext() == true) {
					ret.append(OWLPropertyExpressionSerializer.serialize(iopPropIO.next(), "\t\t")+"\n");
				}
				ret.append("\t</owl:propertyChainAxiom>");
			}
		}
		
		Collection<IOntObjectPropertyExpression> invProps = op.getInverseProperties();
		if(invProps != null) {
			for( IOntObjectPropertyExpression invProp : invProps) {
				// A named inverse becomes an rdf:resource attribute; any other expression is
				// nested.
				if(invProp instanceof IOntObjectProperty) {
					ret.append("\t<owl:inverseOf rdf:resource=\""+OWLOntologySerializer.writerUtil.createValue(((IOntObjectProperty)invProp).getURI())+"\"/>\n");
				}
				else {
					ret.append("\t<owl:inverseOf>" + OWLPropertyExpressionSerializer.serialize(invProp, "\t\t") + "\t</owl:inverseOf>\n");
				}
			}
		}
		
		// end prop
		if(ret.toString().contentEquals("<owl:ObjectProperty rdf:about=\""+OWLOntologySerializer.writerUtil.createValue(op.getURI())+ "\">\n") == true) {
			// With no child lines the buffer equals the opening tag, for example a property with
			// no flags, annotations, domains or axioms, and this self-closing element is returned
			// instead.
			return "<owl:ObjectProperty rdf:about=\""+OWLOntologySerializer.writerUtil.createValue(op.getURI()) + "\"/>";
		}
		else {
			// No trailing newline; the ontology serializer appends one after each entry.
			ret.append("</owl:ObjectProperty>");
		}
		
		return ret.toString();
	}

	// for data prop
	public static String serialize(IOntDataProperty dp) {

		StringBuilder ret = new StringBuilder();
		// Same pattern as the object property writer: opening tag, generic lines, ranges, then the
		// emptiness check against this exact string.
		ret.append("<owl:DatatypeProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(dp.getURI())+ "\">\n");
		
		// generic
		ret.append(serializeProperty(dp));

		// ranges
		Set<IOntDataRange> ranges = dp.getRanges();
		// Datatypes are written as references; any other data range is nested through the data
		// range serializer.
		if(ranges != null) {
			for( IOntDataRange range : ranges) {
				if (range instanceof IOntDatatype) {
					ret.append("\t<rdfs:range rdf:resource=\"" + OWLOntologySerializer.writerUtil.createValue(((IOntDatatype) range).getURI())+ "\"/>\n");
				}
				else {
					ret.append("\t<rdfs:range>\n" + OWLDataRangeSerializer.serialize(range, "\t\t") + "\n\t</rdfs:range>\n");
				}
			}
		}
		
		// end prop
		if(ret.toString().contentEquals("<owl:DatatypeProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(dp.getURI())+ "\">\n") == true) {
			return "<owl:DatatypeProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(dp.getURI()) + "\"/>";
		}
		else {
			ret.append("</owl:DatatypeProperty>");
		}
		
		return ret.toString();
	}

	/**
	 * Writes only super properties. serializeProperty is not called, so no annotations, flags or
	 * domains are output for this kind.
	 */
	public static String serialize(IOntAnnotationProperty annotationProp) {

		// Built with plain string concatenation; only super properties can add children here.
		String ret = "<owl:AnnotationProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(annotationProp.getURI())+ "\">\n";
		

		// super prop
		Set<IOntAnnotationProperty> directSuperProp = annotationProp.getSuperProperties();
		if(directSuperProp != null) {
			for( IOntAnnotationProperty superProp : directSuperProp) {
					// Each super property is nested two tabs deep through the property expression
					// serializer, even though it is a named property.
					ret += "\t<rdfs:subPropertyOf>\n" + OWLPropertyExpressionSerializer.serialize(superProp, "\t\t")+ "\n\t</rdfs:subPropertyOf>\n";
			}
		}
		
		// end prop
		if(ret.equals("<owl:AnnotationProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(annotationProp.getURI())+ "\">\n") == true) {
			// Reached when there are no super properties, or the set is null.
			return "<owl:AnnotationProperty rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(annotationProp.getURI()) + "\"/>";
		}
		else {
			ret += "</owl:AnnotationProperty>";
		}
		
		return ret.toString();
	}

	public static String serialize(IOntRDFProperty rdfProp) {
		
		StringBuilder ret = new StringBuilder();
		// Kept in a variable so the emptiness check below compares against the same string and the
		// self-closing form can be derived from it.
		String baseElement = "<rdf:Property rdf:about=\""+ OWLOntologySerializer.writerUtil.createValue(rdfProp.getURI())+ "\">\n";
		ret.append(baseElement);
		
		// generic
		ret.append(serializeProperty(rdfProp));
		
		// end prop
		if(ret.toString().contentEquals(baseElement) == true) {
			// Turns the opening tag into the self-closing form: <rdf:Property rdf:about="X">
			// followed by a newline becomes <rdf:Property rdf:about="X"/>, with no newline.
			return baseElement.replace(">\n", "/>");
		}
		else {
			ret.append("</rdf:Property>");
		}
		
		return ret.toString();
	}

}
