/*
 * Shape whose own constraints come paired with the property shapes validated beneath it.
 */
package com.lanvebex.ontology.rdf.shacl.itfs;

import java.util.List;

public interface IRDFNodeShape extends IRDFShape {
    public List<IRDFPropertyShape> getPropertyShapes();
}
