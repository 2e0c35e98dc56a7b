package com.lanvebex.ontology.rdf.shacl.impl;

import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShapesGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps shapes in insertion order and keeps duplicates.
 */
public class RDFShapesGraph implements IRDFShapesGraph {
    private ArrayList<IRDFShape> shapes; // shapes declared in a ontology
    
    /**
     * Constructor of the RDFShapesGraph
     */
    public RDFShapesGraph() {
        shapes = new ArrayList<IRDFShape>();
    }
    
    
    /**
     * Stores a shape
     * 
     * @param shape
     */
    public void addShape(IRDFShape shape) {
        shapes.add(shape);
    }
    
    
    /**
     * Returns the shapes stored in the shapes graph
     * 
     * @return List<IRDFShape> : defined set of shapes
     */
    @Override
    public List<IRDFShape> getShapes() {
        // Returns the internal list itself, so changes made by a caller alter this graph.
        return shapes;
    }
}
