/*
 * Collects object properties into an ordered chain: addProperty appends to the end of a list and
 * getChain returns that same list, so the chain order is the order of the addProperty calls.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;

import java.util.ArrayList;
import java.util.List;

public class OntObjectPropertyChain implements IOntObjectPropertyChain {

    /**
     * An ArrayList keeps duplicates and insertion order.
     */
    private List<IOntObjectProperty> chain;

    public OntObjectPropertyChain() {
        this.chain = new ArrayList<>();
    }

    /**
     * Adds a member to that property chain.
     * 
     * @param p An object property.
     */
    public void addProperty(IOntObjectProperty p) {
        this.chain.add(p);
    }

    /**
     * 
     * @see com.lanvebex.ontologyitf.model.IOntObjectPropertyChain#getChain()
     */
    @Override
    public List<IOntObjectProperty> getChain() {
        return this.chain;
    }
}
