/*
 * Determines the range of a property element. The parent's kind decides what is expected: a class
 * under an object property, or a datatype under a datatype property. startElement resolves a
 * resource attribute accordingly. A nested child's class expression or data range then replaces
 * that range.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

public class RangeElementHandler extends AElementHandler<IOntRange> {

    private IOntRange range;

    public RangeElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int column) {
        super(owlHandler, vocabulary, line, column);
    }

    @Override
    public void startElement() throws OntException {
        // For any other parent, expectedSubElement keeps whatever value it had, and that value
        // decides which branch is taken below.
        if (parentHandler instanceof ObjectPropertyElementHandler) {
            expectedSubElement = OWLVocabulary.Class;
        } else if (parentHandler instanceof DatatypePropertyElementHandler) {
            expectedSubElement = RDFSVocabulary.Datatype;
        }
        // Without a resource attribute, the range comes only from a child element.
        if (resourceIRI != null) {
            if (expectedSubElement == RDFSVocabulary.Datatype) {
                try {
                    range = owlParserUtil.createDatatype(resourceIRI);
                } catch (OntNotSupportedException e) {
                    // An unsupported datatype marks this handler as not supported, and the range stays null.
                    e.printStackTrace();
                    isNotSupported = true;
                }
            } else if (expectedSubElement == OWLVocabulary.Class) {
                range = owlParserUtil.createClass(resourceIRI);
            } else { // get enum Datatype or create Class (ObjectProperty)
                try {
                    // valueOf signals an IRI that is not a simple datatype by throwing
                    // IllegalArgumentException, which sends the IRI to class creation.
                    range = OntSimpleDatatype.valueOf(resourceIRI);
                } catch (IllegalArgumentException e) {
                    range = owlParserUtil.createClass(resourceIRI);
                }
            }
        }
    }

    @Override
    public IOntRange getObject() {
        return range;
    }

    @Override
    public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
        // Once this range is unsupported, further children are ignored. An unsupported child makes
        // this range unsupported too.
        if (!isNotSupported) {
            if (elementHandler.isNotSupported()) {
                isNotSupported = true;
            } else if (elementHandler.isPending() || elementHandler.hasPendingChildren()) {
                addPendingChildHandler(elementHandler);
            } else {
                Object object = elementHandler.getObject();
                // A child's result replaces any range set from the resource attribute. A child
                // that yields neither a class expression nor a data range is rejected.
                if (elementHandler.getObject() instanceof IOntClassExpression) {
                    range = (IOntClassExpression) object;
                } else if (elementHandler.getObject() instanceof IOntDataRange) {
                    range = (IOntDataRange) object;
                } else {
                    throwUnexpectedElementException(this, elementHandler);
                }
            }
        }
    }
}
