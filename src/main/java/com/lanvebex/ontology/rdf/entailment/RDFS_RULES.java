/*
 * Labels which RDFS entailment rule produced an inferred type statement.
 */
package com.lanvebex.ontology.rdf.entailment;

public enum RDFS_RULES {
    
    RDF1, RDFS1, RDFS2, RDFS3, RDFS9

}
