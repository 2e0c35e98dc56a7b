/*
 * Models a named ontology class with its individuals, named and anonymous superclasses,
 * subclasses, equivalent and disjoint class expressions, and a deprecation flag. Each collection
 * field stays null until its first add, and each getter returns an empty set while its field is
 * null. Adding a superclass or subclass also calls the matching add on the other class, so the
 * link is stored on both ends. Adding an equivalent or disjoint expression that is itself a named
 * class calls the same add on that class. The contains check before each store is what ends that
 * mutual call.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class OntClass extends AOntEntity implements IOntClass {
	
	/**
	 * Keyed by entity ID for named individuals and by node ID for anonymous ones; the first
	 * individual stored under a key is kept.
	 */
	private Map<String, IOntIndividual> individuals;
	private Map<String, IOntClass> superClasses;
	private Set<IOntAnonymousClass> superAnonymousClasses;
	private Set<IOntClassExpression> superClassExpressions;
	private Map<String, IOntClass> subClasses;

	/**
	 * Both are HashSets, so whether two expressions count as duplicates depends on their equals
	 * and hashCode.
	 */
	private Set<IOntClassExpression> equivalentClasses;
	private Set<IOntClassExpression> disjointWithClasses;
	
	private boolean isDeprecated = false;

	protected OntClass(String uri) {
		super(uri);
	}

	public boolean isClass() {
		return true;
	}

	public boolean isAnonymous() {
		return false;
	}

	/**
	 * Returns the Hashtable's values view, so later additions show up in a collection already
	 * handed out.
	 */
	public Collection<IOntIndividual> getIndividuals() {
		if (individuals == null) {
			return Collections.emptySet();
		}
		return individuals.values();
	}

	public Collection<IOntClass> getSuperClasses() {
		if (superClasses == null) {
			return Collections.emptySet();
		}
		return superClasses.values();
	}

	public Collection<IOntAnonymousClass> getSuperAnonymousClasses() {
		if (superAnonymousClasses == null) {
			return Collections.emptySet();
		}
		// Returns the field's own set rather than a copy.
		return superAnonymousClasses;
	}

	public Collection<IOntClassExpression> getSuperClassExpressions() {
		// Built on first call as the union of named and anonymous superclasses, then kept in the
		// field until a superclass is added.
		if(superClassExpressions==null) {
			superClassExpressions = new HashSet<IOntClassExpression>();
			superClassExpressions.addAll(this.getSuperClasses());
			superClassExpressions.addAll(this.getSuperAnonymousClasses());
		}
		return superClassExpressions;
	}
	
	public Collection<IOntClass> getSubClasses() {
		if (subClasses == null) {
			return Collections.emptySet();
		}
		return subClasses.values();
	}
	
	public Collection<IOntClassExpression> getEquivalentClassExpressions() {
		if (equivalentClasses == null) {
			return Collections.emptySet();
		}
		return equivalentClasses;
	}

	public Collection<IOntClassExpression> getDisjointClassExpressions() {
		if (disjointWithClasses == null) {
			return Collections.emptySet();
		}
		return disjointWithClasses;
	}

	public boolean isDeprecated() {
		return isDeprecated;
	}

	public void addIndividual(IOntIndividual individual) {
		String key;
		// A null individual is dropped before any key is read from it.
		if (individual == null)
			return;
		// Any individual that is not a named individual is cast as anonymous and keyed by its node
		// ID.
		if (individual instanceof IOntNamedIndividual)
			key = ((IOntNamedIndividual) individual).getEntityID();
		else
			key = ((IOntAnonymousIndividual) individual).getNodeID();

		if (individuals == null) {
			individuals = new Hashtable<String, IOntIndividual>();
		}
		// An individual whose key is already present is ignored, so the first one stored under
		// that key stays.
		if (individual != null && !individuals.containsKey(key)) {
			individuals.put(key, individual);
		}
	}

	public void addSuperClass(IOntClass superClass) {
		if (superClasses == null) {
			superClasses = new Hashtable<String, IOntClass>();
		}
		// Example: A.addSuperClass(B) stores B under B's ID, clears A's cached expressions, then
		// calls B.addSubClass(A). If B is an OntClass, that stores A and calls A.addSuperClass(B),
		// which finds B's key and returns. The put has to come before the back call, or the two
		// methods would keep calling each other.
		if (superClass != null && !superClasses.containsKey(superClass.getEntityID())) {
			superClasses.put(superClass.getEntityID(), superClass);
			superClassExpressions = null;
			superClass.addSubClass(this);
		}
	}

	public void addSuperAnonymousClass(IOntAnonymousClass superAnonymousClass) {
		if (superAnonymousClasses == null) {
			superAnonymousClasses = new HashSet<IOntAnonymousClass>();
		}
		if (superAnonymousClass != null && !superAnonymousClasses.contains(superAnonymousClass)) {
			superAnonymousClasses.add(superAnonymousClass);
			// Clearing the cache makes the next getSuperClassExpressions rebuild it with the new
			// anonymous superclass included.
			superClassExpressions = null;
		}
	}

	public void addSubClass(IOntClass subClass) {
		if (subClasses == null){
			subClasses = new Hashtable<String, IOntClass>();
		}
		if (subClass != null && !subClasses.containsKey(subClass.getEntityID())) {
			// The back call runs the subclass's addSuperClass, which also clears that subclass's
			// cached superclass expressions.
			subClasses.put(subClass.getEntityID(), subClass);
			subClass.addSuperClass(this);
		}
	}

	public void addEquivalentClassExpression(IOntClassExpression classExpression) {
		if (equivalentClasses == null){
			equivalentClasses = new HashSet<IOntClassExpression>();
		}
		if (!equivalentClasses.contains(classExpression)) {
			equivalentClasses.add(classExpression);
			// Only named classes get the back link; an anonymous expression is stored on this side
			// alone.
			if (classExpression instanceof IOntClass)
				((IOntClass) classExpression).addEquivalentClassExpression(this);
		}
	}

	public void addDisjointClassExpression(IOntClassExpression classExpression) {
		if (disjointWithClasses == null){
			disjointWithClasses = new HashSet<IOntClassExpression>();
		}
		if (!disjointWithClasses.contains(classExpression)) {
			disjointWithClasses.add(classExpression);
			if (classExpression instanceof IOntClass)
				((IOntClass) classExpression).addDisjointClassExpression(this);
		}
	}

	public void setDeprecated(boolean isDeprecated) {
		this.isDeprecated = isDeprecated;
	}
}
