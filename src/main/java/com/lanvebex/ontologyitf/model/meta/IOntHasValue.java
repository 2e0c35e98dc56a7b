/*
 * Restriction that pairs its property with one required value of the given type.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntHasValue <PROPERTY, VALUE> extends IOntRestriction<PROPERTY> {

	VALUE getValue();

	void setValue(VALUE value);

}
