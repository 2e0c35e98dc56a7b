/*
 * Entity addressed by a URI that can be reassigned, with a public, protected or private
 * visibility.
 */
package com.lanvebex.ontology.rdf.itfs;

public interface IRDFNamedEntity extends IRDFEntity
{    
    public void setURI(IRDFURI iID) ;
    public RDFVisibility getExposition();
}
