/*
 * Keeps a static graph of individuals keyed by URI, in which each node lists the individuals it
 * points to through object property values (targets) and those pointing to it (sources).
 * ABoxEngine fills the shared table and keeps both directions in step, and removeTargetIndividuals
 * undoes one node's outgoing links on both sides.
 */
package com.lanvebex.ontology.reasoner.owldl.model.abox;

import com.lanvebex.ontologyitf.model.IOntNamedIndividual;

import java.util.ArrayList;
import java.util.Hashtable;

public class ABoxIndividual 
{
	/**
	 * Shared by every caller; ABoxEngine clears and refills it whenever the ontology changes.
	 */
	protected static Hashtable<String, ABoxIndividual> aboxIndividuals = new Hashtable<String, ABoxIndividual>();
	
	private ArrayList<IOntNamedIndividual> targetIndividuals;
	
	private ArrayList<IOntNamedIndividual> sourceIndividuals;
	
	public ABoxIndividual()
	{
		this.targetIndividuals = new ArrayList<IOntNamedIndividual>();
		this.sourceIndividuals = new ArrayList<IOntNamedIndividual>();
	}
	
	/**
	 * A linear contains check skips duplicates, so repeated assertions give a single link.
	 */
	public void addTargetIndividual(IOntNamedIndividual ind)
	{
		if(!this.targetIndividuals.contains(ind)) this.targetIndividuals.add(ind);
	}

	public void addSourceIndividual(IOntNamedIndividual ind)
	{
		if(!this.sourceIndividuals.contains(ind)) this.sourceIndividuals.add(ind);
	}
	
	/**
	 * Returns the live list, so changes by callers alter the graph.
	 */
	public ArrayList<IOntNamedIndividual> getTargetIndividuals()
	{
		return this.targetIndividuals;
	}
	
	public ArrayList<IOntNamedIndividual> getSourceIndividuals()
	{
		return this.sourceIndividuals;
	}
	
	public boolean hasTargetIndividual(IOntNamedIndividual target)
	{
		return this.targetIndividuals.contains(target);
	}
	
	public void removeSourceIndividual(IOntNamedIndividual source)
	{
		this.sourceIndividuals.remove(source);
	}
	
	public static void removeTargetIndividuals(IOntNamedIndividual source)
	{
		String sourceIndividualUri = source.getURI();
		if(!aboxIndividuals.containsKey(sourceIndividualUri)) aboxIndividuals.put(sourceIndividualUri, new ABoxIndividual());
		ABoxIndividual sourceIndividualNode = aboxIndividuals.get(sourceIndividualUri);
		for(IOntNamedIndividual target : sourceIndividualNode.getTargetIndividuals())//删除源结点和目标节点中断言中源结点的断言
		{
			String targetIndividualUri = target.getURI();
			// Relies on each target already having a node, which ABoxEngine creates before
			// linking; the target list is cleared only after the loop, so the iteration is not
			// disturbed.
			aboxIndividuals.get(targetIndividualUri).removeSourceIndividual(source);
		}
		sourceIndividualNode.getTargetIndividuals().clear();
	}
	
	public static ABoxIndividual getABoxIndividual(String uri)
	{
		// Returns null for an unknown URI rather than creating a node.
		if(aboxIndividuals.containsKey(uri)) return aboxIndividuals.get(uri);
		else return null;
	}
}
