/*
 * Data restriction requiring at least one value of a data property expression to lie in a data
 * range filler.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntDataRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntSomeValuesFrom;

public interface IOntDataSomeValuesFrom extends IOntSomeValuesFrom<IOntDataPropertyExpression, IOntDataRange>, IOntDataRestriction {
}
