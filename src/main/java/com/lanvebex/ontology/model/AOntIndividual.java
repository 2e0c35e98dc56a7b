/*
 * Individual that records its parent classes and its property values, grouped by property URI. The
 * object and data values are kept in sets, while untyped RDF values are kept in lists. Each store
 * stays null until first needed. The whole-map getters create an empty table on first read and
 * keep it. The single-property getters instead return null when nothing is stored.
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

public abstract class AOntIndividual extends AOntEntity implements IOntIndividual {
	
	/**
	 * Filled only through addParentClass, which also registers this individual with the parent.
	 */
	private Set<IOntClass> parents;
	private Hashtable<String, Set<IOntNamedIndividual>> objectPropertyValues;
	private Hashtable<String, Set<IOntLiteral>> dataPropertyValues;
	/**
	 * Lists keep insertion order and duplicates, unlike the sets used for object and data values.
	 */
	private Hashtable<String, ArrayList<Object>> rdfPropertyValues;
	
	public AOntIndividual(){
		
	}
	
	public AOntIndividual(String id) {
		super(id);
	}

	public Set<IOntClass> getParentClasses() {
		if(this.parents == null) {
			// The shared empty set is returned when there are no parents, so callers must not add
			// to it.
			return Collections.emptySet();
		}
		return this.parents;
	}
	
	public Hashtable<String, Set<IOntNamedIndividual>> getObjectPropertyValues() {
		// Reading creates and keeps the table, so the caller can add to it directly.
		if(this.objectPropertyValues == null) {
			this.objectPropertyValues = new Hashtable<String, Set<IOntNamedIndividual>>();
		}
		return this.objectPropertyValues;
	}
	
	public Set<IOntNamedIndividual> getObjectPropertyValue(String uriProperty){
		if(this.objectPropertyValues != null) {
			// Returns null both when no table exists and when the property URI has no entry.
			return this.objectPropertyValues.get(uriProperty);
		}
		return null;
	}
	
	public Hashtable<String, Set<IOntLiteral>> getDataPropertyValues() {
		if(this.dataPropertyValues == null) {
			this.dataPropertyValues = new Hashtable<String, Set<IOntLiteral>>();
		}
		return this.dataPropertyValues;
	}
	
	public Set<IOntLiteral> getDataPropertyValue(String uriProperty){
		if(this.dataPropertyValues != null) {
			return this.dataPropertyValues.get(uriProperty);
		}
		return null;
	}
	
	public Hashtable<String, ArrayList<Object>> getRdfPropertyValues() {
		if(this.rdfPropertyValues == null) {
			this.rdfPropertyValues = new Hashtable<String, ArrayList<Object>>();
		}
		return this.rdfPropertyValues;
	}
	
	public ArrayList<Object> getRdfPropertyValue(String uriProperty){
		if(this.rdfPropertyValues != null) {
			return this.rdfPropertyValues.get(uriProperty);
		}
		return null;
	}
	
	public void addParentClass(IOntClass parent){
		// A null parent is ignored.
		if(parent != null) {
			if(this.parents == null) {
				this.parents = new HashSet<IOntClass>();
			}
			
			this.parents.add(parent);
			// Keeps the link two-way: the class also records this individual.
			parent.addIndividual(this);
		}		
	}
	
	public void addObjectPropertyValue(IOntObjectProperty property, IOntNamedIndividual valueProperty) {
		if(this.objectPropertyValues == null) {
			this.objectPropertyValues = new Hashtable<String, Set<IOntNamedIndividual>>();
		}
		
		// Values are keyed by the property URI, so property objects with equal URIs share one
		// value set.
		String propertyURI = property.getURI();
		if(!this.objectPropertyValues.containsKey(propertyURI)) {
			this.objectPropertyValues.put(propertyURI, new HashSet<IOntNamedIndividual>());
		}		
		
		this.objectPropertyValues.get(propertyURI).add(valueProperty);
	}
	
	public void addDataPropertyValue(IOntDataProperty property, IOntLiteral valueProperty) {
		if(this.dataPropertyValues == null) {
			this.dataPropertyValues = new Hashtable<String, Set<IOntLiteral>>();
		}
		
		String propertyURI = property.getURI();
		if(!this.dataPropertyValues.containsKey(propertyURI)) {
			this.dataPropertyValues.put(propertyURI, new HashSet<IOntLiteral>());
		}	
		
		this.dataPropertyValues.get(propertyURI)
			.add(valueProperty);
	}
	
	public void addRdfPropertyValue(IOntRDFProperty property, Object value){
		if(this.rdfPropertyValues == null) {
			this.rdfPropertyValues = new Hashtable<String, ArrayList<Object>>();
		}
		
		String propertyURI = property.getURI();
		if(!this.rdfPropertyValues.containsKey(propertyURI)){
			this.rdfPropertyValues.put(propertyURI, new ArrayList<Object>());
		}
		
		// Adding the same value twice stores it twice. For example, two adds of "x" under one
		// property give the list [x, x].
		this.rdfPropertyValues.get(propertyURI)
			.add(value);
	}
}
