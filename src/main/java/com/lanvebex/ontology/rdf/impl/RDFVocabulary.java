package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Implements IRDFVocabulary
 *
 * 
 */
public class RDFVocabulary implements IRDFVocabulary {

	/**
	 * The URI for this vocabulary (eg: rdfs:)
	 */
	protected IRDFURI uri;
	
	/**
	 * The prefix associated to this vocabulary
	 */
	private String prefix;

	/**
	 * Keyed by the full URI string, in insertion order; the first entity stored for a URI is never
	 * replaced.
	 */
	private LinkedHashMap<String, IRDFNamedEntity> namedEntities = new LinkedHashMap<>();
	private HashSet<String> predicates;
	/**
	 * Created on the first addFragment; until then getFragments returns null while isFragment
	 * returns false.
	 */
	private HashSet<String> fragments = null;
	private boolean isShapesOntology = false;
	private Hashtable<String, String> referencedNamespaces = new Hashtable<>();
	private Hashtable<String, Integer> refVocabsUsedCount = new Hashtable<>();

	protected RDFVisibility exposition;

	private Hashtable<String, HashSet<IRDFEntity>> classInstances;
	private Hashtable<String, ArrayList<IRDFStatement>> statements;
	
	private HashSet<String> extendedVocabularies;

	public RDFVocabulary() {
		predicates = new HashSet<>();
		this.exposition = RDFVisibility.PUBLIC;
		classInstances = new Hashtable<>();
		statements = new Hashtable<>();
		extendedVocabularies = new HashSet<>();
	}

	@Override
	public IRDFURI getURI() {
		return uri;
	}

	@Override
	public void setURI(IRDFURI uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		if (null != uri)
			return this.uri.toString();
		else
			return null;
	}

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Override
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Keyed by namespace, so the first prefix recorded for a namespace wins and later ones are
	 * ignored.
	 */
	@Override
	public void addReferencedNamespace(String prefix, String namespace) {
		if(!this.referencedNamespaces.containsKey(namespace)) {
			this.referencedNamespaces.put(namespace, prefix);
		}
	}
	
	@Override
	public Map<String, String> getReferencedNamespaces() {
		return this.referencedNamespaces;
	}

	@Override
	public Set<String> getFragments() {
		return this.fragments;
	}

	@Override
	public boolean isFragment(String iri) {
		if (null != this.fragments) {
			return this.fragments.contains(iri);
		} else {
			return false;
		}
	}

	@Override
	public boolean isShapesOntology() {
		return this.isShapesOntology;
	}

	@Override
	public Collection<IRDFNamedEntity> getNamedEntities() {
		return this.namedEntities.values();
	}
	
	@Override
	public IRDFNamedEntity getNamedEntity(String uri) {
		if(this.namedEntities.containsKey(uri)) {
			return this.namedEntities.get(uri);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the existing entity when the URI is already known, so repeated calls yield the same
	 * object.
	 */
	@Override
	public IRDFNamedEntity createNamedEntity(IRDFURI entityURI) {
		if(!this.namedEntities.containsKey(entityURI.toString())) {
			this.namedEntities.put(entityURI.toString(), new RDFNamedEntity(entityURI));
		}
		return this.namedEntities.get(entityURI.toString());
	}

	/**
	 * An entity whose URI is already present is dropped, not merged. The entity's URI must be set.
	 */
	public void addNamedEntity(RDFNamedEntity entity) {
		if(!this.namedEntities.containsKey(entity.getURI().toString())) {
			this.namedEntities.put(entity.getURI().toString(), entity);
		}
	}

	/**
	 * Creates new RDFLiteral
	 * Used to avoid calls to the RDFLiteral constructor in the application
	 */
	@Override
	public IRDFLiteral createLiteral() {
		return new RDFLiteral();
	}

	@Override
	public Set<String> getPredicates() {
		return this.predicates;
	}

	/**
	 * Adds the property to the list of all known properties, as parsed.
	 * 
	 * @param p The property
	 */
	public void addPredicate(String p) {
		this.predicates.add(p);
	}

	/**
	 * Adds an entity to the list classInstances using Hashtables to get instances
	 * which are instances of a class from the entity
	 * @param classURI
	 * @param instance
	 */
	public void addClassInstance(IRDFURI classURI, IRDFEntity instance) {
	    // A HashSet, so an instance already recorded for a class is not added twice.
	    classInstances.computeIfAbsent(classURI.toString(), classURI2 -> new HashSet<>()).add(instance);
	}

	/**
	 * Adds a statement to the list of Statement using Hashtables for easy access to
	 * specific predicates
	 * @param statement
	 */
	public void addStatement(IRDFStatement statement) {
		// Lists keep duplicates and insertion order for each predicate URI.
		statements.computeIfAbsent(statement.getPredicateURI().toString(), predicateURI -> new ArrayList<>()).add(statement);
	}

	/**
	 * Returns the stored set itself, so changes made by the caller affect the vocabulary; an
	 * unknown class gives an immutable empty set.
	 */
	@Override
	public Set<IRDFEntity> getClassInstances(String classUri) {
		if (classInstances.containsKey(classUri)) return classInstances.get(classUri);
		return Collections.emptySet();
	}

	/**
	 * Returns the stored list itself, or an immutable empty list for an unknown predicate.
	 */
	@Override
	public List<IRDFStatement> getStatements(String predicateURI) {
		if (statements.containsKey(predicateURI)) return statements.get(predicateURI);
		return Collections.emptyList();
	}

	/**
	 * Adds a fragment to the vocabulary.
	 * 
	 * @param f The fragment
	 */
	public void addFragment(String f) {
		if (null == fragments) {
			fragments = new HashSet<>();
		}
		fragments.add(f);
	}

	/**
	 * Says whether this vocabulary defines SHACL shapes
	 * 
	 * @param isSHACL `true` if this vocabulary contains shapes content
	 */
	public void setShapesOntology(boolean isSHACL) {
		this.isShapesOntology = isSHACL;
	}
	
	/**
	 * Stored as given, unlike RDFNamedEntity, which only narrows visibility.
	 */
	public void setExposition(RDFVisibility exposition) {
		this.exposition = exposition;
	}

	@Override
	public RDFVisibility getExposition() {
		return this.exposition;
	}

	/**
	 * An unknown URI starts at 0 and is then incremented, so the first call leaves 1 and the third
	 * leaves 3.
	 */
	public void addUsedRefCount(String refVocabURI) {
		refVocabsUsedCount.putIfAbsent(refVocabURI, 0);
		refVocabsUsedCount.computeIfPresent(refVocabURI, (rUri, value) -> value + 1);
	}

	public Hashtable<String,Integer> getRefVocabsUsedCount() {
		return this.refVocabsUsedCount;
	}
	
	@Override
	public boolean isExtentionOf(String uri) {
		return extendedVocabularies.contains(uri);
	}
	
	/**
	 * Adds a parent vocabulary to this vocabulary
	 * @param uri Uri of parent vocabulary
	 */
	public void addExtendedVocabulary(String uri) {
		extendedVocabularies.add(uri);
	}

}
