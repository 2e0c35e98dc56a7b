/*
 * Read-only pair of a node index and whether that node was found satisfiable; the constructor
 * fixes both values.
 */
package com.lanvebex.ontology.reasoner.owldl.model.tbox;

public class TBoxNodeSatisfiability {
    private int index;
    private boolean isSatisfiable;

    public TBoxNodeSatisfiability(int index, boolean isSatisfiable) {
	this.index = index;
	this.isSatisfiable = isSatisfiable;
    }

    public boolean isSatisfiable() {
	return isSatisfiable;
    }

    public int getIndex() {
	return index;
    }
}
