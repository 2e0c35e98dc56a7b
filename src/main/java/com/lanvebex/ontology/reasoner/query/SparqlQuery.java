package com.lanvebex.ontology.reasoner.query;

import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Collection;
import java.util.HashSet;

/**
 * This class represents the query
 * 
 * The reasoner can execute only queries built using one of the following
 * templates:
 * <ul>
 * <li>TYPE: RETRIEVAL. TEMPLATE -> query = SELECT ?x WHERE {?x rdf:type
 * {CLASS_NAME}}</li>
 * <li>TYPE: REALIZATION. TEMPLATE -> query = SELECT ?x WHERE {{INDIVIDUAL_NAME}
 * rdf:type ?x}</li>
 * </ul>
 * Any search pattern cannot contain any variables except of one mentioned in
 * the templates above.
 * 
 */
public class SparqlQuery {

	/**
	 * The enumeration for supported types of SPARQL queries. Also provides the
	 * query regex and a general template for each query type
	 * 
	 */
	public enum QUERY_TYPE {
		/**
		 * SUB_CLASS_OF has no regex, template or check method, so execute returns an empty result
		 * for it.
		 */
		RETRIEVAL, REALIZATION, SUB_CLASS_OF;

		/**
		 * This method returns the query regex for each query type
		 * 
		 * @return query regex
		 */
		public String getRegex() {
			switch (this) {
			case RETRIEVAL:
				// String.matches must match the whole lowercased query, so whitespace before
				// "select" or after the final '}' makes it fail. The "\n\n" in the template is
				// covered by \s+.
				return "select\\s+\\?x\\s+where\\s*\\{\\s*\\?x\\s+rdf:type\\s+(.+)\\s*\\}";
			case REALIZATION:
				return "select\\s+\\?x\\s+where\\s*\\{\\s*(.+)\\s+rdf:type\\s+\\?x\\s*\\}";
			default:
				return "";
			}
		}

		/**
		 * This method returns the query template for each query type
		 * 
		 * @return query template
		 */
		public String getTemplate() {
			switch (this) {
			case RETRIEVAL:
				return "SELECT ?x\n\nWHERE {?x rdf:type CLASS_URI}";
			case REALIZATION:
				return "SELECT ?x\n\nWHERE {INDIVIDUAL_URI rdf:type ?x}";
			default:
				return "";
			}
		}
	}

	private String query;

	private Collection<Object> otherResults;

	/**
	 * This constructor creates a query from the given string
	 */
	public SparqlQuery(String queryString) {
		this.query = queryString;
		// One collection is reused for every run, so a reference from getOtherResults sees later
		// runs' contents.
		this.otherResults = new HashSet<Object>();
	}

	/**
	 * This method returns query as a string
	 * 
	 * @return query string
	 */
	public String getQuery() {
		return this.query;
	}

	/**
	 * This method checks whether a query is an instance retrieval query, which
	 * returns a set of individuals.
	 * 
	 * @return {@code true} if the query is a supported retrieval query,
	 *         {@code false} otherwise
	 */
	public boolean isRetrievalQuery() {
		// A query built from null throws here; only execute checks for null.
		return this.query.toLowerCase().matches(QUERY_TYPE.RETRIEVAL.getRegex());
	}

	/**
	 * This method checks whether a query is an instance realization query,
	 * which returns a set of instantiating classes.
	 * 
	 * @return {@code true} if the query is a supported realization query,
	 *         {@code false} otherwise
	 */
	public boolean isRealizationQuery() {
		return this.query.toLowerCase().matches(QUERY_TYPE.REALIZATION.getRegex());
	}

	/**
	 * This method executes the query. The return value depends on the query
	 * type.
	 * 
	 * @param onto
	 *            ontology object
	 * @return collection of result items depending on the type of the query,
	 *         null if the ontology or the query is null
	 */
	public Collection<Object> execute(IOntology onto) {
		// Returns null, not an empty collection, when either input is null.
		if ((onto == null) || (this.query == null)) {
			return null;
		}
		SPARQLEngine engine = SPARQLEngine.getInstance();
		// Cleared first so it holds only this run's classes. Retrieval queries leave it empty.
		this.otherResults.clear();
		return engine.executeQuery(onto, this, otherResults);
	}

	public Collection<Object> getOtherResults() {
		return otherResults;
	}
}
