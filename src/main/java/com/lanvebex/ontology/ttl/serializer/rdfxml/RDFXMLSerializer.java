/*
 * Turns an RDF vocabulary into an RDF/XML document string. serialize resets the shared prefix
 * state in RDFXMLSerializerUtils, writes the ontology entity as owl:Ontology, then writes every
 * other named entity as rdf:Description, and closes the root element. The header is built last and
 * placed in front, because prefixes are only registered while the body is written. Entities,
 * predicate elements, objects and collections are written by mutually recursive methods:
 * blank-node objects nest a further description, and collections become nested rdf:List elements.
 */
package com.lanvebex.ontology.ttl.serializer.rdfxml;

import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RDFXMLSerializer {

    public static String serialize(final IRDFVocabulary vocabulary, Map<String,String> namespacePrefixes) {
    	
    	// Initialise utils
    	RDFXMLSerializerUtils.init(vocabulary, namespacePrefixes);
    	
        final StringBuilder result = new StringBuilder();
        
        IRDFNamedEntity ontologyEntity = null;
        IRDFURI ontoURI = vocabulary.getURI();
        if(null != ontoURI) {
        	ontologyEntity = vocabulary.getNamedEntity(ontoURI.toString());
        	serializeOntologyEntity(result, ontologyEntity);
   		}
        
        // A new HashSet is built, so removing the ontology entity leaves the vocabulary's own
        // collection untouched. HashSet iteration order is unspecified, so descriptions may come
        // out in any order.
        final Collection<IRDFNamedEntity> namedEntities = new HashSet<IRDFNamedEntity>(vocabulary.getNamedEntities());
        if(null != ontologyEntity) {
        	namedEntities.remove(ontologyEntity);
        }
        for (final IRDFEntity namedEntity : namedEntities) {
            serializeEntity(result, namedEntity, "");
        }
        
        // The body must be complete before the header is created, since every prefix lookup during
        // the body adds to the namespaces the header declares.
        result.append("\n</rdf:RDF>");
        
        // Add header
        result.insert(0,RDFXMLSerializerUtils.createRDFXMLHeader());

        return result.toString();
    }

    private static void serializeOntologyEntity(final StringBuilder result, final IRDFEntity entity) {
        final Set<String> predicates = entity.getPredicates();
        if ((predicates == null) || predicates.isEmpty()) {
            return;
        }

        // Remembers where the element starts. If only rdf:type statements exist, everything
        // written from here on is discarded and replaced by the self-closing form.
        final int start = result.length();
        if (entity instanceof IRDFNamedEntity) {
            result.append("<owl:Ontology rdf:about=\"" + entity.getURI().toString() + "\">\n");
        }
        boolean insert = false;
        for (final String predicate : predicates) {
            // rdf:type statements are left out here. Only the other predicates are written inside
            // the owl:Ontology element.
            if (!predicate.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#type")) {
                serializePredicateObjects(result, entity, predicate, "\t");
            	insert = true;
            }
        }
        if (insert) {
        	result.append("</owl:Ontology>\n");
        }
        else {
        	// Example: an ontology whose only predicate is rdf:type yields the single line
        	// <owl:Ontology rdf:about="X"/>.
        	result.setLength(start);
        	result.append("<owl:Ontology rdf:about=\"" + entity.getURI().toString() + "\"/>\n");
        }
    }
    
    /**
     * Entities without predicates are skipped entirely. Blank nodes carry rdf:nodeID only when they
     * have an ID.
     */
    private static void serializeEntity(final StringBuilder result, final IRDFEntity entity, String indent) {
        final Set<String> predicates = entity.getPredicates();
        if ((predicates == null) || predicates.isEmpty()) {
            return;
        }

        if (entity instanceof IRDFNamedEntity) {
            result.append(indent + "<rdf:Description rdf:about=\"" + entity.getURI().toString() + "\">\n");
        }
        else if(entity.isBlankNode()) {
            result.append(indent + "<rdf:Description");
            
        	String blankNodeId = entity.getBlankNode().getID(); 
        	if(null != blankNodeId) {
        		result.append(" rdf:nodeID=\"" + blankNodeId + "\"");
        	}
        	result.append(">\n");
        }

        // rdf:type statements are written first
        if((predicates.contains("http://www.w3.org/1999/02/22-rdf-syntax-ns#type"))) {
        	serializePredicateObjects(result, entity, "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", indent + "\t");
        }
        
        // rdf:type was already written above, so it is skipped here to avoid writing it twice.
        for (final String predicate : predicates) {
        	if(!predicate.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#type")) {
        		serializePredicateObjects(result, entity, predicate, indent + "\t");
        	}
        }

        result.append("</rdf:Description>\n");
    }

    /**
     * Each statement for the predicate becomes its own element. The start tag is left open
     * ("<prefix") so that serializeObject can finish it as self-closing, or add attributes and
     * content.
     */
    private static void serializePredicateObjects(final StringBuilder result, final IRDFEntity entity,
            final String predicateURI, String indent) {
        final List<IRDFStatement> statements = entity.getStatements(predicateURI);
        
        String prefixedPredicate = RDFXMLSerializerUtils.createPrefixedForm(predicateURI);
        for (int i = 0; i < statements.size(); i++) {
            result.append(indent + "<" + prefixedPredicate);
            serializeObject(result, prefixedPredicate, statements.get(i).getObject(), indent);
        }
    }

    private static void serializeObject(final StringBuilder result, String predicate, final IRDFResource object, String indent) {
        if (object.isURI()) {
        	result.append(" rdf:resource=\"" + RDFXMLSerializerUtils.createResourceShortForm(object.getURI().toString()) + "\"/>\n");
        }
        else if (object.isLiteral()) {
            serializeLiteral(result, object.getLiteral());
            result.append("</"+predicate+">\n");
        }
        else if (object.isBlankNode()) {
            result.append(">\n"); // end of the triple
        	// The blank node is written as a nested rdf:Description at the same indent, followed
        	// by the predicate's closing tag.
        	serializeEntity(result, object.getBlankNode(), indent);
            result.append("</"+predicate+">\n");
        }
        else if (object.isCollection()) {
            result.append(">\n"); // end of the triple
        	serializeCollection(result, object.getCollection().getMembers().iterator(), indent);
            result.append("</"+predicate+">\n");
        }
    }

    /**
     * Each call consumes one member as rdf:first and recurses on the same iterator for rdf:rest.
     * Example: members a, b give List(first a, rest List(first b, rest nil)). An empty iterator
     * gives a list holding only rdf:rest nil.
     */
    private static void serializeCollection(final StringBuilder result, final Iterator<IRDFResource> collections, String indent) {
    	
    	result.append(indent + "<rdf:List>\n");
        
        if (collections.hasNext()) {
        	result.append(indent + "\t<rdf:first");
            serializeObject(result, "rdf:first", collections.next(),indent+"\t");
        }

        if (collections.hasNext()) {
        	result.append(indent + "\t<rdf:rest>\n");
            serializeCollection(result, collections,indent+"\t\t");
            result.append(indent + "\t</rdf:rest>\n");
        }
        else {
        	// &rdf; is always declared in the header, because init seeds the rdf namespace as
        	// used.
        	result.append(indent + "\t<rdf:rest rdf:resource=\"&rdf;nil\"/>\n");
            
        }
        result.append(indent + "</rdf:List>\n");
    }

    private static void serializeLiteral(final StringBuilder result, final IRDFLiteral literal) {
    	
    	// The caller left the start tag open, so attributes are added before ">". The datatype URI
    	// is written in full, not shortened. A blank or whitespace-only language tag is omitted.
    	IRDFURI type = literal.getType();
        if(null != type) {
        	result.append(" rdf:datatype=\"" + type.toString() +"\"");
        }
        String lang = literal.getLang();
        if((null != lang)&&(!"".equals(lang.trim()))) {
        	result.append(" xml:lang=\"" + lang.trim() +"\"");
        }

        // & is escaped first, so the & inside &lt; and &gt; is not escaped again.
        result.append(">" + literal.getValue().replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
    }
    
    public static String getShortForm(String fullForm, Map<String,String> namespacePrefixes) {
    	String result= fullForm;
    	
    	if(null != namespacePrefixes) {
        	Set<String> namespaces = namespacePrefixes.keySet();
        	for(String namespace:namespaces) {
        		String prefix = namespacePrefixes.get(namespace);
        		
        		result=result.replaceAll(namespace, prefix+":");
        	}
        }
        
        return result;
    }
}
