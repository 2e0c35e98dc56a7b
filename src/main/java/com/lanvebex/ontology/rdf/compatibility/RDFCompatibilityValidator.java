/*
 * Compares a new version of an RDF vocabulary with the previous one, records each difference as an
 * RDFChange with a qualification, and reports forbidden or incomplete changes through the
 * exception manager. validate first looks for deleted and added named entities. For entities
 * present in both versions it then compares deprecation, the rdf:type closure and the subClassOf
 * and subPropertyOf closures. Every detected change passes through declareChange, which appends it
 * to the change list and raises the global qualification. Once detection is done, that
 * qualification decides which versionInfo and upgrade declarations the new ontology header must
 * carry; the list and qualification are never reset, so repeated validate calls on one instance
 * accumulate.
 */
package com.lanvebex.ontology.rdf.compatibility;

import com.lanvebex.ontology.rdf.exception.OntCompatibilityError;
import com.lanvebex.ontology.rdf.exception.RDFValidatorExceptionManager;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.validator.RDFValidatorUtils;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RDFCompatibilityValidator {
	
	/**
	 * Supplied by the caller; collects errors and infos from every check, and validate throws what
	 * it holds at the end.
	 */
	private RDFValidatorExceptionManager exceptionManager;
	/**
	 * Starts at UNCHANGED and only ever rises; checkVersionInformation reads it to choose the
	 * required header metadata.
	 */
	private RDFChange.QUALIFICATION globalQualification;
	/**
	 * Every declared change in detection order: deletions first, then additions and modifications
	 * of entities in the new vocabulary.
	 */
	private ArrayList<RDFChange> allChanges;
	
	public RDFCompatibilityValidator(RDFValidatorExceptionManager exceptionManager) {
		this.exceptionManager = exceptionManager;		
		this.globalQualification = RDFChange.QUALIFICATION.UNCHANGED;
		this.allChanges = new ArrayList<RDFChange>();
	}
	
	/**
	 * The global qualification keeps the highest change: UNKNOWN over MAJOR over MINOR. Once
	 * UNKNOWN is set it is never replaced, so a forbidden deletion outranks any later MAJOR change.
	 */
	private void declareChange(RDFChange ch) {
		// The change is recorded even when it leaves the global qualification as it is.
		this.allChanges.add(ch);
		if (ch.getQualification().equals(RDFChange.QUALIFICATION.UNKNOWN)) {
			this.globalQualification = RDFChange.QUALIFICATION.UNKNOWN;
		} else if (!this.globalQualification.equals(RDFChange.QUALIFICATION.UNKNOWN) &&
				ch.getQualification().equals(RDFChange.QUALIFICATION.MAJOR)) {
			this.globalQualification = RDFChange.QUALIFICATION.MAJOR;
		} else if (this.globalQualification.equals(RDFChange.QUALIFICATION.UNCHANGED)) {
			// This branch only lifts UNCHANGED, so a MINOR change after a MAJOR or UNKNOWN one, or
			// a MAJOR change after UNKNOWN, changes nothing here.
			this.globalQualification = RDFChange.QUALIFICATION.MINOR;
		}
	}

	public void validate(IRDFVocabulary newVocabulary, IRDFVocabulary prevVocabulary) throws OntException {
		// Detection must run first because checkVersionInformation depends on the final global
		// qualification.
		detectVocabularyChanges(newVocabulary, prevVocabulary);
		this.checkVersionInformation(newVocabulary, prevVocabulary);
		OntException oe = this.exceptionManager.getException();
		// Throws only when the collected exception carries inner exceptions; otherwise validation
		// returns normally and the results stay readable through the getters.
		if (oe != null && oe.containsInnerExceptions()) throw oe;		
	}
	
	/**
	 * The double cast through the raw Collection type converts the entity collections to
	 * Collection<IRDFNamedEntity>, which needs these warnings suppressed.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void detectVocabularyChanges(IRDFVocabulary newVocabulary, IRDFVocabulary prevVocabulary) {
		
		/** 
		 * CHECK DELETED ENTITIES
		 */
		IRDFURI prevUri = prevVocabulary.getURI();
		for (IRDFNamedEntity oldEntity: (Collection<IRDFNamedEntity>) (Collection) prevVocabulary.getNamedEntities()) {
			// Only entities defined by the previous vocabulary's own URI are checked, so entities
			// from other vocabularies may disappear without a change being declared.
			if (RDFValidatorUtils.isDefinedBy(oldEntity, prevUri)) {
				IRDFNamedEntity newEntity = newVocabulary.getNamedEntity(oldEntity.getURI().toString());
				// Entities are matched across versions by their full URI string.
				if (newEntity == null) {
					// Removing an entity that was already deprecated in the previous version is
					// allowed but counts as MAJOR.
					if (RDFValidatorUtils.isDeprecated(oldEntity)) {
						declareChange(
								new RDFChange(
										RDFChange.QUALIFICATION.MAJOR, 
										RDFChange.RDF_CHANGE.DELETE, 
										oldEntity.getURI().toString(), 
										"", 
										oldEntity.getFileName(), 
										oldEntity.getLine()));
					} else {
						// Deleting a non-deprecated entity is forbidden: it is recorded as
						// UNKNOWN, which also disables the version checks later, and it adds a
						// compatibility error.
						declareChange(
								new RDFChange(
										RDFChange.QUALIFICATION.UNKNOWN, 
										RDFChange.RDF_CHANGE.DELETE, 
										oldEntity.getURI().toString(), 
										"FORBIDDEN",
										oldEntity.getFileName(), 
										oldEntity.getLine()));
						exceptionManager.addException(
									new OntCompatibilityError(
										oldEntity.getURI() + " cannot be deleted; it must be deprecated before (c.f. owl:deprecated)", 
										oldEntity.getFileName(), 
										oldEntity.getLine(), 
										OntException.RDF_ERROR_CODE.RDF_ERR_DELETE_RESOURCE));						
					}
				}
			}
		}

		/** 
		 * CHECK NEW ENTITIES
		 */
		IRDFURI newUri = newVocabulary.getURI();
		for (IRDFNamedEntity entity: (Collection<IRDFNamedEntity>) (Collection) newVocabulary.getNamedEntities()) {
			// Same filter as for deletions, this time against the new vocabulary's URI.
			if (RDFValidatorUtils.isDefinedBy(entity, newUri)) {
				IRDFNamedEntity prevEntity = prevVocabulary.getNamedEntity(entity.getURI().toString());
				if (prevEntity == null) {
					declareChange(
							new RDFChange(
									RDFChange.QUALIFICATION.MINOR, 
									RDFChange.RDF_CHANGE.ADD, 
									entity.getURI().toString(), 
									"", 
									entity.getFileName(), 
									entity.getLine()));
				} else {
					// Present in both versions, so the entity is diffed property by property
					// instead of counting as added.
					detectEntityChanges(entity, prevEntity);
				}
			}
		}
	}

	private void detectEntityChanges(IRDFNamedEntity entity, IRDFNamedEntity prevEntity) {
		checkDeprecation(entity, prevEntity);
		checkType(entity, prevEntity);
		checkSubClassOf(entity, prevEntity);
		checkSubPropertyOf(entity, prevEntity);
	}
	
	private void checkDeprecation(IRDFNamedEntity entity, IRDFNamedEntity prevEntity) {
		if (RDFValidatorUtils.isDeprecated(entity)) {
			if (!RDFValidatorUtils.isDeprecated(prevEntity)) {
				// The change is located at the first owl:deprecated statement of the new entity,
				// which this code expects to exist once isDeprecated returns true.
				List<IRDFStatement> stms = entity.getStatements(OWLVocabulary.deprecated.getLongForm());
				declareChange(
						new RDFChange(
								RDFChange.QUALIFICATION.MAJOR, 
								RDFChange.RDF_CHANGE.DEPRECATE, 
								entity.getURI().toString(), 
								"", 
								stms.get(0).getFileName(),
								stms.get(0).getObjectLine()));
			}				
		}		
	}

	private void checkSubClassOf(IRDFNamedEntity entity, IRDFNamedEntity prevEntity) {
		checkSubClassPropertyOf(entity, prevEntity, RDFSVocabulary.subClassOf.getLongForm());
	}

	private void checkSubPropertyOf(IRDFNamedEntity entity, IRDFNamedEntity prevEntity) {
		checkSubClassPropertyOf(entity, prevEntity, RDFSVocabulary.subPropertyOf.getLongForm());		
	}

	/**
	 * Both sides are expanded to their full transitive closure over the given property before
	 * direct statements are compared against them.
	 */
	private void checkSubClassPropertyOf(IRDFNamedEntity entity, IRDFNamedEntity prevEntity, String property) {
		Set<IRDFResource> relatedResources = new HashSet<IRDFResource>();
		getRecursiveRelatedResources(entity, property, relatedResources);		
		Set<IRDFResource> prevRelatedResources = new HashSet<IRDFResource>();
		getRecursiveRelatedResources(prevEntity, property, prevRelatedResources);		
		compareRelatedResources(entity, prevEntity, property, relatedResources, prevRelatedResources);
	}	
	
	private void checkType(IRDFNamedEntity entity, IRDFNamedEntity prevEntity) {
		Set<IRDFResource> entityTypes = new HashSet<IRDFResource>();
		getInferredTypes(entity, entityTypes);		
		Set<IRDFResource> prevEntityTypes = new HashSet<IRDFResource>();
		getInferredTypes(prevEntity, prevEntityTypes);		
		compareRelatedResources(entity, prevEntity, RDFVocabulary.type.getLongForm(), entityTypes, prevEntityTypes);
	}

	private void compareRelatedResources(IRDFNamedEntity entity, IRDFNamedEntity pevEntity, 
															String predicate, Set<IRDFResource> entityRelatedResources, Set<IRDFResource> prevEntityRelatedResources) {
		// Each direct object in the new version is compared with the previous version's closure,
		// so a parent that was only inherited before and is now stated directly is not reported as
		// added.
		List<IRDFStatement> stms = entity.getStatements(predicate);
		if (stms != null) {
			for (IRDFStatement stm : stms) {
				boolean found = false;
				IRDFResource obj = stm.getObject();
				for (IRDFResource prevObj : prevEntityRelatedResources) {
					if (this.isEqual(obj, prevObj)) {
						found = true;
						break;
					}
				}
				if (!found) {
					String message = "Added: " + predicate + (obj instanceof IRDFNamedEntity ? (" " + ((IRDFNamedEntity)obj).getURI()) : "");
					declareChange(
							new RDFChange(
									RDFChange.QUALIFICATION.MINOR, 
									RDFChange.RDF_CHANGE.MODIFY, 
									entity.getURI().toString(), 
									message, 
									stm.getFileName(),
									stm.getObjectLine()));
				}
			}
		}
		// Conversely, each previously stated object is looked up in the new closure. For example,
		// if C subClassOf A became C subClassOf B with B subClassOf A, A is still reachable and no
		// removal is declared.
		List<IRDFStatement> prevStms = pevEntity.getStatements(predicate);
		if (prevStms != null) {
			for (IRDFStatement prevStm : prevStms) {
				boolean found = false;
				IRDFResource prevObj = prevStm.getObject();
				for (IRDFResource obj : entityRelatedResources) {
					if (this.isEqual(prevObj, obj)) {
						found = true;
						break;
					}
				}
				if (!found) {
					String message = "Removed: " + predicate + (prevObj instanceof IRDFNamedEntity ? (" " + ((IRDFNamedEntity)prevObj).getURI()) : "");
					// Removing a link to a named entity counts as MAJOR; removing a literal, blank
					// node or other unnamed object counts only as MINOR.
					if (prevObj instanceof IRDFNamedEntity) {
						declareChange(
								new RDFChange(
										RDFChange.QUALIFICATION.MAJOR, // TODO ADD OR MODIFY depending !!!
										RDFChange.RDF_CHANGE.MODIFY, 
										entity.getURI().toString(), 
										message, 
										prevStm.getFileName(),
										prevStm.getObjectLine()));
					} else {
						declareChange(
								new RDFChange(
										RDFChange.QUALIFICATION.MINOR, 
										RDFChange.RDF_CHANGE.MODIFY, 
										entity.getURI().toString(), 
										message, 
										prevStm.getFileName(),
										prevStm.getObjectLine()));						
					}
				}
			}
		}
	}

	public void getRecursiveRelatedResources(IRDFNamedEntity entity, String property, Set<IRDFResource> relatedResources) {
		List<IRDFStatement> stms = entity.getStatements(property);
		if (stms != null) {
			for (IRDFStatement stm : stms) {
				IRDFResource obj = stm.getObject();
				// Recursion continues only when the set accepts the object as new, which stops
				// cycles such as A subClassOf B subClassOf A after each appears once.
				if (relatedResources.add(obj) && obj instanceof IRDFNamedEntity) {
					getRecursiveRelatedResources((IRDFNamedEntity)obj, property, relatedResources);
				}
			}
		}
	}

	/**
	 * Collects the declared types plus all their ancestors over subClassOf; an entity typed X
	 * where X subClassOf Y yields {X, Y}.
	 */
	public void getInferredTypes(IRDFNamedEntity entity, Set<IRDFResource> entityTypes) {
		List<IRDFStatement> stms = entity.getStatements(RDFVocabulary.type.getLongForm());
		if (stms != null) {
			for (IRDFStatement stm : stms) {
				IRDFResource obj = stm.getObject();
				entityTypes.add(obj);			
				if (obj instanceof IRDFNamedEntity) {
					getRecursiveRelatedResources((IRDFNamedEntity)obj, RDFSVocabulary.subClassOf.getLongForm(), entityTypes);
				}
			}
		}
	}

	private boolean isEqual(IRDFResource r1, IRDFResource r2) {
		// Resources of different implementation classes never compare equal, even when they denote
		// the same URI.
		if (!r1.getClass().equals(r2.getClass())) {
			return false;
		}
		// URI resources, named entities and literals are compared by value; the class check above
		// already guarantees that both sides are of the same kind.
		if (r1.isURI()) {
			return r1.getURI().equals(r2.getURI());
		} else if (r1 instanceof IRDFNamedEntity && r2 instanceof IRDFNamedEntity) {
			return ((IRDFNamedEntity)r1).getURI().equals(((IRDFNamedEntity)r2).getURI());
		} else if (r1.isLiteral()) {
			IRDFLiteral l1 = r1.getLiteral();
			IRDFLiteral l2 = r2.getLiteral();
			String value1 = l1.getValue();
			String lang1 = l1.getLang();
			String value2 = l2.getValue();
			String lang2 = l2.getLang();
			// A null value or language tag is treated as empty, so a missing tag matches an empty
			// one.
			value1 = (value1 == null) ? "" : value1;
			lang1 = (lang1 == null) ? "" : lang1;
			value2 = (value2 == null) ? "" : value2;
			lang2 = (lang2 == null) ? "" : lang2;
			if (value1.equals(value2) && lang1.equals(lang2)) return true;
		} else if (r1.isBlankNode()) {			
			// TODO recursive check ??
		} else if (r1.isCollection()) {
			// TODO  recursive check in the sense that each item should appear in the other collection
		}
		// Blank nodes, collections and literals that differ all end here, so any blank-node or
		// collection object is reported as added or removed.
		return false;
	}

	private void checkVersionInformation(IRDFVocabulary newVocabulary, IRDFVocabulary prevVocabulary) {		
		// When a forbidden deletion made the result UNKNOWN, no version metadata is checked at
		// all.
		if (!globalQualification.equals(RDFChange.QUALIFICATION.UNKNOWN)) {
			System.out.println(">> Detected Version: " + globalQualification.toString() + " <<");
			String rdfPath = null;
			IRDFURI newVocUri = newVocabulary.getURI();
			if (null != newVocUri) {				
				IRDFNamedEntity newOntDecl = newVocabulary.getNamedEntity(newVocUri.toString());
				String newOntVersionInfo = RDFValidatorUtils.getVersionInfo(newOntDecl);
				// Without versionInfo: MAJOR is an error; otherwise it is an error if the previous
				// header had one; for MINOR with no previous versionInfo only an info is raised;
				// UNCHANGED raises nothing.
				if (newOntVersionInfo == null) {
					if (globalQualification.equals(RDFChange.QUALIFICATION.MAJOR) ) {
						exceptionManager.errorMissingVersionInfo(newOntDecl.getFileName(), newVocUri.getPrefixedForm(), newOntDecl.getLine(), " since it is a MAJOR version");
					} else {						
						String prevOntVersionInfo = null;
						IRDFURI prevVocUri = prevVocabulary.getURI();
						if (null != prevVocUri) {				
							IRDFNamedEntity prevOntDecl = prevVocabulary.getNamedEntity(prevVocUri.toString());
							prevOntVersionInfo = RDFValidatorUtils.getVersionInfo(prevOntDecl);
						}
						if (prevOntVersionInfo != null) {
							exceptionManager.errorMissingVersionInfo(newOntDecl.getFileName(), newVocUri.getPrefixedForm(), newOntDecl.getLine(), " since a versionInfo is provided in the previous version");
						} else if (globalQualification.equals(RDFChange.QUALIFICATION.MINOR) ) {
							exceptionManager.infoMissingVersionInfo(newOntDecl.getFileName(), newVocUri.getPrefixedForm(),newOntDecl.getLine());
						}	
					}				
				}
				if (globalQualification.equals(RDFChange.QUALIFICATION.MAJOR) ) {			
					// A MAJOR version must also declare an upgrade statement on its ontology
					// header, whether or not versionInfo is present.
					List<IRDFStatement> stms = newOntDecl.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/upgrade");
					if (stms == null || stms.isEmpty()) {
						exceptionManager.errorMissingUpgradeFunction(newOntDecl.getFileName(), newVocUri.getPrefixedForm(), newOntDecl.getLine());	
					}
				}				
			}
		}
	}

	/**
	 * Returns the internal list itself rather than a copy, so callers see later additions and
	 * their own modifications affect this validator.
	 */
	public ArrayList<RDFChange> getAllChanges() {
		return this.allChanges;
	}

	public RDFChange.QUALIFICATION getGlobalQualification() {
		return this.globalQualification;
	}

}
