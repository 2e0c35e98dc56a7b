/*
 * Data range made of a base datatype narrowed by facet restrictions, which are added as a whole
 * collection per call.
 */
package com.lanvebex.ontologyitf.model;

import java.util.Collection;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

public interface IOntDatatypeRestriction extends IOntDataRange {

	IOntDatatype getDatatype();

	void setDatatype(IOntDatatype datatype);

	Collection<IOntFacetRestriction> getFacetRestrictions();

	void addFacetRestrictions(Collection<IOntFacetRestriction> restrictions);

}
