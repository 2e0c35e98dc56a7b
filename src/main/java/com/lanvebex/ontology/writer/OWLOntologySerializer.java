/*
 * Produces a whole RDF/XML document for an ontology. It writes the owl:Ontology element with its
 * annotations and imports, then classes, data, object, annotation and RDF properties, datatypes
 * and named individuals, each followed by a newline, then closes with </rdf:RDF>. Finally it
 * prepends the header from writerUtil. write stores a fresh OWLWriterUtil in the public static
 * writerUtil field, which the per-element serializers read. Those serializers therefore rely on
 * write having run, and each new write replaces the helper used by the previous one.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontology.writer.util.OWLWriterUtil;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class OWLOntologySerializer {
	
	/**
	 * Shared by all element serializers; it stays null until write assigns it.
	 */
	static public OWLWriterUtil writerUtil = null;
	
	static public String write(IOntology ont) {
		return write(ont, null);
	}
	
	/**
	 * As write(IOntology), with the given prefixes (namespace to alias) added to the header and
	 * used for the names in those namespaces.
	 */
	static public String write(IOntology ont, Map<String, String> prefixes) {
		
		// The helper is created and the prefixes are registered before any element is built,
		// because every serializer called below formats its names through this field.
		writerUtil = new OWLWriterUtil(ont);
		if (prefixes != null) {
			writerUtil.addNamespacePrefixes(prefixes);
		}
		
		StringBuilder ret = new StringBuilder();
		
		// ontology
		String ontologyElementBegin = "<owl:Ontology rdf:about=\""+OWLWriterUtil.escapeAttr(ont.getURI())+"\">\n";
		String ontologyElementString = ontologyElementBegin + OWLAnnotationSerializer.serialize(ont, "\t");

        // imports
		Set<String> importsSet = ont.getDirectlyImportsDocuments();
        for (String importsDoc : importsSet) {
            ontologyElementString += "\t<owl:imports rdf:resource=\"" +OWLWriterUtil.escapeAttr(importsDoc) + "\" />\n";
        }

		ontologyElementString += "</owl:Ontology>\n\n";
		
		// When there are no annotations and no imports, the string equals the bare begin and end,
		// and a self-closing owl:Ontology element is written instead.
		if(ontologyElementString.equals(ontologyElementBegin+"</owl:Ontology>\n\n") == true) {
			ret.append("<owl:Ontology rdf:about=\""+OWLWriterUtil.escapeAttr(ont.getURI())+"\"/>\n\n");
		}
		else {
			ret.append(ontologyElementString);
		}
		
		// class
		if(ont.getClasses(false) != null) {
			Collection<IOntClass> classList = ont.getClasses(false);
			for (IOntClass ontClass : classList) {
				ret.append(OWLClassSerializer.serialize(ontClass)+ "\n");
			}
		}
		
		// prop
		//// data prop
		Collection<IOntDataProperty> dataPropList = ont.getDataProperties(false);
		if(dataPropList != null) {
			for (IOntDataProperty dataProp : dataPropList) {
				ret.append(OWLPropertySerializer.serialize(dataProp)+ "\n");
			}
		}

		//// object prop
		Collection<IOntObjectProperty> objPropList = ont.getObjectProperties(false);
		if(objPropList != null) {
			for (IOntObjectProperty objProp : objPropList) {
				ret.append(OWLPropertySerializer.serialize(objProp)+ "\n");
			}
		}

		//// annotation prop
		Collection<IOntAnnotationProperty> annotPropList = ont.getAnnotationProperties(false);
		if(annotPropList != null) {
			for (IOntAnnotationProperty annotProp : annotPropList) {
				ret.append(OWLPropertySerializer.serialize(annotProp)+ "\n");
			}
		}

		// RDF
		Collection<IOntRDFProperty> rdfPropList = ont.getRDFProperties(false);
		if(rdfPropList != null) {
			for (IOntRDFProperty rdfProp : rdfPropList) {
				ret.append(OWLPropertySerializer.serialize(rdfProp)+ "\n");
			}
		}
		
		// datatype
		Collection<IOntDatatype> dataTypeList = ont.getDatatypes(false);
		if(dataTypeList != null) {
			for (IOntDatatype oDT : dataTypeList) {
				// Datatypes are serialized with an empty indent, so they sit at top level like the
				// other elements.
				ret.append(OWLDataRangeSerializer.serialize(oDT, "")+ "\n");
			}
		}
		
		// individual
		Collection<IOntNamedIndividual> indList = ont.getNamedIndividuals(false);
		if(indList != null) {
			for (IOntNamedIndividual iNI : indList) {
				ret.append(OWLIndividualSerializer.serialize(iNI)+ "\n");
			}
		}

		// end
		ret.append("</rdf:RDF>");
		
		// beginning
		ret.insert(0, writerUtil.createOWLHeader() + "\n\n");
		
		return ret.toString();
	}
	
}
