/*
 * URI resource split into a namespace start and a local fragment, and also available in prefixed
 * form.
 */
package com.lanvebex.ontology.rdf.itfs;

public interface IRDFURI extends IRDFResource
{
    public String getStart();
    public String getFragment();
    public String getPrefixedForm();
}
