/*
 * Blank-node entity, identified by a settable local ID string instead of a URI.
 */
package com.lanvebex.ontology.rdf.itfs;

public interface IRDFBNode extends IRDFEntity
{   
    public String getID();
    public void setID(String bNodeID);
}
