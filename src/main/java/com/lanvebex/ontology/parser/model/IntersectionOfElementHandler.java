/*
 * Builds an intersection from the children of an intersection element, putting class expressions
 * into an object intersection and data ranges into a data intersection. Resolved children arrive
 * through handleChild, either one at a time or as the members of an RDF list, and children that
 * are still pending are deferred with addPendingChildHandler. Each intersection is created only
 * when its first member arrives. endElement rejects an element that collected both kinds, so
 * getObject returns whichever one was built, or null if no member was added.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntIntersectionOf;
import com.lanvebex.ontologyitf.model.meta.IOntResource;

public class IntersectionOfElementHandler extends AElementHandler<IOntIntersectionOf<?>> {
	private IOntObjectIntersectionOf objectIntersection;
	private IOntDataIntersectionOf dataIntersection;

	public IntersectionOfElementHandler(OwlHandler owlHandler, IOntVocabulary name, int line, int column) {
		super(owlHandler, name, line, column);
	}

	@Override
	public void startElement() {
		if (parentHandler != null) {
			// The intersection does not fix whether its members are classes or data ranges, so it
			// reuses the sub-element its parent expects; without a parent the inherited default
			// stays.
			expectedSubElement = parentHandler.getExpectedSubElement();
		}
	}

	@Override
	public void endElement() throws OWLParserException, OntException {
		// The mixed-kind check runs before super.endElement, so an element holding both kinds
		// fails before the base end processing.
		if (objectIntersection != null && dataIntersection != null) {
			throwOWLParserException(this, "Intersection cannot have data and object values.");
		}
		super.endElement();
	}

	@Override
	public IOntIntersectionOf<?> getObject() {
		// The object intersection is preferred; both fields are null when no member was added.
		if (objectIntersection != null) {
			return objectIntersection;
		}
		return dataIntersection;
	}

	@Override
	public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
		if (!isNotSupported) {
			// A child whose own result is not yet known is deferred instead of being read now.
			if (elementHandler.isPending() || elementHandler.hasPendingChildren()) {
				addPendingChildHandler(elementHandler);
			} else {
				if (elementHandler.isNotSupported()) {
					isNotSupported = true;
				} else {
					try {
						// A single child is tested as a class expression first, then as a data
						// range, and only then as an RDF list.
						if (elementHandler.getObject() instanceof IOntClassExpression) {
							getObjectIntersection().addMember((IOntClassExpression) elementHandler.getObject());
						} else if (elementHandler.getObject() instanceof IOntDataRange) {
							getDataIntersection().addMember((IOntDataRange) elementHandler.getObject());
						} else if (elementHandler instanceof RdfListElementHandler) {
							// List members are dispatched one by one; an unexpected member throws
							// partway through, and the members already added stay in their
							// intersections.
							for (IOntResource resource : ((RdfListElementHandler) elementHandler).getObject()) {
								if (resource instanceof IOntClassExpression) {
									getObjectIntersection().addMember((IOntClassExpression) resource);
								} else if (resource instanceof IOntDataRange) {
									getDataIntersection().addMember((IOntDataRange) resource);
								} else {
									throwUnexpectedElementException(this, elementHandler);
								}
							}
						} else {
							throwUnexpectedElementException(this, elementHandler);
						}
					} catch (OntNotSupportedException e) {
						isNotSupported = true;
					}
				}
			}
		}
	}

	/**
	 * Created lazily, so a null field shows that no member of that kind was seen.
	 */
	public IOntObjectIntersectionOf getObjectIntersection() throws OntException, OntNotSupportedException {
		if (objectIntersection == null) {
			objectIntersection = ontology.createObjectIntersectionOf();
		}
		return objectIntersection;
	}

	public IOntDataIntersectionOf getDataIntersection() throws OntException, OntNotSupportedException {
		if (dataIntersection == null) {
			dataIntersection = ontology.createDataIntersectionOf();
		}
		return dataIntersection;
	}
}
