/*
 * Subject side of RDF data: an entity exposes its statements grouped by predicate URI, its type
 * and named super-class URIs along with the statements asserting them, and a source file name and
 * line.
 */
package com.lanvebex.ontology.rdf.itfs;

import java.util.List;
import java.util.Set;

public interface IRDFEntity extends IRDFResource
{
    public Set<IRDFURI> getTypes();
    public IRDFStatement getTypeStatement(String classURI);
    
    
    public Set<IRDFURI> getSuperNamedClasses();
    public IRDFStatement getSuperNamedClassStatement(String classURI);
    
    public Set<String> getPredicates();
    public List<IRDFStatement> getStatements(String predicateURI);

    public boolean hasPredicate(String propURI);
    
    public IRDFStatement addStatement(IRDFURI property,IRDFResource object);
    
    public int getLine();
    public String getFileName();
}
