/*
 * Shape whose constraints apply to the statements reached through its single path URI.
 */
package com.lanvebex.ontology.rdf.shacl.itfs;

import com.lanvebex.ontology.rdf.itfs.IRDFURI;

public interface IRDFPropertyShape extends IRDFShape {
    public IRDFURI getPath();
}
