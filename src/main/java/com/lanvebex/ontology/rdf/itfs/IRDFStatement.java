/*
 * Read-only triple that records separate source lines for its predicate and object, and whether it
 * was entailed, from which statement and under which RDFS rule.
 */
package com.lanvebex.ontology.rdf.itfs;

import com.lanvebex.ontology.rdf.entailment.RDFS_RULES;

public interface IRDFStatement 
{
    public IRDFEntity getSubject();
    public IRDFURI getPredicateURI();
    public IRDFResource getObject();
    public int getPredicateLine();
    public int getObjectLine();
    public String getFileName();
    public boolean isEntailed();
    public IRDFStatement getEntailedBy();
    public RDFS_RULES getEntailmentRule();
}
