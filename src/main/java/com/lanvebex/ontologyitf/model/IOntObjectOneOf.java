/*
 * Anonymous class that enumerates its members as a set, restricted to named individuals.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntEnumeration;

public interface IOntObjectOneOf extends IOntAnonymousClass, IOntEnumeration<IOntNamedIndividual> {
}
