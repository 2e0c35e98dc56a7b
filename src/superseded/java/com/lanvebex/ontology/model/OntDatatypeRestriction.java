/*
 * Pairs a base datatype with a set of facet restrictions and prints them in the form
 * "DatatypeRestriction(on: d, with: ...)". The facet set is created in the constructor, while the
 * datatype stays null until setDatatype is called.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntDatatypeRestriction;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class OntDatatypeRestriction extends AOntEntity implements IOntDatatypeRestriction {
	
	private HashSet<IOntFacetRestriction> facetRestrictions;
  private IOntDatatype datatype;

  public OntDatatypeRestriction() {
    this.facetRestrictions = new HashSet<IOntFacetRestriction>();
  }

  /**
   * Returns the live HashSet, not a copy.
   */
  public Collection<IOntFacetRestriction> getFacetRestrictions() {
		return facetRestrictions;
	}

  public IOntDatatype getDatatype() {
    return datatype;
  }

  public void addFacetRestriction(IOntFacetRestriction restriction) {
  	this.facetRestrictions.add(restriction);
  }
  
  public void addFacetRestrictions(Collection<IOntFacetRestriction> facetRestrictions) {
  	this.facetRestrictions.addAll(facetRestrictions);
  }

  public void setDatatype(IOntDatatype d) {
    datatype = d;
  }

  public String toString() {
    String out = "DatatypeRestriction(";
    // Calls datatype.toString(), so setDatatype must be called with a non-null value first;
    // otherwise this throws NullPointerException.
    out += "on: " + datatype.toString() + ", ";
    out += "with: ";
    Iterator<IOntFacetRestriction> it = facetRestrictions.iterator();
    // Facets are appended with no separator. Because each OntFacetRestriction prints inside
    // braces, two facets read as "{...}{...}", in HashSet order.
    while(it.hasNext()) {
       out += it.next().toString();
    }
    out += ")";
    return out;
  }
}
