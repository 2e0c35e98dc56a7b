/*
 * Extends RDFShape with an ordered list of property shapes, filled one at a time through
 * addPropertyShape.
 */
package com.lanvebex.ontology.rdf.shacl.impl;

import com.lanvebex.ontology.rdf.shacl.itfs.IRDFNodeShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFPropertyShape;

import java.util.ArrayList;
import java.util.List;

public class RDFNodeShape extends RDFShape implements IRDFNodeShape {

    private ArrayList<IRDFPropertyShape> propertyShapes;

    public RDFNodeShape() {
        this.propertyShapes = new ArrayList<IRDFPropertyShape>();
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this shape.
     */
    public List<IRDFPropertyShape> getPropertyShapes() {
        return this.propertyShapes;
    }

    public void addPropertyShape(final IRDFPropertyShape shape) {
        this.propertyShapes.add(shape);
    }
}
