/*
 * Builds an object complement-of expression. The complemented class comes either from the
 * element's resource IRI at start or from a class-expression child. It reuses ClassElementHandler
 * as a base but replaces its start, result and child logic. If the factory does not support
 * complements, the handler ignores all children.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

public class ComplementElementHandler extends ClassElementHandler {

    private IOntObjectComplementOf ontComplement;

    public ComplementElementHandler(OwlHandler owlHandlerImpl,
            IOntVocabulary ontVocabulary, int line, int column) {
        super(owlHandlerImpl, ontVocabulary, line, column);
    }

    @Override
    public void startElement() throws OntException{
        try {
            ontComplement = ontology.createObjectComplementOf();
            if(resourceIRI != null){
                ontComplement.setComplementClass(owlParserUtil.createClass(resourceIRI));
            }
        } catch (OntNotSupportedException e) {
            isNotSupported = true;
        }
    }

    @Override
    public IOntClassExpression getObject(){
        return ontComplement;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler)
            throws OWLParserException, OntException {
        if(!isNotSupported){
            // Queues the child and flags this handler as having pending children, so its own
            // parent also defers it.
            if(isPending || childHandler.isPending() || childHandler.hasPendingChildren()){
                addPendingChildHandler(childHandler);
                hasPendingChildren = true;
            }else{
                if(childHandler.getObject() instanceof IOntClassExpression){
                    // A later class-expression child overwrites a complement class set from the
                    // resource IRI or from an earlier child.
                    ontComplement.setComplementClass((IOntClassExpression)childHandler.getObject());
                }else{
                    throwUnexpectedElementException(this, childHandler);
                }
            }
        }
    }
}
