/*
 * Named datatype with lazily created sets of super and equivalent data ranges. The getters return
 * an empty set until the first add, so callers need no null check.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class OntDatatype extends AOntEntity implements IOntDatatype {
	
	private Set<IOntDataRange> superDataRanges;
	private Set<IOntDataRange> equivalentDataRanges;

	protected OntDatatype(String uri) {
		super(uri);
	}

	/**
	 * Links are stored on this datatype only, and nothing is mirrored onto the added range.
	 */
	public void addSuperDataRange(IOntDataRange dataRange) {
		if(superDataRanges == null){
			superDataRanges = new HashSet<IOntDataRange>();
		}
		if(!superDataRanges.contains(dataRange))
			superDataRanges.add(dataRange);
	}

	/**
	 * Like addSuperDataRange, this creates the set on first use and keeps one copy of equal
	 * ranges.
	 */
	public void addEquivalentDataRange(IOntDataRange dataRange) {
		if(equivalentDataRanges == null){
			equivalentDataRanges = new HashSet<IOntDataRange>();
		}
		if(!equivalentDataRanges.contains(dataRange))
			equivalentDataRanges.add(dataRange);
	}

	public Collection<IOntDataRange> getSuperDataRanges() {
		if(superDataRanges == null){
			return Collections.<IOntDataRange>emptySet();
		}else{
			// Returns the live internal set, so changes made by a caller reach this datatype.
			return superDataRanges;
		}
	}

	public Collection<IOntDataRange> getEquivalentDataRanges() {
		if(equivalentDataRanges == null){
			return Collections.<IOntDataRange>emptySet();
		}else{
			return equivalentDataRanges;
		}	}

}
