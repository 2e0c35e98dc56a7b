/*
 * Ordered list of named object properties forming a chain, extended one property at a time.
 */
package com.lanvebex.ontologyitf.model;

import java.util.List;

public interface IOntObjectPropertyChain {

	List<IOntObjectProperty> getChain();

	void addProperty(IOntObjectProperty property);

}
