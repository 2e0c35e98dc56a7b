/*
 * Individual identified by the node ID it was created with through
 * IOntology.createAnonymousIndividual.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntIndividual;

public interface IOntAnonymousIndividual extends IOntIndividual {

	String getNodeID();

}
