/*
 * Marker for data ranges: datatypes, datatype restrictions, and data unions, intersections and
 * enumerations.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntDataRange extends IOntRange {
}
