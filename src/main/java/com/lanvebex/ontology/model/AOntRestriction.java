/*
 * Anonymous class expression built around one property, which stays null until setProperty is
 * called.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntRestriction;

public abstract class AOntRestriction<PROPERTY>
						extends AOntAnonymousConcept
						implements IOntRestriction<PROPERTY> {

	protected PROPERTY property;
	
	public PROPERTY getProperty() {
		return this.property;
	}
	
	public void setProperty(PROPERTY property) {
		this.property = property;
	}
}
