/*
 * Builds entities for subjects while locating the vocabulary URI and its fragment files.
 * handleChild records each predicate as a statement on the entity and sets the vocabulary URI and
 * prefix when an rdf:type of owl Ontology or the Shapes class is seen. After that it collects
 * fragment literals. Ending the ontology entity throws OntologyURIFoundNotification to stop
 * parsing, while any other entity passes itself to its parent. Children must be predicate
 * handlers, since handleChild casts them.
 */
package com.lanvebex.ontology.ttl.parser.handlers;

import com.lanvebex.ontology.rdf.impl.RDFEntity;
import com.lanvebex.ontology.rdf.impl.RDFNamedEntity;
import com.lanvebex.ontology.rdf.impl.RDFURI;
import com.lanvebex.ontology.rdf.impl.RDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.utils.OntologyURIFoundNotification;
import com.lanvebex.ontologyitf.exception.OntException;

import java.util.Map;

/**
 * RDF vocabulary URI.
 * 
 */
public class RDFVocabURIHandler extends AElementHandler {


	private RDFEntity rdfEntity;
	private boolean isOntologyEntity = false;

	/**
	 * Create an handler for a named rdf entity.
	 * 
	 * @param parser Handler for the turtle file
	 * @param rdfUri URI of the rdf entity
	 * @param line Line number of the entity in the file
	 */
	public RDFVocabURIHandler(TurtleHandler parser, RDFURI rdfUri, int line){
		super(parser, line);
		
		if(null != rdfUri) {
			rdfEntity = (RDFNamedEntity) parser.getVocabulary().createNamedEntity(rdfUri);
		} else {
			rdfEntity = parser.getParserUtil().createBlankNode(null);
		}
		
		rdfEntity.setFileName(parser.getVocabularyFileName());
		rdfEntity.setLine(line);
	}

	/**
	 * Stops the parsing with a notification once the ontology entity is ended.
	 */
	@Override
	public void endElement() throws OntException {
		// The check comes before the parent call, so an ontology entity never reaches its parent
		// and the exception carries control out of the parse.
		if(isOntologyEntity)
			throw new OntologyURIFoundNotification("Ontology URI Found");
		if(null!=parentHandler)
			parentHandler.handleChild(this);
	}

	@Override
	public IRDFResource getResource() {
		return rdfEntity;
	}

	@Override
	public void handleChild(AElementHandler aElement) throws OntException {
		IRDFResource child = aElement.getResource();
		RDFPredicateHandler predicateHandler = (RDFPredicateHandler) aElement;
		RDFURI predURI = predicateHandler.getPredicateURI();
		
		if(predURI.toString().equals(rdf_type) && child.isURI()) {
			// Ontology URI found in the document - This can be considered as 
			// the ontology URI
			if(child.getURI().toString().equals(owl_Ontology) ||
				child.getURI().toString().equals(dskern_Shapes)) {
				IRDFURI ontologyURI = ((IRDFNamedEntity) rdfEntity).getURI();
				ttlHandler.getVocabulary().setURI(ontologyURI);
				Map<String, String> referencedNamespaces = ttlHandler.getVocabulary().getReferencedNamespaces();
				if (null!=referencedNamespaces && referencedNamespaces.containsKey(ontologyURI.toString())) {
					ttlHandler.getVocabulary().setPrefix(referencedNamespaces.get(ontologyURI.toString()));
				}
				if(child.getURI().equals(dskern_Shapes))
					((RDFVocabulary)ttlHandler.getVocabulary()).setShapesOntology(true);
				// The flag is set only here, so fragment predicates are accepted only on later
				// children of the same entity, and fragments listed before the rdf:type statement
				// are not recorded. Each accepted literal gets ".ttl" appended, so "core" is added
				// as "core.ttl".
				isOntologyEntity = true;
			}
		}
		else if(isOntologyEntity && child.isLiteral() && 
				(predURI.equals("http://www.3ds.com/RDF/Corpus/Kernel/fragment")
				||predURI.equals("http://www.3ds.com/RDF/Corpus/Kernel/protectedFragment")
				||predURI.equals("http://www.3ds.com/RDF/Corpus/Kernel/privateFragment")))
		{
			((RDFVocabulary)ttlHandler.getVocabulary()).addFragment((((IRDFLiteral) child).getValue()+".ttl"));
			
		}
		
		// Statements are added to the entity only and not to the vocabulary, unlike in
		// RDFEntityHandler.
		rdfEntity.addStatement(
				predURI,
				child, 
				predicateHandler.getPredicateLine(),
				predicateHandler.getObjectLine(),
				ttlHandler.getVocabularyFileName());

	}

}
