/*
 * Literal resource with a settable lexical value, language tag and datatype URI.
 */
package com.lanvebex.ontology.rdf.itfs;

public interface IRDFLiteral extends IRDFResource
{    
    public String getLang();
    public String getValue();
    public IRDFURI getType();
    
    public void setLang(String lang);
    public void setValue(String value);
    public void setType(IRDFURI type);
}
