package com.lanvebex.ontology.reasoner.query;

import com.lanvebex.ontology.reasoner.owldl.OWLDLReasoner;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Collection;
import java.util.HashSet;

/**
 * This class is designed to provide a basic logic for executing SPARQL queries.
 * 
 */
public final class SPARQLEngine {
	/**
	 * Eager singleton: the OWL DL reasoner instance is fetched once, at class load.
	 */
	private static SPARQLEngine unique_instance = new SPARQLEngine();
	private OWLDLReasoner dlEngine;

	/**
	 * Constructor
	 */
	private SPARQLEngine() {
		this.dlEngine = OWLDLReasoner.getInstance();
	}

	/**
	 * Returns a single instance of the engine
	 * 
	 * @return reference to SPARQLEngine object
	 */
	protected static SPARQLEngine getInstance() {
		return unique_instance;
	}

	/**
	 * This method executes the input SPARQL query
	 * 
	 * @param onto
	 *            ontology object
	 * @param query
	 *            input query object
	 * @param outputTriples
	 *            collection receiving the instantiating classes of a
	 *            realization query, may be null
	 * @return collection of objects as a result of the query
	 */
	protected Collection<Object> executeQuery(IOntology onto, SparqlQuery query,
			Collection<Object> outputTriples) {
		String queryString = query.getQuery();
		HashSet<Object> result = new HashSet<Object>();

		if (query.isRetrievalQuery()) {
			// the class name is the last token before the closing brace
			String classPart = queryString.substring(0, queryString.lastIndexOf("}")).trim();
			IOntClass clsExp = onto.getClass(classPart.substring(classPart.lastIndexOf(" ") + 1).trim());
			// An unknown class gives an empty result, not null.
			if (clsExp == null) {
				return result;
			}
			result.addAll(this.dlEngine.instanceRetrieval(onto, clsExp));
		} else if (query.isRealizationQuery()) {
			// Takes the text between the first '{' and the last "rdf:type", e.g. "{ex:john
			// rdf:type ?x}" gives "ex:john".
			IOntNamedIndividual individual = onto.getNamedIndividual(queryString.substring(
					queryString.indexOf("{") + 1, lastIndexOfIgnoreCase(queryString, "rdf:type")).trim());
			if (individual == null) {
				return result;
			}
			HashSet<IOntClass> clsResult = new HashSet<IOntClass>();
			// clsResult is passed to instanceRealization, and its contents are then copied to
			// outputTriples when a caller supplied one.
			result.addAll(this.dlEngine.instanceRealization(onto, individual, true, clsResult));
			if (outputTriples != null) {
				outputTriples.addAll(clsResult);
			}
		}
		// A query of neither supported type returns an empty set.
		return result;
	}

	private static int lastIndexOfIgnoreCase(String s, String target) {
		for (int i = s.length() - target.length(); i >= 0; i--) {
			if (s.regionMatches(true, i, target, 0, target.length())) {
				return i;
			}
		}
		return -1;
	}
}
