/*
 * Models a named ontology class that keeps its individuals, named and anonymous superclasses,
 * subclasses, equivalent and disjoint class expressions, and a deprecation flag. Each collection
 * is created lazily on its first add, and each collection getter returns an empty set until then,
 * so callers never see null. Named class links are kept two-way. Adding a superclass also adds
 * this class as that class's subclass, and equivalence and disjointness with another named class
 * are mirrored the same way. For a named superclass of this concrete type,
 * removeSuperClassExpression undoes both sides of the link.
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
	 * Named individuals are keyed by URI and anonymous ones by node ID. The map stays null until
	 * the first addIndividual.
	 */
	private Map<String, IOntIndividual> individuals;

	private Map<String, IOntClass> superClasses;
	private Set<IOntAnonymousClass> superAnonymousClasses;
	/**
	 * Created in the constructor and reused as the result buffer of getSuperClassExpressions. It
	 * holds no state of its own between calls.
	 */
	private Set<IOntClassExpression> superClassExpressions;
	private Map<String, IOntClass> subClasses;
	private Set<IOntClassExpression> equivalentClasses;
	private Set<IOntClassExpression> disjointWithClasses;

	private boolean isDeprecated = false;

	protected OntClass(String uri) {
		super(uri);
		superClassExpressions = new HashSet<IOntClassExpression>();
	}

	@Override
	public Collection<IOntIndividual> getIndividuals() {
		if (individuals == null) {
			return Collections.<IOntIndividual>emptySet();
		}
		return individuals.values();
	}

	@Override
	public Collection<IOntClass> getSuperClasses() {
		if (superClasses == null) {
			return Collections.<IOntClass>emptySet();
		}
		return superClasses.values();
	}

	@Override
	public Collection<IOntAnonymousClass> getSuperAnonymousClasses() {
		if (superAnonymousClasses == null) {
			return Collections.<IOntAnonymousClass>emptySet();
		}
		return superAnonymousClasses;
	}

	public Collection<IOntClassExpression> getSuperClassExpressions() {
		// Each call clears and refills this one shared set, so a collection returned by an earlier
		// call changes too.
		superClassExpressions.clear();
		superClassExpressions.addAll(getSuperClasses());
		superClassExpressions.addAll(getSuperAnonymousClasses());

		return superClassExpressions;
	}

	@Override
	public Collection<IOntClass> getSubClasses() {
		if (subClasses == null) {
			return Collections.<IOntClass>emptySet();
		}
		return subClasses.values();
	}

	@Override
	public Collection<IOntClassExpression> getEquivalentClassExpressions() {
		if (equivalentClasses == null) {
			return Collections.<IOntClassExpression>emptySet();
		}
		return equivalentClasses;
	}

	@Override
	public Collection<IOntClassExpression> getDisjointClassExpressions() {
		if (disjointWithClasses == null) {
			return Collections.<IOntClassExpression>emptySet();
		}

		return disjointWithClasses;
	}
	
	public boolean isDeprecated() {
		return isDeprecated;
	}

	public boolean isClass() {
		return true;
	}

	public boolean isAnonymous() {
		return false;
	}

	@Override
	public void addIndividual(IOntIndividual individual) {
		String uri;
		if (individual == null) {
			return;
		}
		
		// Named individuals are keyed by URI and anonymous ones by node ID, so both kinds share
		// one map.
		if(individual instanceof IOntNamedIndividual){
			uri = ((IOntNamedIndividual) individual).getURI();			
		} else {
			uri = ((IOntAnonymousIndividual) individual).getNodeID();		
		}
		
		if (individuals == null) {
			individuals = new Hashtable<String, IOntIndividual>();
		}
		// A second individual with a key that is already stored is ignored, and the first one
		// stays.
		if (individual != null && individuals.containsKey(uri) == false) {
			individuals.put(uri, individual);
		}
	}

	@Override
	public void addSuperClass(IOntClass class1) {
		if (superClasses == null) {
			superClasses = new Hashtable<String, IOntClass>();
		}
		if (class1 != null && superClasses.containsKey(class1.getURI()) == false) {
			superClasses.put(class1.getURI(), class1);

			// The back-call ends because the put above runs first. A.addSuperClass(B) stores B and
			// calls B.addSubClass(A), which stores A and calls A.addSuperClass(B); that call finds
			// B's URI and stops.
			class1.addSubClass(this);
		}
	}

	public void addSuperAnonymousClass(IOntAnonymousClass class1) {
		if (superAnonymousClasses == null) {
			superAnonymousClasses = new HashSet<IOntAnonymousClass>();
		}
		if (class1 != null && superAnonymousClasses.contains(class1) == false) {
			superAnonymousClasses.add(class1);
		}
	}

	@Override
	public void addSubClass(IOntClass class1) {
		if (subClasses == null) {
			subClasses = new Hashtable<String, IOntClass>();
		}
		if (class1 != null && subClasses.containsKey(class1.getURI()) == false) {
			subClasses.put(class1.getURI(), class1);

			// This mirrors addSuperClass, and the key check on the other side ends the mutual
			// recursion after one round trip.
			class1.addSuperClass(this);
		}
	}

	@Override
	public void addEquivalentClassExpression(IOntClassExpression expr) {
		if (equivalentClasses == null) {
			equivalentClasses = new HashSet<IOntClassExpression>();
		}
		// Adding before the mirror call lets the other class find this one already present when it
		// calls back, which ends the recursion. Anonymous expressions get no back link.
		if (equivalentClasses.contains(expr) == false) {
			equivalentClasses.add(expr);
			if (expr instanceof IOntClass) {
				((IOntClass) expr).addEquivalentClassExpression(this);
			}
		}
	}

	@Override
	public void addDisjointClassExpression(IOntClassExpression expr) {
		if (disjointWithClasses == null) {
			disjointWithClasses = new HashSet<IOntClassExpression>();
		}
		if (disjointWithClasses.contains(expr) == false) {
			// The add happens before the mirror call, so the call back from the other named class
			// finds this one present and stops.
			disjointWithClasses.add(expr);
			if (expr instanceof IOntClass) {
				((IOntClass) expr).addDisjointClassExpression(this);
			}
		}
	}

	public void setDeprecated(boolean isDepreciated) {
		this.isDeprecated = isDepreciated;
	}
	
	/**
	 * For a named superclass, this also deletes this class from that superclass's subclass map by
	 * URI, writing the field directly instead of calling another add or remove method.
	 */
	public void removeSuperClassExpression(IOntClassExpression expr) {
		// remove given class from the super classes
		if (getSuperClassExpressions().contains(expr)) {

			// An anonymous superclass lives only in the set, so removing it touches nothing else.
			// A named one is removed only when it is an OntClass, because the field access below
			// needs that type.
			if (getSuperAnonymousClasses().contains(expr)) {
				superAnonymousClasses.remove(expr);
			} else if (expr instanceof OntClass && getSuperClasses().contains(expr)) {

				String key = ((IOntClass) expr).getURI();
				superClasses.remove(key);
				// remove this from the super classes sub classes
				((OntClass) expr).subClasses.remove(getURI());

			}
		}
	}

	public void removeEquivalentClassExpression(IOntClassExpression expr) {
		// When nothing was ever added, the getter returns the empty set, so remove never runs on a
		// null field. Only this class's set changes.
		if (getEquivalentClassExpressions().contains(expr)) {
			equivalentClasses.remove(expr);
		}
	}
	
	public void removeDisjointClassExpression(IOntClassExpression expr) {
		if (getDisjointClassExpressions().contains(expr)) {
			disjointWithClasses.remove(expr);
		}
	}
}
