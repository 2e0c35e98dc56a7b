/*
 * Qualified restriction that also carries an integer count and a flag telling whether it is
 * qualified.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntCardinality <PROPERTY, FILLER> extends IOntQualifiedRestriction<PROPERTY, FILLER> {

	int getValue();

	void setValue(int value);

	boolean isQualified();

	void setQualified(boolean qualified);

}
