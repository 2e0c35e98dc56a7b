package com.lanvebex.ontology.ttl.serializer;

import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;

import java.util.Map;

/**
 * RDF turtle format serializer class
 */
public abstract class RDFTurtleSerializer {

	/**
	 * @param ontology        the ontology to serialize
	 * @param defaultPrefixes the prefixes to use (key : namespace, value : prefix)
	 * @return the turtle string
	 */
	public static String serialize(IRDFVocabulary ontology, Map<String, String> defaultPrefixes) {
		// Each call clears and refills static prefix state, so two serializations must not run at
		// the same time.
		return RDFVocabularySerializer.write(ontology, defaultPrefixes);
	}

}
