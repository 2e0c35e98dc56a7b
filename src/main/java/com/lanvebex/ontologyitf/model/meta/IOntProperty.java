/*
 * Generic property entity: PROPERTY types its sub, super, equivalent and disjoint links, and RANGE
 * types its ranges, while domains are always class expressions.
 */
package com.lanvebex.ontologyitf.model.meta;

import java.util.Set;

public interface IOntProperty <PROPERTY, RANGE> extends IOntEntity, IOntPropertyExpression {

	boolean isDeprecated();

	void setDeprecated(boolean deprecated);

	/**
	 * The functional flag is shared by all property kinds, whereas object properties declare their
	 * other characteristics separately.
	 */
	boolean isFunctional();

	void setFunctional(boolean functional);

	Set<PROPERTY> getSubProperties();

	void addSubProperty(PROPERTY property);

	Set<PROPERTY> getSuperProperties();

	void addSuperProperty(PROPERTY property);

	Set<PROPERTY> getEquivalentProperties();

	void addEquivalentProperty(PROPERTY property);

	Set<PROPERTY> getDisjointProperties();

	void addDisjointProperty(PROPERTY property);

	Set<IOntClassExpression> getDomains();

	void addDomain(IOntClassExpression domain);

	Set<RANGE> getRanges();

	void addRange(RANGE range);

}
