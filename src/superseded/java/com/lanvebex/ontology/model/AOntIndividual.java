/*
 * Base for individuals that records their parent classes and their object, data and RDF property
 * values. Values are grouped per property entity ID, and each collection is created only when
 * first needed. The table getters create and keep their table, so callers may add to what they
 * return. Adding a parent also registers the individual with that class. Removing the last object
 * value for a property drops the property's entry.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * This class contains the base implementation for all individuals
 * 
 */
public abstract class AOntIndividual extends AOntEntity implements IOntIndividual {

	/**
	 * Parent classes; created on the first addParentClass call, and an empty immutable set is
	 * returned until then.
	 */
	private Set<IOntClass> parents;
	private Hashtable<String, Set<IOntNamedIndividual>> objectPropertyValues;
	private Hashtable<String, Set<IOntLiteral>> dataPropertyValues;
	private Hashtable<String, ArrayList<Object>> rdfPropertyValues;

	/** Constructor */
	public AOntIndividual() {
		super();
	}

	/**
	 * Constructor with entity ID
	 * 
	 * @param id the entity ID
	 */
	public AOntIndividual(String id) {
		super(id);
	}

	public Set<IOntClass> getParentClasses() {
		if (parents == null)
			return Collections.emptySet();
		return parents;
	}

	/**
	 * Unlike getParentClasses, this stores the new table in the field, so the returned table is
	 * the one later adds write to.
	 */
	public Hashtable<String, Set<IOntNamedIndividual>> getObjectPropertyValues() {
		if (objectPropertyValues == null)
			objectPropertyValues = new Hashtable<String, Set<IOntNamedIndividual>>();
		return objectPropertyValues;
	}

	/**
	 * Null when the table was never created or holds no entry for this property ID.
	 */
	public Set<IOntNamedIndividual> getObjectPropertyValue(String id) {
		if (objectPropertyValues != null)
			return objectPropertyValues.get(id);
		return null;
	}

	public Hashtable<String, Set<IOntLiteral>> getDataPropertyValues() {
		if (dataPropertyValues == null)
			dataPropertyValues = new Hashtable<String, Set<IOntLiteral>>();
		return dataPropertyValues;
	}

	public Set<IOntLiteral> getDataPropertyValue(String id) {
		if (dataPropertyValues != null)
			return dataPropertyValues.get(id);
		return null;
	}

	public Hashtable<String, ArrayList<Object>> getRdfPropertyValues() {
		if (rdfPropertyValues == null)
			rdfPropertyValues = new Hashtable<String, ArrayList<Object>>();
		return rdfPropertyValues;
	}

	/**
	 * Returns the list stored for the property ID, or null when there is none.
	 */
	public ArrayList<Object> getRdfPropertyValue(String id) {
		if (rdfPropertyValues != null)
			return rdfPropertyValues.get(id);
		return null;
	}

	public void addParentClass(IOntClass parent) {
		// Null parents are ignored instead of being stored.
		if (parent == null)
			return;
		if (parents == null)
			parents = new HashSet<IOntClass>();
		parents.add(parent);
		// Keeps the link two-way by asking the class to record this individual; the class side is
		// reached only through this call.
		parent.addIndividual(this);
	}

	public void addObjectPropertyValue(IOntObjectProperty property, IOntNamedIndividual value) {
		if (objectPropertyValues == null)
			objectPropertyValues = new Hashtable<String, Set<IOntNamedIndividual>>();
		String id = property.getEntityID();
		if (!objectPropertyValues.containsKey(id))
			objectPropertyValues.put(id, new HashSet<IOntNamedIndividual>());
		// Values are grouped per property ID in a HashSet, so adding the same individual twice
		// keeps one copy.
		objectPropertyValues.get(id).add(value);
	}

	public void addDataPropertyValue(IOntDataProperty property, IOntLiteral value) {
		if (dataPropertyValues == null)
			dataPropertyValues = new Hashtable<String, Set<IOntLiteral>>();
		String id = property.getEntityID();
		if (!dataPropertyValues.containsKey(id))
			dataPropertyValues.put(id, new HashSet<IOntLiteral>());
		dataPropertyValues.get(id).add(value);
	}

	/**
	 * RDF values go into an ArrayList, which keeps insertion order and repeated values, unlike the
	 * object and data value sets.
	 */
	public void addRdfPropertyValue(IOntRDFProperty property, Object value) {
		if (rdfPropertyValues == null)
			rdfPropertyValues = new Hashtable<String, ArrayList<Object>>();
		String id = property.getEntityID();
		if (!rdfPropertyValues.containsKey(id))
			rdfPropertyValues.put(id, new ArrayList<Object>());
		rdfPropertyValues.get(id).add(value);
	}

	public void removeObjectPropertyValue(IOntObjectProperty property, IOntNamedIndividual value) {
		if (objectPropertyValues != null) {
			String id = property.getEntityID();
			if (objectPropertyValues.containsKey(id) && objectPropertyValues.get(id).contains(value))
				objectPropertyValues.get(id).remove(value);
			// An emptied value set is removed, so getObjectPropertyValue afterwards returns null
			// rather than an empty set.
			if (objectPropertyValues.containsKey(id) && objectPropertyValues.get(id).isEmpty())
				objectPropertyValues.remove(id);
		}
	}
}
