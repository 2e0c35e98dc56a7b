/*
 * Stands in for an rdf:Description element whose real kind is found late, then hands the work to a
 * concrete handler. The kind comes from the parent's expected sub-element, from what the ontology
 * already knows about the IRI, or from an rdf:type child. Until it is known, this handler is
 * pending and parks children. Once a delegate exists, children, ending and pending state all go to
 * the delegate.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntClass;

import java.util.List;

public class RdfDescriptionElementHandler extends AElementHandler<IElementHandler<?>> {

    /**
     * The concrete handler this element delegates to. It is null while the kind is unknown, and it
     * is what getObject returns.
     */
    private AElementHandler<?> elementHandler;

    public RdfDescriptionElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int column) {
        super(owlHandler, vocabulary, line, column);
    }

    @Override
    public void startElement() throws OWLParserException, OntException {
        if (iri != null) {
            // A parent that expects a particular sub-element decides the handler through the
            // factory. If the factory refuses, this element is marked unsupported.
            if (parentHandler != null && parentHandler.getExpectedSubElement() != null) {
                IOntVocabulary expectedSubElement = parentHandler.getExpectedSubElement();
                try {
                    elementHandler = (AElementHandler<?>) ElementHandlerFactory.createElementHandler(owlHandler, expectedSubElement.getLongForm(), line, column);
                } catch (OntNotSupportedException ontNotSupportedException) {
                    isNotSupported = true;
                }
            } else {
                try {
                    String iriName = iri.getLongForm();
                    // The IRI is matched against declared classes, data properties, object
                    // properties and named individuals, in that order, and then against the simple
                    // datatypes. The first match picks the handler type.
                    if (owlParserUtil.isClass(iriName)) {
                        elementHandler = new ClassElementHandler(owlHandler, ontVocabulary, line, column);
                    } else if (owlParserUtil.isDataProperty(iriName)) {
                        elementHandler = new DatatypePropertyElementHandler(owlHandler, ontVocabulary, line, column);
                    } else if (owlParserUtil.isObjectProperty(iriName)) {
                        elementHandler = new ObjectPropertyElementHandler(owlHandler, ontVocabulary, line, column);
                    } else if (owlParserUtil.isNamedIndividual(iriName)) {
                        elementHandler = new IndividualElementHandler(owlHandler, ontVocabulary, line, column);
                    } else if (OntSimpleDatatype.valueOf(iri) != null) {
                        elementHandler = new RdfsDatatypeElementHandler(owlHandler, ontVocabulary, line, column);
                    }
                } catch (IllegalArgumentException undefinedVocabularyException) {
                    // OntSimpleDatatype.valueOf throws IllegalArgumentException for an IRI that is
                    // not a simple datatype. The message is printed only after the owl handler
                    // reports it has ended, and elementHandler stays null.
                    if (owlHandler.isEnded()) {
                        System.out.println("UndefinedVocabularyException: " + undefinedVocabularyException.getMessage());
                    }
                }
            }
        }
        if (elementHandler != null) {
            initElementHandler();
        } else {
            // With no delegate, the element waits as pending, and its kind may still arrive from
            // an rdf:type child.
            isPending = true;
        }
    }

    @Override
    public void endElement() throws OWLParserException, OntException {
        if (elementHandler != null) {
            // The delegate is given this element's current parent again before it ends.
            elementHandler.setParentHandler(parentHandler);
            elementHandler.endElement();
        } else {
            super.endElement();
        }
    }

    @Override
    public IElementHandler<?> getObject() {
        return elementHandler;
    }

    @Override
    public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
        if (!isNotSupported) {
            if (this.elementHandler != null) {
                // Once a delegate exists, each child is reparented to it and handled by it
                // directly.
                elementHandler.setParentHandler(this.elementHandler);
                this.elementHandler.handleChild(elementHandler);
            } else if (elementHandler.isPending() || elementHandler.hasPendingChildren()) {
                addPendingChildHandler(elementHandler);
            } else {
                if (elementHandler instanceof RDFTypeElementHandler) {
                    // An rdf:type that names a vocabulary term picks the handler through the
                    // factory. One that names a class turns this element into an individual. In
                    // both cases the delegate takes its line and column from the type child.
                    if (elementHandler.getObject() instanceof IOntVocabulary) {
                        IOntVocabulary owlVocabulary = (IOntVocabulary) elementHandler.getObject();
                        try {
                            this.elementHandler = (AElementHandler<?>) ElementHandlerFactory.createElementHandler(owlHandler, owlVocabulary.getLongForm(), elementHandler.getLineNumber(), elementHandler.getColumnNumber());
                            expectedSubElement = this.elementHandler.getExpectedSubElement();
                            initElementHandler();
                        } catch (OntNotSupportedException ontNotSupportedException) {
                            isNotSupported = true;
                        }
                    } else if (elementHandler.getObject() instanceof IOntClass) {
                        this.elementHandler = new IndividualElementHandler(owlHandler, ontVocabulary, elementHandler.getLineNumber(), elementHandler.getColumnNumber());
                        initElementHandler();
                    } else {
                        throwUnexpectedElementException(this, elementHandler);
                    }
                } else if (elementHandler instanceof InverseOfElementHandler && iri == null) {
                    this.elementHandler = (InverseOfElementHandler) elementHandler;
                } else if (elementHandler instanceof FacetRestrictionElementHandler) {
                    this.elementHandler = (FacetRestrictionElementHandler) elementHandler;
                } else if (isPending) {
                    addPendingChildHandler(elementHandler);
                }
            }
        }
    }

    /**
     * The delegate must be started before the parked children are replayed into it. Clearing the
     * list afterwards keeps them from being handled twice.
     */
    private void initElementHandler() throws OWLParserException, OntException {
        if (elementHandler != null) {
            elementHandler.setIRI(iri);
            elementHandler.setParentHandler(this.parentHandler);
            elementHandler.startElement();
            for (IElementHandler<?>  childHandler : pendingChildHandlers) {
                elementHandler.handleChild(childHandler);
            }
            pendingChildHandlers.clear();
            isPending = false;
            hasPendingChildren = false;
        }
    }

    @Override
    public List<IElementHandler<?> > getPendingChildHandlers() {
        // Pending-child queries and updates go to the delegate once it exists, so the parser sees
        // the delegate's state rather than this wrapper's.
        if (this.elementHandler != null) {
            return elementHandler.getPendingChildHandlers();
        }
        return pendingChildHandlers;
    }

    @Override
    public boolean hasPendingChildren() {
        if (this.elementHandler != null) {
            return elementHandler.hasPendingChildren;
        }
        return hasPendingChildren;
    }

    @Override
    protected void setHasPendingChildren(boolean pendingChildren) {
        if (this.elementHandler != null) {
            elementHandler.setHasPendingChildren(pendingChildren);
        } else {
            super.setHasPendingChildren(pendingChildren);
        }
    }
}
