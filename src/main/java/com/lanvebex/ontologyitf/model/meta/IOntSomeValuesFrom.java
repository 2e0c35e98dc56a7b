/*
 * Existential restriction over a property and filler, adding nothing to IOntQualifiedRestriction.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntSomeValuesFrom <PROPERTY, FILLER> extends IOntQualifiedRestriction<PROPERTY, FILLER> {
}
