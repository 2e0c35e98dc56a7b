/*
 * Compares two RDF vocabularies. The public check requires equal URIs and equal named-entity
 * counts, then finds each of the other vocabulary's entities by URI string in the first and
 * compares them predicate by predicate and object by object, down to equalResources. Below the
 * vocabulary level every check tests containment in one direction: whatever the second argument
 * holds must have a match in the first.
 */
package com.lanvebex.ontology.rdf.comparator;

import com.lanvebex.ontology.rdf.itfs.IRDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class RDFVocabularyComparator {
   
	
	/**
	 * Check if two RDF Vocabularies are same or not.
	 * @param vocabulary
	 * @param otherVocabulary
	 * @return true if both vocabularies have the same URI and equal named entities
	 */
	public static boolean equals(IRDFVocabulary vocabulary , IRDFVocabulary otherVocabulary){
		
		IRDFURI vocabularyURI = vocabulary.getURI();
		IRDFURI otherVocabularyURI = otherVocabulary.getURI();
		if(!otherVocabularyURI.equals(vocabularyURI))
			return false;
		// get All Classes
		Collection<IRDFNamedEntity> namedEntities = vocabulary.getNamedEntities();
		// A vocabulary that reports no entity collection compares unequal even to itself.
		if(namedEntities==null)
			return false;
		
		Collection<IRDFNamedEntity> otherNamedEntities = otherVocabulary.getNamedEntities();
		if(otherNamedEntities==null)
			return false;
		//check size of all classes
		if(namedEntities.size()!= otherNamedEntities.size())
			return false;
		
		for(IRDFNamedEntity otherNamedEntity : otherNamedEntities){
			IRDFNamedEntity namedEntity =vocabulary.getNamedEntity(otherNamedEntity.getURI().toString());
			if(namedEntity==null)
				return false;
			else{
				boolean equals = equals(namedEntity, otherNamedEntity);
				if(!equals)
					return false;
				
			}
		}
		return true;
		
	}
	
	/**
	 * Predicates present only on the first entity are not examined. For example, a first entity
	 * with rdf:type and rdfs:label and a second with rdf:type compare equal when the type objects
	 * match.
	 */
	private static boolean equals(IRDFEntity namedEntity ,IRDFEntity otherNamedEntity){
		// every predicate of the other entity must exist here with matching statements
		Set<String> predicates = namedEntity.getPredicates();
		for(String otherPredicate : otherNamedEntity.getPredicates()){
			if(!predicates.contains(otherPredicate))
				return false;
			
			List<IRDFStatement> statements = namedEntity.getStatements(otherPredicate);
			List<IRDFStatement> otherStatements = otherNamedEntity.getStatements(otherPredicate);
			boolean equals = equals(statements,otherStatements);
			
			if(!equals)
				return false;
			
		}
		
		return true;
		
	}
	
	
	/**
	 * Only objects are compared. Several of the other statements may match the same statement, and
	 * an empty otherStatements yields true.
	 */
	private static boolean equals(List<IRDFStatement> statements , List<IRDFStatement> otherStatements){
		for(IRDFStatement otherStatement : otherStatements){
			boolean found = false;
			for(IRDFStatement statement : statements){
				boolean equalResources = equalResources(statement.getObject(), otherStatement.getObject());
				if(equalResources){
					found=true;
					break;
				}
			}
			if(!found)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Requires the same runtime class, then compares URIs by string form, literals by value and
	 * language tag, blank nodes through the overloaded equals, and collections by member
	 * containment.
	 */
	public static boolean equalResources(IRDFResource obj1 , IRDFResource obj2){
		// if both resources are of different types so they are differents
		// Example one is UIR and other one is literal
		if(!obj1.getClass().equals(obj2.getClass()))
			return false;
		
		if(obj1.isURI()){		
			return obj1.getURI().toString().equals(obj2.getURI().toString());
		}else if (obj1.isLiteral()) {
			//get values
			String obj1Value = obj1.getLiteral().getValue();
			String obj1Lang = obj1.getLiteral().getLang();
			String obj2Value = obj2.getLiteral().getValue();
			String obj2Lang = obj2.getLiteral().getLang();
			
			// A missing value or language tag reads as empty, so a null tag and an empty tag
			// compare equal.
			obj1Value = (obj1Value == null) ? "" : obj1Value;
			obj1Lang = (obj1Lang == null) ? "" : obj1Lang;
			obj2Value = (obj2Value == null) ? "" : obj2Value;
			obj2Lang = (obj2Lang == null) ? "" : obj2Lang;
			
			if(obj1Value.equals(obj2Value) && obj1Lang.equals(obj2Lang))
				return true;
			
		}else if (obj1.isBlankNode()) {
			
			 return equals(obj1.getBlankNode(),obj2.getBlankNode());
		}else if (obj1 instanceof IRDFCollection){    
			IRDFCollection obj2Members = obj2.getCollection();
			IRDFCollection obj1Members= obj1.getCollection();
			// Order and extra members of the first collection are ignored: a first collection
			// [a,b] with a second [b] is equal, but a first [b] with a second [a,b] is not.
			for(IRDFResource obj2Res : obj2Members.getMembers()){
				boolean found = false;
				for(IRDFResource obj1Res : obj1Members.getMembers()){
					boolean equals = equalResources(obj1Res, obj2Res);
					if(equals){
						found = true;
						break;
					}
				}
				if(!found)
					return false;
			}
			return true;
			
			
		}
		 		
		// Reached when literals differ or the resource matches none of the four kinds.
		return false;
	}

	
	
}
