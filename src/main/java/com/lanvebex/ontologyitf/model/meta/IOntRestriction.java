/*
 * Anonymous class defined by one restricted property of the PROPERTY type.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntRestriction <PROPERTY> extends IOntAnonymousClass {

	PROPERTY getProperty();

	void setProperty(PROPERTY property);

}
