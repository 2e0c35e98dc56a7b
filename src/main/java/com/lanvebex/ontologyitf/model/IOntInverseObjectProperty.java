/*
 * Object property expression standing for the inverse of a wrapped expression; the wrapped
 * expression may itself be an inverse.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

public interface IOntInverseObjectProperty extends IOntObjectPropertyExpression {

	IOntObjectPropertyExpression getObjectPropertyExpression();

	void setObjectPropertyExpression(IOntObjectPropertyExpression property);

}
