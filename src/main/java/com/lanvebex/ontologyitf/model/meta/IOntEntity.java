/*
 * Named, annotatable resource identified by a URI string that can be read and replaced.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntEntity extends IOntAnnotable, IOntResource {

	String getURI();

	void setURI(String uri);

}
