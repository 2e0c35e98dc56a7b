/*
 * Common root of URIs, literals, blank nodes and collections, with one is-method test and one
 * typed getter for each kind.
 */
package com.lanvebex.ontology.rdf.itfs;

public interface IRDFResource
{
    public boolean isURI();
    public boolean isLiteral();
    public boolean isBlankNode();
    public boolean isCollection();
    
    public IRDFURI getURI();
    public IRDFLiteral getLiteral();
    public IRDFBNode getBlankNode();
    public IRDFCollection getCollection();
}
