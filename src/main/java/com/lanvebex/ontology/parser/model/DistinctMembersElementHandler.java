/*
 * Collects named individuals into an all-different axiom created at start. Each finished child
 * must yield a named individual, which is added as a member. Pending children are queued, and if
 * the axiom or the child is unsupported the child is skipped.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntAllDifferentAxiom;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;

public class DistinctMembersElementHandler extends AElementHandler<IOntAllDifferentAxiom> {

    private IOntAllDifferentAxiom allDifferent;

    public DistinctMembersElementHandler(OwlHandler owlHandlerImpl,
            IOntVocabulary ontVocabulary, int line, int column) {
        super(owlHandlerImpl, ontVocabulary, line, column);
    }

    @Override
    public void startElement() throws OWLParserException, OntException {
        try{
            allDifferent = ontology.createAllDifferentAxiom();
        }catch(OntNotSupportedException e){
            isNotSupported = true;
        }
    }

    @Override
    public IOntAllDifferentAxiom getObject() {
        return allDifferent;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler)
            throws OWLParserException, OntException {
        if(!isNotSupported && !childHandler.isNotSupported()){
            if(childHandler.isPending() || childHandler.hasPendingChildren()){
                addPendingChildHandler(childHandler);
            }else{
                // Anything other than a named individual, including an anonymous individual or a
                // null object, is reported as unexpected.
                if(childHandler.getObject() instanceof IOntNamedIndividual){
                    allDifferent.addMember((IOntNamedIndividual)childHandler.getObject());
                }else{
                    throwUnexpectedElementException(this, childHandler);
                }
            }
        }
    }

}
