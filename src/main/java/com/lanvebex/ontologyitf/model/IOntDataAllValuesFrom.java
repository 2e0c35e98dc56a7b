/*
 * Data restriction requiring all values of a data property expression to fall in a data range
 * filler.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntAllValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntDataRestriction;

public interface IOntDataAllValuesFrom extends IOntAllValuesFrom<IOntDataPropertyExpression, IOntDataRange>, IOntDataRestriction {
}
