/*
 * Exception subtype that adds no state and only passes its message to OntException.
 */
package com.lanvebex.ontology.rdf.utils;

import com.lanvebex.ontologyitf.exception.OntException;

public class OntologyURIFoundNotification extends OntException
{
    private static final long serialVersionUID = 1L;

    public OntologyURIFoundNotification(String message)
    {
        super(message);
    }
}
