/*
 * Resolves an onDataRange element whose resource IRI names a simple datatype and stores it in the
 * inherited dataRange. All other handling comes from ADataRangeElementHandler.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;

public class OnDataRangeElementHandler extends ADataRangeElementHandler {


	  public OnDataRangeElementHandler(OwlHandler owlHandler, IOntVocabulary name, int line, int column) {
	    super(owlHandler, name, line, column);
	  }

	  @Override
	public void startElement() throws OWLUnexpectedElementException {
	    if (resourceIRI != null) {
	    	try{
	    		// When OntSimpleDatatype.valueOf rejects the IRI with IllegalArgumentException, an
	    		// unexpected element error is raised; without a resource IRI, dataRange is left
	    		// untouched.
	    		dataRange = OntSimpleDatatype.valueOf(resourceIRI);
	    	}catch (IllegalArgumentException e) {
	    		throwUnexpectedElementException(this, resourceIRI + " is not a datatype");
			}
	    }
	  }
}
