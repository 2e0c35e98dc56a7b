package com.lanvebex.ontology.ttl.parser.handlers;

import com.lanvebex.ontology.rdf.impl.RDFURI;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;

import java.util.Hashtable;
import java.util.Map;

public abstract class RDFEntityHandlerFactory {
	
	/**
	 * Keys are the handler mode names passed to createElementHandler.
	 */
	private static Map<String, RDFEntityHandlerFactory> factories = initFactories();
	
	/**
	 *  Create an entity handler, according to the factory implementation.
	 * 
	 * @param ttlHandler parser data
	 * @param rdfUri RDF entity URI
	 * @param line RDF entity line
	 * @param exposition Exposition defined
	 * @return the handler for the entity
	 */
	public abstract AElementHandler createHandler(TurtleHandler ttlHandler,		RDFURI rdfUri, int line, RDFVisibility exposition);
	
	private static Map<String, RDFEntityHandlerFactory> initFactories() {
		// This assigns the static field itself and also returns the map, which the field
		// initializer then assigns again.
		factories =  new Hashtable<String, RDFEntityHandlerFactory>();
		// This handler only reads the vocabulary URI and fragments, and it ignores exposition.
		factories.put("GetVocabURIAndFragments",new RDFEntityHandlerFactory() {
			@Override
			public AElementHandler createHandler(TurtleHandler ttlHandler,RDFURI rdfUri, int line, RDFVisibility exposition) {
				return new RDFVocabURIHandler(ttlHandler, rdfUri, line);
			}
		});
		factories.put("GetVocabulary", new RDFEntityHandlerFactory() {
			@Override
			public AElementHandler createHandler(TurtleHandler ttlHandler,RDFURI rdfUri, int line, RDFVisibility exposition) {
				return new RDFEntityHandler(ttlHandler, rdfUri, line, exposition);
			}
		});
		return factories;
	};
	

	
	/**
	 * Static factory method.
	 * 
	 * @param type RDF entity type
	 * @param ttlHandler parser data
	 * @param rdfUri RDF entity URI
	 * @param line RDF entity line
	 * @param exposition Exposition defined
	 * @return the handler for the entity
	 */
	public static AElementHandler createElementHandler(String type, TurtleHandler ttlHandler,
					RDFURI rdfUri, int line, RDFVisibility exposition){
		// An unknown type gives null from get and throws NullPointerException.
		return factories.get(type).createHandler(ttlHandler, rdfUri, line, exposition);
	}
}
