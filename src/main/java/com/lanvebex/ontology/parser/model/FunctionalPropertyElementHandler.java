/*
 * Handles a functional-property element by delegating to a concrete datatype or object property
 * handler and marking the resulting property as functional. If the parser utility already knows
 * the IRI's kind, the inner handler is created in startElement. Otherwise this handler stays
 * pending and buffers its children until an rdf:type child names the kind; then initElementHandler
 * creates the inner handler and replays the buffer. Once the inner handler exists, children,
 * endElement, getObject and the pending-state queries are all routed to it.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

import java.util.List;

public class FunctionalPropertyElementHandler extends AElementHandler<IOntProperty<?, ?>> {

	private AElementHandler<?> propertyHandler;

	public FunctionalPropertyElementHandler(OwlHandler owlHandler,
			IOntVocabulary ontVocabulary, int line, int col) {
		super(owlHandler, ontVocabulary, line, col);
	}

	@Override
	public void startElement() throws OWLParserException, OntException {
		// The IRI is required; an element without one fails with a missing-element exception.
		if (iri != null) {
			String iriStr = iri.getLongForm();
			if (owlParserUtil.isDataProperty(iriStr)) {
				propertyHandler = new DatatypePropertyElementHandler(owlHandler, ontVocabulary, line, column);	
			}
			else if (owlParserUtil.isObjectProperty(iriStr)) {
				propertyHandler = new ObjectPropertyElementHandler(owlHandler, ontVocabulary, line, column);
			}
			else {
				// The kind is unknown, so later children are buffered until an rdf:type child
				// decides it.
				isPending = true;
			}
			
			if (propertyHandler != null) {
				propertyHandler.setIRI(iri);
				propertyHandler.startElement();
				IOntProperty<?, ?> ontProperty = (IOntProperty<?, ?>) propertyHandler.getObject();
				// The flag is only written when it is not already set, so an existing functional
				// property is left untouched.
				if (!ontProperty.isFunctional()) {
					ontProperty.setFunctional(true);
				}
			}
		}
		else {
			throwMissingElementException(this, "IRI");
		}
	}

	@Override
	public void endElement() throws OWLParserException, OntException {
		if (propertyHandler != null) {
			// Only here is the inner handler given a parent, so its endElement reports to this
			// element's parent as if it had handled the element itself.
			propertyHandler.setParentHandler(parentHandler);
			propertyHandler.endElement();
		}
		else {
			super.endElement();
		}
	}

	@Override
	public IOntProperty<?, ?> getObject() throws OntException {
		if (propertyHandler != null) {
			return (IOntProperty<?, ?>) propertyHandler.getObject();
		}
		// Returns null while the kind is still undecided.
		return null;
	}

	@Override
	public void handleChild(IElementHandler<?> child) throws OWLParserException, OntException {
		
		if (this.propertyHandler != null) {
			// the property was instantiated
			this.propertyHandler.handleChild(child);
		}
		else if (child instanceof RDFTypeElementHandler) {
			if (child.getObject() instanceof OWLVocabulary) {
				OWLVocabulary type = (OWLVocabulary) child.getObject();
				// A child typed as owl:DatatypeProperty or owl:ObjectProperty settles the kind;
				// any other OWL type, or a non-OWL value, is rejected.
				if (child.getObject().equals(OWLVocabulary.DatatypeProperty)) {
					propertyHandler = new DatatypePropertyElementHandler(owlHandler, ontVocabulary, line, column);
					initElementHandler();
				}
				else if (type.equals(OWLVocabulary.ObjectProperty)) {
					propertyHandler = new ObjectPropertyElementHandler(owlHandler, ontVocabulary, line, column);
					initElementHandler();
				}
				else {
					throwUnexpectedElementException(this, child);
				}
			}
			else {
				throwUnexpectedElementException(this, child);
			}
		}
		else if (isPending) {
			// not yet instantiated
			addPendingChildHandler(child);
		}
	}

	@SuppressWarnings("unchecked")
	private void initElementHandler() throws OWLParserException, OntException {
		if (propertyHandler != null) {
			this.propertyHandler.setIRI(iri);
			this.propertyHandler.startElement();

			IOntProperty<?, ?> ontProperty = (IOntProperty<?, ?>) propertyHandler.getObject();
			ontProperty.setFunctional(true);
			for (IElementHandler<?> pendingChild : pendingChildHandlers) {
				propertyHandler.handleChild(pendingChild);
			}
			
			// Clearing the buffer and both flags stops the children from being replayed twice and
			// ends the pending state.
			pendingChildHandlers.clear();
			isPending = false;
			hasPendingChildren = false;
		}
	}

	@Override
	public List<IElementHandler<?>> getPendingChildHandlers() {
		// After delegation starts, the inner handler's buffer is the one that matters, so it is
		// returned instead of this handler's own list.
		if (propertyHandler != null) {
			return propertyHandler.getPendingChildHandlers();
		}
		else {
			return pendingChildHandlers;
		}
	}

	@Override
	public boolean hasPendingChildren() {
		if (propertyHandler != null) {
			return propertyHandler.hasPendingChildren;
		}
		else {
			return hasPendingChildren;
		}
	}

	@Override
	protected void setHasPendingChildren(boolean hasPendingChildren) {
		if (propertyHandler != null) {
			propertyHandler.setHasPendingChildren(hasPendingChildren);
		}
		else {
			super.setHasPendingChildren(hasPendingChildren);
		}
	}
}
