/*
 * Root marker for anything usable as a property range, class expressions and data ranges alike.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntRange {
}
