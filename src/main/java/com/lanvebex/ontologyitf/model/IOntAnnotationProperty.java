/*
 * Annotation property entity with a deprecation flag, sub- and super-property links to other
 * annotation properties, and domains and ranges.
 */
package com.lanvebex.ontologyitf.model;

import java.util.Set;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

public interface IOntAnnotationProperty extends IOntEntity, IOntPropertyExpression {

	boolean isDeprecated();

	void setDeprecated(boolean deprecated);

	Set<IOntAnnotationProperty> getSubProperties();

	void addSubProperty(IOntAnnotationProperty property);

	Set<IOntAnnotationProperty> getSuperProperties();

	void addSuperProperty(IOntAnnotationProperty property);

	/**
	 * Unlike IOntProperty, domains and ranges here are plain strings rather than class expressions
	 * or range objects.
	 */
	Set<String> getDomains();

	void addDomain(String domain);

	Set<String> getRanges();

	void addRange(String range);

}
