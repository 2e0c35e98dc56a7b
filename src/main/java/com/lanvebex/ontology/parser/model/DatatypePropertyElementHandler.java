/*
 * Builds a data property from an OWL datatype property element and records what its children state
 * about it. startElement creates the property from the IRI and reports a missing IRI. handleChild
 * then routes each finished child by handler type: annotations, domains, data ranges, functional
 * or deprecated flags, and super, disjoint or equivalent properties. Children still pending are
 * queued. When either this handler or the child is unsupported, the child is dropped.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMissingElementException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IOntAnnotationPropertyValue;
import com.lanvebex.ontology.parser.util.IOntPropertyValue;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

public class DatatypePropertyElementHandler extends AElementHandler<IOntDataProperty> {

    private IOntDataProperty ontDatatypeProperty;

    public DatatypePropertyElementHandler(OwlHandler owlHandlerImpl,
            IOntVocabulary ontVocabulary, int line, int column) {
        super(owlHandlerImpl, ontVocabulary, line, column);
        // Read by nested children such as CardinalityElementHandler, which then create data rather
        // than object cardinality restrictions.
        expectedSubElement = OWLVocabulary.DatatypeProperty;
    }

    @Override
    public void startElement() throws OWLMissingElementException, OntException {
        if(iri != null){
            try {
                ontDatatypeProperty = owlParserUtil.createDataProperty(iri);
            } catch (OntNotSupportedException e) {
                isNotSupported = true;
            }
        }else{
            throwMissingElementException(this,"IRI");
        }
    }

    @Override
    public IOntDataProperty getObject() {
        return ontDatatypeProperty;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler)
            throws OWLParserException, OntException {
    	// Both flags are checked because an unsupported child has no usable object to attach.
    	if(!isNotSupported && !childHandler.isNotSupported()){
    		if(!childHandler.isPending() && !childHandler.hasPendingChildren()){
	    		if (childHandler instanceof AnnotationElementHandler) {
	                AnnotationElementHandler annotationHandler = (AnnotationElementHandler) childHandler;
	                handleAnnotationElement(annotationHandler, ontDatatypeProperty);
	            }else if (childHandler instanceof DomainElementHandler) {
	                DomainElementHandler domainHandler = (DomainElementHandler) childHandler;
	                ontDatatypeProperty.addDomain(domainHandler.getObject());
	            }else if (childHandler instanceof RangeElementHandler) {
	                RangeElementHandler rangeHandler = (RangeElementHandler) childHandler;
	                IOntRange range = rangeHandler.getObject();
	                // A range child with no object is skipped. Only data ranges fit a data
	                // property, so any other range is reported as unexpected.
	                if(range!=null){
	                    if(range instanceof IOntDataRange){
	                        ontDatatypeProperty.addRange((IOntDataRange)range);
	                    }else{
	                        throwUnexpectedElementException(this, rangeHandler);
	                    }
	                }
	            }else if(childHandler instanceof RDFTypeElementHandler){
	            	if(childHandler.getObject() instanceof IOntVocabulary){
	                    IOntVocabulary vocabulary = (IOntVocabulary)childHandler.getObject();
	                    // rdf:type children restate the property's kind. Functional and deprecated
	                    // types set flags, the annotation-property type is only logged, datatype
	                    // property and rdf:Property need nothing, and anything else is reported.
	                    if(vocabulary.equals(OWLVocabulary.FunctionalProperty)){
	                        ontDatatypeProperty.setFunctional(true);
	                    }else if(vocabulary.equals(OWLVocabulary.DeprecatedProperty)){
	                        ontDatatypeProperty.setDeprecated(true);
	                    }else if(vocabulary.equals(OWLVocabulary.AnnotationProperty)){
	                        //Not OWL 2 DL, tolerated as OWL Full
	                        System.out.println("OWL Full tolerated: (line "+ getLineNumber()+")");
	                    }else if(vocabulary.equals(OWLVocabulary.DatatypeProperty)||vocabulary.equals(RDFVocabulary.Property)){
	                        //If the vocabulary is an owl:DatatypeProperty or rdf:Property, the datatypePropertyExpression is already an OwlDatatypeProperty
	                    }else{
	                        throwUnexpectedElementException(this, childHandler);
	                    }
	                }else{
	                    throwUnexpectedElementException(this, childHandler);
	                }
	            }else if (childHandler instanceof APropertyAxiomElementHandler) {
	                // The child's object must be a data property expression before it is filed as
	                // super, disjoint or equivalent; any other object is reported as unexpected.
	                if(childHandler.getObject() instanceof IOntDataPropertyExpression){
	                    IOntDataPropertyExpression dataProperty = (IOntDataPropertyExpression)childHandler.getObject();
	                    if (childHandler instanceof SubPropertyOfElementHandler) {
	                        ontDatatypeProperty.addSuperProperty(dataProperty);
	                    } else if (childHandler instanceof PropertyDisjointWithElementHandler) {
	                        ontDatatypeProperty.addDisjointProperty(dataProperty);
	                    } else if(childHandler instanceof EquivalentPropertyElementHandler){
	                        ontDatatypeProperty.addEquivalentProperty(dataProperty);
	                    }
	                }else{
	                    throwUnexpectedElementException(this, childHandler);
	                }
	            } else if (childHandler instanceof AssertionElementHandler) {
	                IOntPropertyValue annotationValue = ((AssertionElementHandler)childHandler).getObject();
	                if (annotationValue instanceof IOntAnnotationPropertyValue) {
	                    IOntAnnotationPropertyValue annotationPropertyValue = (IOntAnnotationPropertyValue) annotationValue;
	                    ontDatatypeProperty.addAnnotation(annotationPropertyValue.getProperty(), annotationPropertyValue.getValue());
	                }else if(annotationValue!=null) {
	                    throwUnexpectedElementException(this, childHandler);
	                }
	            }else{
	                 throwUnexpectedElementException(this, childHandler);
	            }
    		}else{
    			addPendingChildHandler(childHandler);
    		}
    	}
    }
}
