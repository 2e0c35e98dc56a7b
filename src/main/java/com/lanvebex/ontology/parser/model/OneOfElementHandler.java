/*
 * Builds an enumeration from the members of a oneOf element, putting literals into a data one-of
 * and named individuals into an object one-of. Each one-of is created only when its first member
 * arrives. Members come through handleChild, either as an RDF list or as single child objects.
 * endElement rejects an element that gathered both kinds, and getObject returns the object form
 * first, then the data form, or null when no member was added.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectOneOf;
import com.lanvebex.ontologyitf.model.meta.IOntEnumeration;
import com.lanvebex.ontologyitf.model.meta.IOntResource;

public class OneOfElementHandler extends AElementHandler<IOntEnumeration<?>> {
	private IOntDataOneOf dataOneOf;
	private IOntObjectOneOf objectOneOf;

	public OneOfElementHandler(OwlHandler owlHandler, IOntVocabulary name, int line, int column) {
		super(owlHandler, name, line, column);
	}

	@Override
	public void startElement() throws OWLParserException {
		// Children are read as named individuals only when the parent expects a class; otherwise
		// the inherited default expected sub-element stays.
		if (parentHandler != null && parentHandler.getExpectedSubElement() == OWLVocabulary.Class) {
			expectedSubElement = OWLVocabulary.NamedIndividual;
		}
	}

	@Override
	public void endElement() throws OWLParserException, OntException {
		// The mixed-kind check runs before super.endElement, so an enumeration holding both
		// literals and individuals fails first.
		if (objectOneOf != null && dataOneOf != null) {
			throwOWLParserException(this, "Cannot be at the same time a Data and Object OneOf.");
		}
		super.endElement();
	}

	@Override
	public IOntEnumeration<?> getObject() {
		if (objectOneOf != null) {
			return objectOneOf;
		}
		return (IOntEnumeration<?>) dataOneOf;
	}

	@Override
	public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
		if (!isNotSupported) {
			try {
				if (elementHandler.isNotSupported()) {
					isNotSupported = true;
				} else if (elementHandler instanceof RdfDescriptionElementHandler) {
					// the description's object is read but not added as a member
					((RdfDescriptionElementHandler) elementHandler).getObject();
				} else if (elementHandler instanceof RdfListElementHandler) {
					// RDF lists are tested before the child's own object, and each list item is
					// dispatched separately; an item that is neither a literal nor a named
					// individual throws after earlier items were added.
					for (IOntResource resource : ((RdfListElementHandler) elementHandler).getObject()) {
						if (resource instanceof IOntLiteral) {
							getDataOneOf().addMember((IOntLiteral) resource);
						} else if (resource instanceof IOntNamedIndividual) {
							getObjectOneOf().addMember((IOntNamedIndividual) resource);
						} else {
							throwUnexpectedElementException(this, elementHandler);
						}
					}
				} else if (elementHandler.getObject() instanceof IOntLiteral) {
					// A single child counts as a data member when its object is a literal, and as
					// an object member when it is a named individual.
					getDataOneOf().addMember((IOntLiteral) elementHandler.getObject());
				} else if (elementHandler.getObject() instanceof IOntNamedIndividual) {
					getObjectOneOf().addMember((IOntNamedIndividual) elementHandler.getObject());
				} else {
					throwUnexpectedElementException(this, elementHandler);
				}
			} catch (OntNotSupportedException e) {
				// An unsupported creation or addMember marks this element unsupported, and the
				// check at the top of handleChild then ignores later children.
				isNotSupported = true;
			}
		}
	}

	/**
	 * Created lazily, so no data one-of exists until the first literal arrives.
	 */
	public IOntDataOneOf getDataOneOf() throws OntException, OntNotSupportedException {
		if (dataOneOf == null) {
			dataOneOf = ontology.createDataOneOf();
		}
		return dataOneOf;
	}

	/**
	 * Created lazily, so no object one-of exists until the first named individual arrives.
	 */
	public IOntObjectOneOf getObjectOneOf() throws OntException, OntNotSupportedException {
		if (objectOneOf == null) {
			objectOneOf = ontology.createObjectOneOf();
		}
		return objectOneOf;
	}
}
