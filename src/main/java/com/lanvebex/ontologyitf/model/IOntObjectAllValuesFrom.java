/*
 * Object restriction requiring all values of an object property expression to belong to a class
 * expression filler, which may be anonymous.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntAllValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectRestriction;

public interface IOntObjectAllValuesFrom extends IOntAllValuesFrom<IOntObjectPropertyExpression, IOntClassExpression>, IOntObjectRestriction {
}
