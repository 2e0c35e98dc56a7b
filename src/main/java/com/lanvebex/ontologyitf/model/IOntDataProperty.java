/*
 * Data property entity whose related properties are data property expressions and whose ranges are
 * data ranges.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

public interface IOntDataProperty extends IOntProperty<IOntDataPropertyExpression, IOntDataRange>, IOntDataPropertyExpression {
}
