/*
 * Builds an inverse object property, either from the element's own resource IRI in startElement or
 * from a nested child whose object is an object property expression. A nested child replaces any
 * inverse built from the IRI. Operations the ontology does not support set isNotSupported instead
 * of failing, and once it is set, later children are ignored.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntInverseObjectProperty;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

public class InverseOfElementHandler extends AElementHandler<IOntInverseObjectProperty> {
	private IOntInverseObjectProperty inverseObjectProperty;

	public InverseOfElementHandler(OwlHandler owlHandler, IOntVocabulary name, int line, int column) {
		super(owlHandler, name, line, column);
		// Nested children are read as object properties.
		expectedSubElement = OWLVocabulary.ObjectProperty;
	}

	@Override
	public void startElement() throws OWLParserException, OntException {
		try {
			if (resourceIRI != null) {
				// The IRI is first turned into a named object property, which is then wrapped as
				// its inverse; without an IRI the inverse stays null until a child supplies one.
				inverseObjectProperty = ontology.createInverseObjectProperty(owlParserUtil.createObjectProperty(resourceIRI));
			}
		} catch (OntNotSupportedException e) {
			isNotSupported = true;
		}
	}

	@Override
	public IOntInverseObjectProperty getObject() {
		return inverseObjectProperty;
	}

	@Override
	public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
		if (!isNotSupported) {
			if (elementHandler.isNotSupported()) {
				isNotSupported = true;
			} else if (isPending || elementHandler.isPending() || elementHandler.hasPendingChildren()) {
				addPendingChildHandler(elementHandler);
			} else {
				if (elementHandler.getObject() instanceof IOntObjectPropertyExpression) {
					try {
						// This overwrites an inverse already built from the resource IRI.
						inverseObjectProperty = ontology.createInverseObjectProperty((IOntObjectPropertyExpression) elementHandler.getObject());
					} catch (OntNotSupportedException e) {
						isNotSupported = true;
					}
				} else {
					throwUnexpectedElementException(this, elementHandler);
				}
			}
		}
	}

}
