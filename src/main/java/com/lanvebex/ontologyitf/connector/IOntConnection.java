package com.lanvebex.ontologyitf.connector;

/**
 * A connection to the store an ontology factory works with.
 */
public interface IOntConnection {
}
