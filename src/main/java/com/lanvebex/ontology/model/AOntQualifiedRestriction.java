/*
 * Restriction that pairs its property with a filler, which stays null until setFiller is called.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntQualifiedRestriction;

public abstract class AOntQualifiedRestriction<PROPERTY, FILLER>
					extends AOntRestriction<PROPERTY>
					implements IOntQualifiedRestriction<PROPERTY, FILLER> {
	
	protected FILLER filler = null;
	
	public FILLER getFiller() {
		return this.filler;
	}
	
	public void setFiller(FILLER filler) {
		this.filler = filler;
	}
}
