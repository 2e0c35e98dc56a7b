/*
 * Mutable pairing of a property with one value, each replaceable.
 */
package com.lanvebex.ontology.parser.util;

public interface IOntPropertyValue<P, V> {

	P getProperty();

	V getValue();

	void setProperty(P property);

	void setValue(V value);
}
