/*
 * Builds an object or data cardinality restriction from an OWL cardinality element. startElement
 * picks the restriction kind from two things: the sub-element the parent expects (object or
 * datatype property) and this element's own vocabulary term, setting the qualified flag for the
 * qualified terms. handleCharacters parses the element text into an integer, and endElement checks
 * that number and stores it on the restriction before the base class finishes. If the parent
 * announces no sub-element, the handler is marked pending instead, and any nested element is
 * reported as unexpected.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.meta.IOntCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

public class CardinalityElementHandler extends AElementHandler<IOntCardinality<? extends IOntPropertyExpression, ?>> {

    /**
     * Restriction created in startElement. It stays null when the parent gave no sub-element, or
     * when the vocabulary term matches none of the six cardinality terms.
     */
    private IOntCardinality<? extends IOntPropertyExpression,?> cardinality;
    /**
     * Parsed text of the element. It starts at 0, so an element with no text content ends with a
     * value of 0.
     */
    private int cardinalityValue;

    public CardinalityElementHandler(OwlHandler owlHandlerImpl,
            IOntVocabulary ontVocabulary, int line, int column) {
        super(owlHandlerImpl, ontVocabulary, line, column);
    }

    @Override
    public void startElement() throws OntException {
        // The restriction kind depends on what the parent handler expects, so without that
        // information nothing is created and the handler waits as pending.
        if(parentHandler != null && parentHandler.getExpectedSubElement()!=null){
            try {
                expectedSubElement = parentHandler.getExpectedSubElement();
                if(expectedSubElement == OWLVocabulary.ObjectProperty){
                    if(ontVocabulary == OWLVocabulary.cardinality){
                        cardinality = ontology.createObjectExactCardinality();
                    }else if(ontVocabulary == OWLVocabulary.minCardinality){
                        cardinality = ontology.createObjectMinCardinality();
                    }else if(ontVocabulary == OWLVocabulary.maxCardinality){
                        cardinality = ontology.createObjectMaxCardinality();
                    }else if(ontVocabulary == OWLVocabulary.qualifiedCardinality){
                        // Qualified forms reuse the plain exact, min and max factories and differ
                        // only by the qualified flag. For example, minQualifiedCardinality under
                        // an object property yields an object min cardinality with qualified set
                        // to true.
                        cardinality = ontology.createObjectExactCardinality();
                        cardinality.setQualified(true);
                    }else if(ontVocabulary == OWLVocabulary.minQualifiedCardinality){
                        cardinality = ontology.createObjectMinCardinality();
                        cardinality.setQualified(true);
                    }else if(ontVocabulary == OWLVocabulary.maxQualifiedCardinality){
                        cardinality = ontology.createObjectMaxCardinality();
                        cardinality.setQualified(true);
                    }
                }else if(expectedSubElement == OWLVocabulary.DatatypeProperty){
                    if(ontVocabulary == OWLVocabulary.cardinality){
                        cardinality = ontology.createDataExactCardinality();
                    }else if(ontVocabulary == OWLVocabulary.minCardinality){
                        cardinality = ontology.createDataMinCardinality();
                    }else if(ontVocabulary == OWLVocabulary.maxCardinality){
                        cardinality = ontology.createDataMaxCardinality();
                    }else if(ontVocabulary == OWLVocabulary.qualifiedCardinality){
                        cardinality = ontology.createDataExactCardinality();
                        cardinality.setQualified(true);
                    }else if(ontVocabulary == OWLVocabulary.minQualifiedCardinality){
                        cardinality = ontology.createDataMinCardinality();
                        cardinality.setQualified(true);
                    }else if(ontVocabulary == OWLVocabulary.maxQualifiedCardinality){
                        cardinality = ontology.createDataMaxCardinality();
                        cardinality.setQualified(true);
                    }
                }
            } catch (OntNotSupportedException e) {
                isNotSupported = true;
            }
        }else{
            isPending = true;
        }
    }

    @Override
    public void endElement() throws OWLParserException, OntException {
        if(!isNotSupported){
            // Integer.parseInt accepts a sign, so text such as "-1" parses without error and is
            // only rejected here as a number format problem.
            if(cardinalityValue < 0){
                throwNumberFormatException(this, cardinalityValue+"");
            }else if(cardinality!=null){
                cardinality.setValue(cardinalityValue);
            }
        }
        super.endElement();
    }

    @Override
    public void handleCharacters(String characters)
            throws OWLParserException {
        if(!isNotSupported){
            try{
                // When the text is not a number, the field keeps its earlier value (0 at first)
                // after the format problem is reported.
                cardinalityValue = Integer.parseInt(characters);
            }catch(NumberFormatException e){
                throwNumberFormatException(this, characters);
            }
        }
    }

    @Override
    public IOntCardinality<? extends IOntPropertyExpression,?> getObject() {
        return cardinality;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler)
            throws OWLParserException {
        // Cardinality elements carry only a number, so any nested element is reported as
        // unexpected.
        throwUnexpectedElementException(this, childHandler);
    }
}
