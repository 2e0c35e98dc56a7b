/*
 * Data range that enumerates its allowed values as a set of literals.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntEnumeration;

public interface IOntDataOneOf extends IOntDataRange, IOntEnumeration<IOntLiteral> {
}
