package com.lanvebex.ontology.reasoner.model;

import com.lanvebex.ontologyitf.model.IOntClass;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * Keys are class identifier strings while values hold IOntClass objects, so lookups need the key
 * string, not the class itself.
 */
public interface ITBox {
	
	// the key identifies a class. The value is the set of its direct subsumees.
	public Hashtable<String, HashSet<IOntClass>> getDirectSubsumees();

	// the key identifies a class. The value is the set of classes inferred as equivalent to it.
	public Hashtable<String, HashSet<IOntClass>> getInferredEquivalence();
	
}
