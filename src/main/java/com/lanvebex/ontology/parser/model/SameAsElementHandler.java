/*
 * Resolves the individual a sameAs element refers to, either from its resource IRI at start or
 * from a child element. If the IRI names an individual not yet in the ontology, the handler
 * becomes pending and children are queued. Otherwise a child must yield a named individual, which
 * then becomes the result of getObject.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;

public class SameAsElementHandler extends AElementHandler<IOntNamedIndividual> {

	private IOntNamedIndividual ontNamedIndividual;

	public SameAsElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column) {
		super(owlHandler, ontVocabulary, line, column);
	}

	@Override
	public void startElement() {
		// The lookup uses the long-form IRI, and a null result marks the handler pending, since
		// the individual may be declared later in the document.
		if (resourceIRI != null) {
			ontNamedIndividual = ontology.getNamedIndividual(resourceIRI.getLongForm());
			if (ontNamedIndividual == null) {
				isPending = true;
			}
		}
	}

	@Override
	public IOntNamedIndividual getObject() {
		return ontNamedIndividual;
	}

	@Override
	public void handleChild(IElementHandler<?> childHandler) throws OWLParserException, OntException {

		// An element that carries a resource IRI is not expected to have children.
		if (resourceIRI != null) {
			throwUnexpectedElementException(this, childHandler);
		}

		if (isPending || childHandler.isPending() || childHandler.hasPendingChildren()) {
			addPendingChildHandler(childHandler);
		} else {
			Object o = childHandler.getObject();
			if (o instanceof IOntNamedIndividual) {
				ontNamedIndividual = (IOntNamedIndividual) o;
			} else {
				throwUnexpectedElementException(this, childHandler);
			}
		}
	}
}
