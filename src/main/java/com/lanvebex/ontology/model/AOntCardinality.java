/*
 * Cardinality restriction that adds a count and a qualified flag to a property and filler.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntCardinality;

public abstract class AOntCardinality<PROPERTY, FILLER>
						extends AOntQualifiedRestriction<PROPERTY, FILLER>
						implements IOntCardinality<PROPERTY, FILLER> {
	
	/**
	 * Holds -1 until setValue is called. The qualified flag is set on its own and is not derived
	 * from whether a filler is present.
	 */
	protected int value = -1;
	private boolean isQualified = false;
	
	@Override
	public int getValue() {
		return value;
	}
	@Override
	public boolean isQualified() {
		return isQualified;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	public void setQualified(boolean isQualified) {
		this.isQualified = isQualified;
	}
	
	
}
