/*
 * Object restriction requiring at least one value of an object property expression to belong to a
 * class expression filler.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntSomeValuesFrom;

public interface IOntObjectSomeValuesFrom extends IOntSomeValuesFrom<IOntObjectPropertyExpression, IOntClassExpression>, IOntObjectRestriction {
}
