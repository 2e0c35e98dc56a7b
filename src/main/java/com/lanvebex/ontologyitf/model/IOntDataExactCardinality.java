/*
 * Data cardinality restriction binding the property to a data property expression and the filler
 * to a data range; the count comes from IOntCardinality.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntDataRestriction;

public interface IOntDataExactCardinality extends IOntCardinality<IOntDataPropertyExpression, IOntDataRange>, IOntDataRestriction {
}
