package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntCardinality;

/**
 * Base implementation for cardinality restrictions
 */
public abstract class AOntCardinality<PROPERTY, FILLER> extends
		AOntQualifiedRestriction<PROPERTY, FILLER> implements
		IOntCardinality<PROPERTY, FILLER> {

	/** Value of cardinality */
	protected int value = -1;
	
	/** Is cardinality qualified */
	private boolean isQualified = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvebex.ontologyitf.model.meta.IOntCardinality#getValue()
	 */
	public int getValue() {
		// Returns -1 until setValue is called.
		return value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvebex.ontologyitf.model.meta.IOntCardinality#isQualified
	 * ()
	 */
	public boolean isQualified() {
		return isQualified;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvebex.ontologyitf.model.meta.IOntCardinality#setValue(
	 * int)
	 */
	public void setValue(int value) {
		// Any int is accepted, negatives included; no range check is made.
		this.value = value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvebex.ontologyitf.model.meta.IOntCardinality#setQualified
	 * (boolean)
	 */
	public void setQualified(boolean qualified) {
		// Cardinalities are unqualified until this is set to true.
		isQualified = qualified;
	}
}
