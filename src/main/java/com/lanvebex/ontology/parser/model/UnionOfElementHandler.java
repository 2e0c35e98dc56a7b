/*
 * Collects the members of a union element from its child handlers, sorting class expressions into
 * an object union and data ranges into a data union. Each union is created from the ontology only
 * when its first member arrives. Children still pending are deferred. An unsupported child, or an
 * unsupported creation, marks the whole union unsupported, and later children are then discarded.
 * At element end, a union holding both kinds of members is rejected. getObject returns the object
 * union if one exists, else the data union, which may be null.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntDataUnionOf;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntResource;
import com.lanvebex.ontologyitf.model.meta.IOntUnion;

public class UnionOfElementHandler extends AElementHandler<IOntUnion<?>> {
    
    /**
     * Created by getObjectUnion when the first class-expression member arrives; stays null if none
     * does.
     */
    private IOntObjectUnionOf objectUnion;
    private IOntDataUnionOf dataUnion;

    public UnionOfElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int col) {
        super(owlHandler, vocabulary, line, col);
    }

    @Override
    public void startElement() {
        if (parentHandler != null) {
            // Copies the parent's expected sub-element onto this handler; without a parent the
            // field is left unchanged.
            expectedSubElement = parentHandler.getExpectedSubElement();
        }
    }

    @Override
    public void endElement() throws OWLParserException, OntException {
        // A union mixing class expressions and data ranges is rejected before the base end
        // processing runs.
        if (objectUnion != null && dataUnion != null) {
            throwOWLParserException(this, "Union cannot have data and object values.");
        }
        super.endElement();
    }

    @Override
    public IOntUnion<?> getObject() {
        // The object union takes priority; null is returned when no member was ever added.
        if (objectUnion != null) {
            return objectUnion;
        }
        return dataUnion;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler) throws OWLParserException, OntException {
        if (!isNotSupported) {
            // Children with unresolved content are deferred through addPendingChildHandler rather
            // than read now.
            if (childHandler.isPending() ||
                    childHandler.hasPendingChildren()) {
                addPendingChildHandler(childHandler);
            } else if (childHandler.isNotSupported()) {
                isNotSupported = true;
            } else {
                try {
                    if (childHandler.getObject() instanceof IOntClassExpression) {
                        getObjectUnion().addMember((IOntClassExpression)childHandler.getObject());
                    } else if (childHandler.getObject() instanceof IOntDataRange) {
                        getDataUnion().addMember((IOntDataRange)childHandler.getObject());
                    } else if (childHandler instanceof RdfListElementHandler) {
                        for (IOntResource r:((RdfListElementHandler)childHandler).getObject()) {
                            if (r instanceof IOntClassExpression) {
                                getObjectUnion().addMember((IOntClassExpression)r);
                            } else if (r instanceof IOntDataRange) {
                                getDataUnion().addMember((IOntDataRange)r);
                            } else {
                                throwUnexpectedElementException(this, childHandler);        
                            }
                        }
                    } else {
                        throwUnexpectedElementException(this, childHandler);
                    }
                } catch (OntNotSupportedException e) {
                    isNotSupported = true;
                }
            }
        } // else, just discard
    }

    public IOntObjectUnionOf getObjectUnion() throws OntException, OntNotSupportedException {
        // Lazy creation: for example, a union of two classes creates only the object union and
        // leaves dataUnion null.
        if (objectUnion == null) {
            objectUnion = ontology.createObjectUnionOf();
        }
        return objectUnion;
    }

    public IOntDataUnionOf getDataUnion() throws OntException, OntNotSupportedException {
        if (dataUnion == null) {
            dataUnion = ontology.createDataUnionOf();
        }
        return dataUnion;
    }

}
