/*
 * Anonymous class expression formed as the union of a set of class expressions.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntUnion;

public interface IOntObjectUnionOf extends IOntAnonymousClass, IOntUnion<IOntClassExpression> {
}
