/*
 * Supplies the list of shapes that a validation run walks through.
 */
package com.lanvebex.ontology.rdf.shacl.itfs;

import java.util.List;

public interface IRDFShapesGraph {
    public List<IRDFShape> getShapes();
}
