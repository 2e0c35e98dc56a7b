/*
 * Base for anonymous class expressions, which report themselves as anonymous and not as named
 * classes.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;

/**
 * Implementation of the interface <<IOntAnonymousClass>>
 */
public abstract class AOntAnonymousConcept implements IOntAnonymousClass {

	public boolean isClass() {
		return false;
	}
	public boolean isAnonymous() {
		return true;
	}
}
