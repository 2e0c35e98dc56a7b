/*
 * Handles characteristic elements such as TransitiveProperty, which both declare an object
 * property and assert one characteristic on it. startElement builds an inner
 * ObjectPropertyElementHandler with this element's IRI, vocabulary term, position and parent,
 * starts it, and sets the matching flag on its property. endElement, getObject and handleChild are
 * then forwarded to that delegate, so startElement must run first or the delegate is still null.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;

public class ObjectPropertyCharactaresticElementHandler extends AElementHandler<IOntObjectProperty> {
	private ObjectPropertyElementHandler objectPropertyHandler;

	public ObjectPropertyCharactaresticElementHandler(OwlHandler owlHandler, IOntVocabulary name, int line, int column) {
		super(owlHandler, name, line, column);
		expectedSubElement = OWLVocabulary.ObjectProperty;
	}

	@Override
	public void startElement() throws OWLParserException, OntException {
		if (iri != null) {
			// The delegate carries this element's vocabulary term, such as TransitiveProperty,
			// rather than ObjectProperty.
			objectPropertyHandler = new ObjectPropertyElementHandler(owlHandler, ontVocabulary, line, column);
			objectPropertyHandler.setIRI(iri);
			objectPropertyHandler.setParentHandler(parentHandler);
			// Starting the delegate resolves the property from the IRI, and the property is read
			// from the delegate only after that.
			objectPropertyHandler.startElement();

			IOntObjectProperty objectProperty = objectPropertyHandler.getObject();
			// The vocabulary term selects which flag to set, and each setter runs only when the
			// flag is not already set; a term outside these six, FunctionalProperty included,
			// leaves every flag unchanged.
			if (ontVocabulary == OWLVocabulary.TransitiveProperty) {
				if (!objectProperty.isTransitive())
					objectProperty.setTransitive(true);
			} else if (ontVocabulary == OWLVocabulary.SymmetricProperty) {
				if (!objectProperty.isSymmetric())
					objectProperty.setSymmetric(true);
			} else if (ontVocabulary == OWLVocabulary.AsymmetricProperty) {
				if (!objectProperty.isAsymmetric())
					objectProperty.setAsymmetric(true);
			} else if (ontVocabulary == OWLVocabulary.InverseFunctionalProperty) {
				if (!objectProperty.isInverseFunctional())
					objectProperty.setInverseFunctional(true);
			} else if (ontVocabulary == OWLVocabulary.ReflexiveProperty) {
				if (!objectProperty.isReflexive())
					objectProperty.setReflexive(true);
			} else if (ontVocabulary == OWLVocabulary.IrreflexiveProperty) {
				if (!objectProperty.isIrreflexive())
					objectProperty.setIrreflexive(true);
			}
		} else {
			// A characteristic element without an IRI cannot name a property, so it is reported as
			// missing.
			throwMissingElementException(this, "IRI");
		}
	}

	@Override
	public void endElement() throws OWLParserException, OntException {
		objectPropertyHandler.endElement();
	}

	@Override
	public IOntObjectProperty getObject() {
		return objectPropertyHandler.getObject();
	}

	@Override
	public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
		// Children are handled as if they were nested in a plain object property element, so their
		// annotations, domains and other axioms apply to the same property.
		objectPropertyHandler.handleChild(elementHandler);
	}
}
