/*
 * Resolves a property domain to a class expression. The value comes from the element's resource
 * IRI at start or from a finished class-expression child, which replaces any earlier value. An
 * unsupported child marks the whole domain unsupported, and pending children are queued.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

public class DomainElementHandler extends AElementHandler<IOntClassExpression> {

    private IOntClassExpression domainConcept;

    public DomainElementHandler(OwlHandler owlHandlerImpl,
            IOntVocabulary ontVocabulary, int line, int column) {
        super(owlHandlerImpl, ontVocabulary, line, column);
        expectedSubElement = OWLVocabulary.Class;
    }

    @Override
    public void startElement() throws OntException {
        if(resourceIRI != null){
            domainConcept = owlParserUtil.createClass(resourceIRI);
        }
    }

    @Override
    public IOntClassExpression getObject() {
        return domainConcept;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler)
            throws OWLParserException, OntException {
        if(!isNotSupported){
            // One unsupported child makes the domain unsupported, so later children are ignored
            // entirely.
            if(childHandler.isNotSupported()){
                isNotSupported = true;
            }else{
                if(childHandler.isPending() || childHandler.hasPendingChildren()){
                    addPendingChildHandler(childHandler);
                }else{
                    if(childHandler.getObject() instanceof IOntClassExpression){
                        domainConcept = (IOntClassExpression)childHandler.getObject();
                    }else{
                        throwUnexpectedElementException(this, childHandler);
                    }
                }
            }
        }
    }

}
