/*
 * Instance wrapper that returns OWLOntologySerializer.write's document for an ontology, without
 * extra prefixes.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntology;

public class OWLWriter {

	public String serialize(IOntology tOntTree) {
		StringBuilder ret = new StringBuilder();

		ret.append(OWLOntologySerializer.write(tOntTree));

		return ret.toString();
	}

}
