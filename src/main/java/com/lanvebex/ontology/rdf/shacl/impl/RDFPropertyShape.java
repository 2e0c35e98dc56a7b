/*
 * Extends RDFShape with a single path URI, which stays null until setPath is called.
 */
package com.lanvebex.ontology.rdf.shacl.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFPropertyShape;

public class RDFPropertyShape extends RDFShape implements IRDFPropertyShape {

    private IRDFURI path;

    public RDFPropertyShape() {
        this.path = null;
    }

    public IRDFURI getPath() {
        return this.path;
    }

    /**
     * Replaces any earlier path, and a null argument is stored as given.
     */
    public void setPath(final IRDFURI path) {
        this.path = path;
    }
}
