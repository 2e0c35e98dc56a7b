/*
 * Data range made of a base datatype plus a set of facet restrictions. It is built with setters
 * after a no-argument constructor, and its text form lists the datatype and every facet.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntDatatypeRestriction;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class OntDatatypeRestriction extends AOntEntity implements IOntDatatypeRestriction {
	
	/**
	 * A hash set, so adding an equal facet twice keeps one copy and the printing order is not the
	 * insertion order.
	 */
	private HashSet<IOntFacetRestriction> facetRestrictions;
	private IOntDatatype datatype;
	
	public OntDatatypeRestriction() {
		facetRestrictions=new HashSet<IOntFacetRestriction>();
	}
	
	@Override
	public Collection<IOntFacetRestriction> getFacetRestrictions() {
		return facetRestrictions;
	}
	
	@Override
	public IOntDatatype getDatatype() {
		return datatype;
	}
	
	public void addFacetRestriction(IOntFacetRestriction f){
		facetRestrictions.add(f);
	}
	
	public void addFacetRestrictions(Collection<IOntFacetRestriction> f){
		facetRestrictions.addAll(f);
	}
	
	public void setDatatype(IOntDatatype datatype){
		this.datatype=datatype;
	}
	
	@Override
	public String toString(){
		// setDatatype must have been called first, since toString is called on datatype. Facets
		// are joined with no separator, giving for example DatatypeRestriction(on: int, with:
		// {f1}{f2}).
		String out = "DatatypeRestriction(on: "+datatype.toString()+", with: ";
		
		Iterator<IOntFacetRestriction> it = facetRestrictions.iterator();
		while(it.hasNext()){
			out+=it.next().toString();
		}
		
		return out+")";
	}
}
