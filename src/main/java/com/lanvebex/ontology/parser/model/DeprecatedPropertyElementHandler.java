/*
 * Handles an element that declares a deprecated property whose kind may only be settled later. At
 * start it asks owlParserUtil whether the IRI names a known data or object property. If so, it
 * starts a DatatypePropertyElementHandler or ObjectPropertyElementHandler as a delegate and marks
 * the delegate's property deprecated. If the kind is unknown, the handler becomes pending and
 * queues children until an rdf:type child settles the kind. endElement, getObject and handleChild
 * forward to the delegate when there is one.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

public class DeprecatedPropertyElementHandler extends AElementHandler<IOntProperty<?, ?>> {

    //Handler delegated to once the kind of property is known
    private AElementHandler<?> propertyHandler;

    public DeprecatedPropertyElementHandler(OwlHandler owlHandlerImpl,
            IOntVocabulary ontVocabulary, int line, int column) {
        super(owlHandlerImpl, ontVocabulary, line, column);
    }

    @Override
    public void startElement() throws OWLParserException, OntException {
        if(iri!=null){
            String resource = iri.getLongForm();
            if (owlParserUtil.isDataProperty(resource)) {
                // The delegate gets this element's vocabulary, position and IRI, so it builds the
                // same property this element names.
                propertyHandler = new DatatypePropertyElementHandler(owlHandler, ontVocabulary, line, column);
            } else if (owlParserUtil.isObjectProperty(resource)) {
                propertyHandler = new ObjectPropertyElementHandler(owlHandler, ontVocabulary, line, column);
            } else {
                isPending = true;
            }
            if (propertyHandler != null) {
                propertyHandler.setIRI(iri);
                propertyHandler.startElement();
                ((IOntProperty)propertyHandler.getObject()).setDeprecated(true);
            }
        }else{
            throwMissingElementException(this,"IRI");
        }
    }


    @Override
    public void endElement() throws OWLParserException, OntException {
        if(propertyHandler != null){
            // The delegate was created here rather than attached to the tree, so it gets this
            // handler's parent before finishing in its place. super.endElement runs only when
            // there is no delegate.
            propertyHandler.setParentHandler(parentHandler);
            propertyHandler.endElement();
        }else{
            super.endElement();
        }
    }

    @Override
    public IOntProperty<?, ?> getObject() throws OntException {
        IOntProperty<?, ?> resultOntProperty = null;
        if(propertyHandler!=null){
            resultOntProperty = (IOntProperty<?, ?>)propertyHandler.getObject();
        }
        return resultOntProperty;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler)
            throws OWLParserException, OntException {
        if(!isNotSupported){
            if (propertyHandler != null) {
                propertyHandler.handleChild(childHandler);
            }else if (childHandler instanceof RDFTypeElementHandler) {
                if(childHandler.getObject() instanceof OWLVocabulary){
                    try{
                        OWLVocabulary vocabulary = (OWLVocabulary)childHandler.getObject();
                        // The property is created for the IRI, queued children are replayed, then
                        // the expected sub-element is set and the pending flag cleared. No
                        // delegate is created on this path, so propertyHandler stays null.
                        if(childHandler.getObject().equals(OWLVocabulary.DatatypeProperty)){
                            owlParserUtil.createDataProperty(iri);
                            handlePendingChildHandlers();
                            expectedSubElement = OWLVocabulary.DatatypeProperty;
                            isPending = false;
                        }else if (vocabulary.equals(OWLVocabulary.ObjectProperty)){
                            owlParserUtil.createObjectProperty(iri);
                            handlePendingChildHandlers();
                            expectedSubElement = OWLVocabulary.ObjectProperty;
                            isPending = false;
                        }else{
                            throwUnexpectedElementException(this, childHandler);
                        }
                    }catch(OntNotSupportedException e){
                        isNotSupported = true;
                    }
                }else{
                    throwUnexpectedElementException(this, childHandler);
                }
            }else{
                // Children other than rdf:type are only kept while pending; once the kind is
                // settled without a delegate they are ignored.
                if(isPending){
                    addPendingChildHandler(childHandler);
                }
            }
        }
    }
}
