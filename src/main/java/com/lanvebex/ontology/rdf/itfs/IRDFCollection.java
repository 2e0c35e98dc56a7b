/*
 * Collection resource that exposes its members as a list and takes new members one at a time.
 */
package com.lanvebex.ontology.rdf.itfs;

import java.util.List;

public interface IRDFCollection extends IRDFResource
{
    public List<IRDFResource> getMembers();
    public void addMember(IRDFResource resource);
}
