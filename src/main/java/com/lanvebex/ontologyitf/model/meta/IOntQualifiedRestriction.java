/*
 * Restriction that, besides its property, holds a filler of the FILLER type.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntQualifiedRestriction <PROPERTY, FILLER> extends IOntRestriction<PROPERTY> {

	FILLER getFiller();

	void setFiller(FILLER filler);

}
