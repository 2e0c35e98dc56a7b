/*
 * Holds an ordered chain of named object properties built by repeated addProperty calls. Order and
 * repeats are kept because the backing store is a list.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;

import java.util.ArrayList;
import java.util.List;

public class OntObjectPropertyChain implements IOntObjectPropertyChain
{
	/**
	 * Insertion order defines the chain order: the first added property is the first link.
	 */
	private List<IOntObjectProperty> chain;

	public OntObjectPropertyChain()
	{
		this.chain = new ArrayList<IOntObjectProperty>();
	}

	@Override
	public void addProperty(IOntObjectProperty property)
	{
		this.chain.add(property);
	}

	@Override
	public List<IOntObjectProperty> getChain()
	{
		// Returns the live list, so changes made through it alter the chain itself.
		return this.chain;
	}

}
