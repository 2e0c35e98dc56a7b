/*
 * Object restriction whose required value is an individual, so both named and anonymous
 * individuals fit.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntHasValue;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectRestriction;

public interface IOntObjectHasValue extends IOntHasValue<IOntObjectPropertyExpression, IOntIndividual>, IOntObjectRestriction {
}
