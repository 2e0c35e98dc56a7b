/*
 * Extends a property restriction with one stored value of the generic VALUE type, read and
 * replaced through a getter and setter.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntHasValue;

public abstract class AOntHasValue<PROPERTY, VALUE>
					extends AOntRestriction<PROPERTY>
					implements IOntHasValue<PROPERTY, VALUE> {
	
	/**
	 * Null until setValue is called.
	 */
	protected VALUE value = null;
	
	public VALUE getValue() {
		return this.value;
	}
	
	/**
	 * Any value, including null, replaces the stored one without a check.
	 */
	public void setValue(VALUE value) {
		this.value = value;
	}
}
