/*
 * Data range formed as the intersection of a set of other data ranges.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntIntersectionOf;

public interface IOntDataIntersectionOf extends IOntDataRange, IOntIntersectionOf<IOntDataRange> {
}
