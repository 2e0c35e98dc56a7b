/*
 * Holds the loaded vocabularies, keyed by URI string, together with a current vocabulary, and
 * resolves named entities across them. getNamedEntity merges an entity's definition in the current
 * vocabulary with the one in the vocabulary named by its URI's start. It caches merged,
 * synthesized and not-found results, so later lookups of the same URI ignore vocabularies added
 * afterwards. The super-class walk, the super-property walk and RDFS entailment call back into
 * getNamedEntity, which needs a current vocabulary set first.
 */
package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.entailment.RDFEntailmentUtils;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class RDFFileRepository implements IRDFRepository {

	
	private static final RDFURI rdfTypeURI = new RDFURI("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#", "type");
	private IRDFVocabulary currentVocabulary;
	private Hashtable<String,IRDFVocabulary> vocabularies = new Hashtable<String, IRDFVocabulary>();
	/** All named entities that are treated from the repository */
	private Hashtable<String,RDFNamedEntity> namedEntitiesAlreadyTreated = new Hashtable<String, RDFNamedEntity>();
	/** key:namespace, value:prefix */
	private Hashtable<String, String> inverseNamespaces = new Hashtable<String, String>();
	
	/**
	 * Entities created by createUniversalNamedEntity; getNamedEntity returns these before any
	 * other lookup.
	 */
	private Hashtable<String,RDFNamedEntity> universalEntities = new Hashtable<String, RDFNamedEntity>();
    /** key: super class URI, value: URIs of its sub classes */
	private Hashtable<String, HashSet<String>> superClassOf = new Hashtable<String, HashSet<String>>();
    /** key: ontology URI, value: URIs of its extension ontologies */
	private Hashtable<String, HashSet<String>> extensionOntologies = new Hashtable<String, HashSet<String>>();

	public IRDFVocabulary getCurrentVocabulary() {
		return currentVocabulary;
	}

	public void setCurrentVocabulary(IRDFVocabulary currentVocabulary) {
		this.currentVocabulary = currentVocabulary;
	}

	@Override
	public boolean isDefinedByVocabulary(String namedEntityURI, String vocabularyURI) {
		// Only a vocabulary registered under this URI counts; its extensions are then searched one
		// level deep, and extensions that are not loaded are skipped.
		if(vocabularies.containsKey(vocabularyURI)){
			if(vocabularies.get(vocabularyURI).getNamedEntity(namedEntityURI)!=null)
				return true;
			
			if(extensionOntologies.containsKey(vocabularyURI))
			{
				HashSet<String> extentions = extensionOntologies.get(vocabularyURI);
				for(String extentionURI : extentions)
				{
					if(vocabularies.containsKey(extentionURI))
					{
						if(vocabularies.get(extentionURI).getNamedEntity(namedEntityURI)!=null)
							return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean vocabularyExists(String vocabularyURI) {
		if(vocabularies.containsKey(vocabularyURI)){
			return true;
		}else{
            // A URI that is not registered still counts as existing when it equals the current
            // vocabulary's URI.
            if (null != currentVocabulary && null != currentVocabulary.getURI())
            {
                return currentVocabulary.getURI().toString().equals(vocabularyURI);
            }
		}
			
		return false;
	}

	public void addVocabulary(IRDFVocabulary vocabulary) {
		IRDFURI vocabulary_uri = vocabulary.getURI();
		// The first vocabulary registered under a URI wins; one without a URI is not registered.
		if(null != vocabulary_uri && !vocabularies.containsKey(vocabulary_uri.toString()))
			vocabularies.put(vocabulary_uri.toString(), vocabulary);
		
	}

	public Collection<IRDFVocabulary> getLoadedVocabularies(){
		return vocabularies.values();
	}
		
	@Override
	public RDFNamedEntity getNamedEntity(IRDFURI namedEntityURI) {
		// get named entity URI
		String namedEntityURIStr = namedEntityURI.toString();
		if(universalEntities.containsKey(namedEntityURIStr))
			return universalEntities.get(namedEntityURIStr);
		
		if(!namedEntitiesAlreadyTreated.containsKey(namedEntityURIStr)){
			
			// The current vocabulary is consulted first and must be set here, since it is
			// dereferenced without a check.
			IRDFNamedEntity namedEntity = currentVocabulary.getNamedEntity(namedEntityURIStr);
            String start = namedEntityURI.getStart();
            // When the URI's start differs from the current vocabulary's URI, or the current
            // vocabulary has none, the vocabulary registered under that start is searched too.
            if (null != start
					&& (currentVocabulary.getURI() == null || !start.equals(currentVocabulary.getURI().toString()))) {
				IRDFVocabulary vocabulary = vocabularies.get(start);
				if(null != vocabulary) {
					IRDFNamedEntity vocabularyNamedEntity = vocabulary.getNamedEntity(namedEntityURIStr);
					
					// A definition found only in the other vocabulary is returned as is, without
					// caching.
					if (null != vocabularyNamedEntity) {
						// Defined in both places: a fresh entity gets the external statements
						// first, marked external, then the local ones, whose file and line become
						// the merged entity's location; the merged result is cached.
						if(null != namedEntity) {
							RDFNamedEntity mergeNamedEntity = new RDFNamedEntity(namedEntityURI);
							copy((RDFNamedEntity)vocabularyNamedEntity,mergeNamedEntity,true);
							copy((RDFNamedEntity)namedEntity,mergeNamedEntity,false);
							namedEntitiesAlreadyTreated.put(namedEntityURIStr,mergeNamedEntity);
							return mergeNamedEntity;
						} else
                            return (RDFNamedEntity)vocabularyNamedEntity;
					}
					
				}				
			}
			if (null != namedEntity)
                return (RDFNamedEntity)namedEntity;

			// Container membership properties such as rdf:_1 or rdf:_12 exist without a
			// definition, so one typed rdf:Property is synthesized; a fragment like _a does not
			// match.
			if (null != start && start.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#")
					&& namedEntityURI.getFragment().matches("_\\d+")) {
				RDFNamedEntity mergeNamedEntity = new RDFNamedEntity(namedEntityURI);
				mergeNamedEntity.addStatement(rdfTypeURI, IRDFRepository.rdfPropertyURI);
				namedEntitiesAlreadyTreated.put(namedEntityURIStr, mergeNamedEntity);
			} else {
				// not found
				namedEntitiesAlreadyTreated.put(namedEntityURIStr, new RDFNamedEntity(namedEntityURI));
			}
		}
		return namedEntitiesAlreadyTreated.get(namedEntityURIStr);
			
	}
	
	public IRDFVocabulary getOntologyOfEntity(IRDFNamedEntity namedEntity)
	{
            // The entity's ontology is the vocabulary registered under its URI's start, or the
            // current vocabulary when that start equals the current vocabulary's URI; otherwise
            // null.
            String start = namedEntity.getURI().getStart();
            if (null != start) {
			if(vocabularies.containsKey(start)){
				return vocabularies.get(start);
			}else{
				if(currentVocabulary != null && currentVocabulary.getURI() != null) {
					if(start.equals(currentVocabulary.getURI().toString()))
						return currentVocabulary;
				}
			}
		}
		return null;
	}

	/**
	 * Copies every statement through addStatement, so the merged entity's type, super-class and
	 * super-property shortcuts are rebuilt as well.
	 */
	private void copy(RDFNamedEntity vocabularyNamedEntity,
			RDFNamedEntity mergeNamedEntity, boolean external) {
		Set<String> predicates = vocabularyNamedEntity.getPredicates();
		for (String uri : predicates) {
			List<IRDFStatement> statements = vocabularyNamedEntity.getStatements(uri);
			for (IRDFStatement irdfStatement : statements) {
				mergeNamedEntity.addStatement(irdfStatement.getPredicateURI(),
											  irdfStatement.getObject(),
											  irdfStatement.getPredicateLine(),
											  irdfStatement.getObjectLine(),
											  irdfStatement.getFileName(),
											  external);
			}
		}
		if(!external){
			mergeNamedEntity.fileName = vocabularyNamedEntity.fileName;
			mergeNamedEntity.line = vocabularyNamedEntity.line;
		}
		
	}

	@Override
	public Set<IRDFURI> getAllSuperClasses(IRDFNamedEntity start, ArrayList<String> alreadyTreated){
		// alreadyTreated is shared across the whole walk, so each class is expanded once and
		// subClassOf cycles end. A direct super class is still added before its own visit is
		// checked, so a class reached by two paths is not lost.
		if (null == start || alreadyTreated.contains(start.getURI().toString())) {
			return Collections.emptySet();
		}
		alreadyTreated.add(start.getURI().toString());
		Set<IRDFURI> ns = new HashSet<IRDFURI>();
		// Datatypes and data ranges get rdfs:Literal as a super class.
		if (start.getTypes().contains(RDFSVocabulary.Datatype.getLongForm())
				|| start.getTypes().contains(OWLVocabulary.DataRange.getLongForm()))
        {
            ns.add(IRDFRepository.rdfsLiteralURI);
        }
        List<IRDFStatement> subClassOfStmts = start.getStatements("http://www.w3.org/2000/01/rdf-schema#subClassOf");
		if (null != subClassOfStmts) {
			// a named class (node is an IRDFURI )
			for (IRDFStatement st : subClassOfStmts) {
				IRDFResource n = st.getObject();
				if(n.isURI()) {
					ns.add(n.getURI());
                    //first see all super classes
					ns.addAll(getAllSuperClasses(getNamedEntity(n.getURI()), alreadyTreated));
				}
				
			}
		}
		return ns;
	}
	

	public Set<IRDFResource> getTransitiveSuperClasses(IRDFNamedEntity startNode) {
		
		HashSet<IRDFResource> ns = new HashSet<IRDFResource>();
		getTransitiveSuperClasses(startNode,ns,new ArrayList<String>());
		return ns;
	}
	
	/**
	 * Unlike getAllSuperClasses, blank-node super classes are collected too, but only URI super
	 * classes are followed further.
	 */
	private void getTransitiveSuperClasses(IRDFNamedEntity startNode,HashSet<IRDFResource> ns,ArrayList<String> alreadyTreated){
		if (null == startNode || alreadyTreated.contains(startNode.getURI().toString())) {
			return;
		}
		alreadyTreated.add(startNode.getURI().toString());
		List<IRDFStatement> subClassOfStmts = startNode.getStatements("http://www.w3.org/2000/01/rdf-schema#subClassOf");
		for (IRDFStatement st : subClassOfStmts) {
			IRDFResource n = st.getObject();
			if(n.isURI()) {
				ns.add(n.getURI());
				getTransitiveSuperClasses(getNamedEntity((n.getURI())),ns,alreadyTreated);
			}else if (n.isBlankNode()) {
				ns.add(n.getBlankNode());	
			}
			
		}
	}
	
	public Set<IRDFURI> getAllSuperProperties(IRDFNamedEntity start, ArrayList<String> alreadyTreated){
		
		// Same walk as getAllSuperClasses, over rdfs:subPropertyOf, returning URIs only.
		if (null == start || alreadyTreated.contains(start.getURI().toString())) {
			return Collections.emptySet();
		}		
		alreadyTreated.add(start.getURI().toString());
		
		Set<IRDFURI> ns = new HashSet<IRDFURI>();
		List<IRDFStatement> superProperties = start.getStatements("http://www.w3.org/2000/01/rdf-schema#subPropertyOf");
		if (null != superProperties) {
			for (IRDFStatement st : superProperties) {
				IRDFResource n = st.getObject();
				if(n.isURI()) {
					ns.add(n.getURI());
					ns.addAll(getAllSuperProperties(getNamedEntity(n.getURI()), alreadyTreated));
				}
			}
		} 
		return ns;
	}
	
	
	public Set<IRDFURI> getEntailedTypes(IRDFNamedEntity namedEntity){
		// Adds RDFS9-inferred types to the entity itself and returns its live type set; after the
		// first call since RDFEntailmentUtils.init(), the entity is not processed again.
		RDFEntailmentUtils.inferEntailedTypesUsingRDFS9((RDFNamedEntity)namedEntity,this);
		return namedEntity.getTypes();
	}

	public void addNamespace(String prefix , String namespace){
		inverseNamespaces.put(namespace,prefix);
	}
	
	public RDFNamedEntity createUniversalNamedEntity(IRDFURI objNode)
	{
		if(!universalEntities.containsKey(objNode.toString()))
			universalEntities.put(objNode.toString(), new RDFNamedEntity(objNode));
		
		return universalEntities.get(objNode.toString());
	}

	public void addSuperClassOf(IRDFURI superClass , IRDFURI subClass)
	{
		// Reverse index from a super class to its direct sub classes, both as strings; duplicates
		// collapse in the set.
		superClassOf.computeIfAbsent(superClass.toString(), k -> new HashSet<String>()).add(subClass.toString());
	}
	
	public Set<String> getSubClasses(String uri)
	{
		// Returns the stored set itself, or an immutable empty set for an unknown URI.
		if(superClassOf.containsKey(uri))
                    return superClassOf.get(uri);
		return Collections.emptySet();
	}

	public void addExtention(String root, String extension) {
		// An ontology may have several extensions, and isDefinedByVocabulary searches them.
		extensionOntologies.computeIfAbsent(root,
				key -> new HashSet<String>()).add(extension);
	}
}
