/*
 * Individual that links to other named individuals as different from it or the same as it, each
 * kept as a set.
 */
package com.lanvebex.ontologyitf.model;

import java.util.Set;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;

public interface IOntNamedIndividual extends IOntIndividual {

	Set<IOntNamedIndividual> getDifferentIndividuals();

	void addDifferentIndividual(IOntNamedIndividual individual);

	Set<IOntNamedIndividual> getSameAsIndividuals();

	void addSameAsIndividual(IOntNamedIndividual individual);

}
