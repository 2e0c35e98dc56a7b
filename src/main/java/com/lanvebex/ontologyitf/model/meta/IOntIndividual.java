/*
 * Individual entity with its asserted parent classes and three kinds of property values, each kept
 * in a table keyed by property URI. Object properties map to sets of named individuals, data
 * properties to sets of literals, and RDF properties to lists of untyped objects.
 */
package com.lanvebex.ontologyitf.model.meta;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;

public interface IOntIndividual extends IOntEntity {

	Set<IOntClass> getParentClasses();

	void addParentClass(IOntClass parent);

	/**
	 * The adders take the property object, while the tables and single-property getters are keyed
	 * by the property URI string.
	 */
	Hashtable<String, Set<IOntNamedIndividual>> getObjectPropertyValues();

	Set<IOntNamedIndividual> getObjectPropertyValue(String propertyURI);

	void addObjectPropertyValue(IOntObjectProperty property, IOntNamedIndividual value);

	Hashtable<String, Set<IOntLiteral>> getDataPropertyValues();

	Set<IOntLiteral> getDataPropertyValue(String propertyURI);

	void addDataPropertyValue(IOntDataProperty property, IOntLiteral value);

	/**
	 * RDF property values are an ArrayList of Object, so they keep order and duplicates, unlike
	 * the sets used for object and data values.
	 */
	Hashtable<String, ArrayList<Object>> getRdfPropertyValues();

	ArrayList<Object> getRdfPropertyValue(String propertyURI);

	void addRdfPropertyValue(IOntRDFProperty property, Object value);

}
