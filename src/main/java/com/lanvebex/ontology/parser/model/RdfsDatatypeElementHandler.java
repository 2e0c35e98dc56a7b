/*
 * Creates the datatype named by the element's IRI at start and stores it as the handler's data
 * range. Without an IRI nothing is created, and an unsupported datatype marks the handler
 * unsupported instead of failing.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;

public class RdfsDatatypeElementHandler extends ADataRangeElementHandler {

	
	public RdfsDatatypeElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column) {
		super(owlHandler, ontVocabulary, line, column);
	}

	

	@Override
	public void startElement() throws OWLUnexpectedElementException, OntException {
		
		if (iri != null) {
			try {
				dataRange = owlParserUtil.createDatatype(iri);
			} catch (OntNotSupportedException e) {
				isNotSupported = true;
			}
		}
	}
}
