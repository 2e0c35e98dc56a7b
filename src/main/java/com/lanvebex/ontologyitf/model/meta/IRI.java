/*
 * Exposes an identifier only through its long-form string.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IRI {

	String getLongForm();

}
