/*
 * Anonymous class expression standing for the complement of one class expression, read and set
 * through a single property.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

public interface IOntObjectComplementOf extends IOntAnonymousClass {

	IOntClassExpression getComplementClass();

	void setComplementClass(IOntClassExpression complementClass);

}
