/*
 * Builds an RDF entity, named or blank, for a Turtle subject. Each predicate/object pair reported
 * by an ended child predicate handler becomes a statement on the entity and in the parser's
 * vocabulary. handleChild also detects the ontology header: an rdf:type of owl Ontology or the
 * Shapes class sets the vocabulary URI, its prefix and the shapes flag. When such an ontology
 * entity ends without a parent, endElement reads its exposition and extends statements to update
 * the vocabulary and the repository.
 */
package com.lanvebex.ontology.ttl.parser.handlers;

import com.lanvebex.ontology.rdf.impl.RDFEntity;
import com.lanvebex.ontology.rdf.impl.RDFNamedEntity;
import com.lanvebex.ontology.rdf.impl.RDFURI;
import com.lanvebex.ontology.rdf.impl.RDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;
import com.lanvebex.ontologyitf.exception.OntException;

import java.util.Map;

/**
 * RDF named entity.
 * 
 */
public class RDFEntityHandler extends AElementHandler {
	

	private RDFEntity rdfEntity;
	private boolean isOntologyEntity = false;
	
	
	/**
	 * Create an handler for a named rdf entity.
	 * 
	 * @param parser Handler for the turtle file
	 * @param rdfUri URI of the rdf entity
	 * @param line Line number of the entity in the file
	 * @param exposition Exposition defined
	 */
	public RDFEntityHandler(TurtleHandler parser, RDFURI rdfUri, int line, RDFVisibility exposition){
		super(parser, line);
		
		if(null != rdfUri) {
			// A URI with no start part is created in the repository as a universal named entity
			// and then registered in the vocabulary; otherwise the vocabulary itself creates the
			// named entity.
			if(null==rdfUri.getStart()) {
				rdfEntity = parser.getRdfRepository().createUniversalNamedEntity(rdfUri);				
				((RDFVocabulary) parser.getVocabulary()).addNamedEntity((RDFNamedEntity)rdfEntity);
			} else {
				rdfEntity = (RDFNamedEntity) parser.getVocabulary().createNamedEntity(rdfUri);
			}
			((RDFNamedEntity)rdfEntity).setExposition(exposition);
		} else {
			// A null URI gives a fresh anonymous blank node, because createBlankNode(null) never
			// reuses a stored node.
			rdfEntity = parser.getParserUtil().createBlankNode(null);
		}
		
		rdfEntity.setFileName(parser.getVocabularyFileName());
		rdfEntity.setLine(line);
	}
	
	@Override
	public void endElement() throws OntException{
		// A nested entity only hands itself to its parent, so the exposition and extends
		// processing runs solely for a top-level ontology entity.
		if(null != parentHandler)
			parentHandler.handleChild(this);
		
		else if (isOntologyEntity){
			if(rdfEntity.hasPredicate("http://www.3ds.com/RDF/Corpus/Kernel/exposition")) {
				// Only the first exposition statement is used, and its literal is upper-cased
				// before the RDFVisibility lookup, so a value naming no constant makes valueOf
				// throw IllegalArgumentException.
				IRDFStatement stat = rdfEntity.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/exposition").get(0);
				IRDFResource resource = stat.getObject();
				if(resource.isLiteral()) {
					RDFVisibility mode = RDFVisibility.valueOf(resource.getLiteral().getValue().toUpperCase());
					((RDFVocabulary)ttlHandler.getVocabulary()).setExposition(mode);
					ttlHandler.setExposition(mode);
				}
			}

			// The ds6w extends predicate is preferred, and the Kernel one is checked only when the
			// entity has no ds6w extends statement.
			String extendsProperty = "http://www.3ds.com/vocabularies/ds6w/extends";
			if(!rdfEntity.hasPredicate(extendsProperty))
				extendsProperty = "http://www.3ds.com/RDF/Corpus/Kernel/extends";
						
			if(rdfEntity.hasPredicate(extendsProperty)) {

				String currentURI = ttlHandler.getVocabulary().getURI().toString();

				// Each URI object is recorded as an extended vocabulary and registered in the
				// repository as extended by the current vocabulary URI; non-URI objects are
				// ignored.
				for (IRDFStatement stat : rdfEntity.getStatements(extendsProperty)) {
					IRDFResource object = stat.getObject();
					if(object.isURI()) {
						String uri = object.getURI().toString();
						((RDFVocabulary)ttlHandler.getVocabulary()).addExtendedVocabulary(uri);
						ttlHandler.getRdfRepository().addExtention(object.getURI().toString(), currentURI);
					}	
				}
			}
		}
	}

	@Override
	public IRDFResource getResource() {
		return rdfEntity;
	}

	@Override
	public void handleChild(AElementHandler aElement) throws OntException {
		IRDFResource child = aElement.getResource();
		// The cast assumes every child of an entity is a predicate handler, and any other handler
		// type fails with ClassCastException.
		RDFPredicateHandler predicateHandler = (RDFPredicateHandler) aElement;
		RDFURI predURI = predicateHandler.getPredicateURI();
		if(predURI.equals(rdf_type) && child.isURI()){
			// Ontology URI found in the document - This can be considered as 
			// the ontology URI
			if( child.getURI().equals(owl_Ontology) || child.getURI().equals(dskern_Shapes) ){
				// The flag lets endElement run the exposition and extends processing once this
				// entity ends.
				isOntologyEntity = true;
				
				IRDFURI ontologyURI = ((IRDFNamedEntity) rdfEntity).getURI();
				ttlHandler.getVocabulary().setURI(ontologyURI);
				Map<String, String> referencedNamespaces = ttlHandler.getVocabulary().getReferencedNamespaces();
				// If the ontology URI was also declared as a namespace, the prefix mapped to it
				// becomes the vocabulary prefix.
				if (null!=referencedNamespaces && referencedNamespaces.containsKey(ontologyURI.toString())) {
					ttlHandler.getVocabulary().setPrefix(referencedNamespaces.get(ontologyURI.toString()));
				}
				if(child.getURI().equals(dskern_Shapes))
					((RDFVocabulary)ttlHandler.getVocabulary()).setShapesOntology(true);
			}

			((RDFVocabulary)ttlHandler.getVocabulary()).addClassInstance(child.getURI(), rdfEntity);

		} else if ( predURI.equals("http://www.w3.org/2000/01/rdf-schema#subClassOf") && child.isURI() && rdfEntity instanceof IRDFNamedEntity){
			// A subClassOf link with a URI object is recorded in the repository only for named
			// entities, so blank nodes are skipped by the instanceof check.
			ttlHandler.getRdfRepository().addSuperClassOf(child.getURI(), rdfEntity.getURI());
		}
		
		// The statement is added in every case, including rdf:type and subClassOf, with the
		// predicate and object lines taken from the predicate handler.
		IRDFStatement statement = rdfEntity.addStatement(
				predURI,
				child, 
				predicateHandler.getPredicateLine(),
				predicateHandler.getObjectLine(),
				ttlHandler.getVocabularyFileName()
				);
		
		((RDFVocabulary)ttlHandler.getVocabulary()).addStatement(statement);
	}

}
