package com.lanvebex.ontology.parser.util;

/**
 * Class representing the value of a property over a Individual in an ontology
 *
 * @param <P> the type of the property (rdf:Property, ObjectProperty, DatatypeProperty or AnnotationProperty)
 * @param <V>  the type of the value (String/Individual/Datatype)
 */
public abstract class AOntPropertyValue<P, V> implements IOntPropertyValue<P, V> {

	/**
	 * Holds one property and its value, with no null or type checks.
	 */
	protected P property;
	protected V value;

	/***************************************************
	 * Constructor
	 ***************************************************/

	public AOntPropertyValue(P property, V value) {
		// Goes through the setters, so overrides of them also apply during construction.
		this.setProperty(property);
		this.setValue(value);
	}

	/***************************************************
	 * Methods
	 ***************************************************/

	public P getProperty() {
		return this.property;
	}

	public V getValue() {
		return this.value;
	}

	public void setProperty(P property) {
		this.property = property;
	}

	public void setValue(V value) {
		this.value = value;
	}
}
