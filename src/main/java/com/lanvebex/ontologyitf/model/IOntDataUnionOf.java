/*
 * Data range formed as the union of a set of data ranges.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntUnion;

public interface IOntDataUnionOf extends IOntDataRange, IOntUnion<IOntDataRange> {
}
