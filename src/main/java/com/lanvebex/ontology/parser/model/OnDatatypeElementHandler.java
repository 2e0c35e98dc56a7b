/*
 * Resolves the datatype of an onDatatype element, either from its resource IRI in startElement or
 * from a nested child whose object is an IOntDatatype. Pending children are deferred with
 * addPendingChildHandler, and a later resolved child replaces any datatype taken from the IRI.
 * getObject returns null when neither source supplied one.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntDatatype;

public class OnDatatypeElementHandler extends AElementHandler<IOntDatatype> {

	private IOntDatatype datatype;

	public OnDatatypeElementHandler(OwlHandler owlHandler, IOntVocabulary name, int line, int column) {
		super(owlHandler, name, line, column);
		// Nested children are read as rdfs:Datatype elements.
		expectedSubElement = RDFSVocabulary.Datatype;
	}

	@Override
	public void startElement() throws OWLUnexpectedElementException {
		if (resourceIRI != null) {
			try {
				// An IRI that OntSimpleDatatype.valueOf rejects with IllegalArgumentException
				// becomes an unexpected element error naming that IRI.
				datatype = OntSimpleDatatype.valueOf(resourceIRI);
			} catch (IllegalArgumentException e) {
				throwUnexpectedElementException(this, resourceIRI + " is not a datatype");
			}
		}
	}

	@Override
	public IOntDatatype getObject() {
		return datatype;
	}

	@Override
	public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
		if (elementHandler.isPending() || elementHandler.hasPendingChildren()) {
			addPendingChildHandler(elementHandler);
		} else {
			Object object = elementHandler.getObject();
			if (object instanceof IOntDatatype) {
				// A nested datatype overwrites the one taken from the resource IRI, so the last
				// resolved child wins.
				datatype = (IOntDatatype) object;
			} else {
				throwUnexpectedElementException(this, elementHandler);
			}
		}
	}
}
