package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntRestriction;

/**
 * Base implementation for restrictions
 */
public abstract class AOntRestriction<PROPERTY> extends AOntAnonymousConcept implements
		IOntRestriction<PROPERTY> {
	/** Property used for restriction */
	protected PROPERTY property;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvebex.ontologyitf.model.meta.IOntRestriction#getProperty
	 * ()
	 */
	public PROPERTY getProperty() {
		return property;
	}

	/**
	 * Sets the property instance used for the restriction
	 * @param property the property constrained by the restriction
	 */
	public void setProperty(PROPERTY property) {
		// Any value, null included, is stored; getProperty returns null until this is called.
		this.property = property;
	}
}
