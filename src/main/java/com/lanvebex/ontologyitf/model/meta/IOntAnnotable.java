/*
 * Contract for anything that carries labels, comments and annotation values, the latter grouped by
 * annotation property URI.
 */
package com.lanvebex.ontologyitf.model.meta;

import java.util.Hashtable;
import java.util.Set;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;

public interface IOntAnnotable {

	Set<IOntLiteral> getLabels();

	Set<IOntLiteral> getComments();

	/**
	 * The table is keyed by property URI string, while addAnnotation takes the property object
	 * itself.
	 */
	Hashtable<String, Set<IOntAnnotationValue>> getAnnotationPropertyValues();

	Set<IOntAnnotationValue> getAnnotationPropertyValue(String uri);

	void addLabel(IOntLiteral label);

	void addComment(IOntLiteral comment);

	void addAnnotation(IOntAnnotationProperty property, IOntAnnotationValue value);

}
