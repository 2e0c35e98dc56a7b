/*
 * Records the IRI of an imported ontology. The IRI is taken from the element's resource IRI at
 * start, and an Ontology child element replaces it with the IRI that child yields. Pending
 * children are buffered, and any other ready child is rejected.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntDuplicatedIdentifierException;

public class ImportsElementHandler extends AElementHandler<IRI> {

	private IRI importsIRI;

	public ImportsElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int col) {
		super(owlHandler, ontVocabulary, line, col);
		// Declares that the only child element expected here is an Ontology element.
		this.expectedSubElement = OWLVocabulary.Ontology;
	}

	@Override
	public void startElement() throws OntDuplicatedIdentifierException {
		importsIRI = resourceIRI;
	}

	@Override
	public IRI getObject() {
		return importsIRI;
	}

	@Override
	public void handleChild(IElementHandler<?> child) throws OWLParserException {

		if (!child.isPending() && !child.hasPendingChildren()) {
			if (child instanceof OntologyElementHandler) {
				OntologyElementHandler ontologyHandler = (OntologyElementHandler) child;
				// The IRI from the nested ontology element overrides any IRI taken from the
				// attribute in startElement.
				importsIRI = ontologyHandler.getObject();
			}
			else {
				throwUnexpectedElementException(this, child);
			}
		}
		else {
			addPendingChildHandler(child);
		}
	}
}
