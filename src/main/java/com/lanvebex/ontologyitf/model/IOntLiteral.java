/*
 * Literal whose value, language tag and datatype are all held as strings; it serves both as an
 * annotation value and as a resource.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;
import com.lanvebex.ontologyitf.model.meta.IOntResource;

public interface IOntLiteral extends IOntAnnotationValue, IOntResource {

	String getValue();

	void setValue(String value);

	String getLang();

	void setLang(String lang);

	String getType();

	void setType(String type);

}
