/*
 * Resolves the object property named by the element's IRI and applies each resolved child element
 * to it. The child handler's type selects the change: annotations, domains, ranges, rdf:type
 * characteristics, property axioms, inverses, property chains or annotation assertions. Children
 * that are still pending are deferred with addPendingChildHandler. A child is dropped without
 * notice when this property or the child is unsupported, and a child of any kind not handled here
 * throws an unexpected element exception.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMissingElementException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IOntAnnotationPropertyValue;
import com.lanvebex.ontology.parser.util.IOntPropertyValue;
import com.lanvebex.ontology.parser.util.OntAnnotationPropertyValue;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

public class ObjectPropertyElementHandler extends AElementHandler<IOntObjectProperty> {
	private IOntObjectProperty ontObjectProperty;

	public ObjectPropertyElementHandler(OwlHandler owlHandler, IOntVocabulary name, int line, int column) {
		super(owlHandler, name, line, column);
		// Nested children are read as object properties unless a child says otherwise.
		expectedSubElement = OWLVocabulary.ObjectProperty;
	}

	@Override
	 public void startElement() throws OWLMissingElementException, OntException {
		if (iri != null) {
			try {
				// If the ontology does not support the property, the handler is only marked
				// unsupported, and handleChild then drops every child.
				ontObjectProperty = owlParserUtil.createObjectProperty(iri);
			} catch (OntNotSupportedException e) {
				isNotSupported = true;
			}
		} else {
			// The IRI is mandatory; without it no property can be resolved.
			throwMissingElementException(this, "IRI");
		}
	}

	@Override
	public IOntObjectProperty getObject() {
		return ontObjectProperty;
	}

	@Override
	public void handleChild(IElementHandler<?> elementHandler) throws OWLParserException, OntException {
		// An unsupported child is skipped by itself and does not mark this handler unsupported.
		if (isNotSupported || elementHandler.isNotSupported()) {
			// do nothing
		} else if (elementHandler.isPending() || elementHandler.hasPendingChildren()) {
			addPendingChildHandler(elementHandler);
		} else {
			if(elementHandler instanceof AnnotationElementHandler){
				handleAnnotationElement((AnnotationElementHandler)elementHandler, ontObjectProperty);
			}else if (elementHandler instanceof DomainElementHandler) {
				ontObjectProperty.addDomain(((DomainElementHandler) elementHandler).getObject());
			} else if (elementHandler instanceof RangeElementHandler) {
				IOntRange range = ((RangeElementHandler) elementHandler).getObject();
				// An object property range must be a class expression; a data range child throws
				// as unexpected.
				if (range instanceof IOntClassExpression) {
					ontObjectProperty.addRange((IOntClassExpression) range);
				} else {
					throwUnexpectedElementException(this, elementHandler);
				}
			} else if (elementHandler instanceof RDFTypeElementHandler) {
				Object object = elementHandler.getObject();
				if (object instanceof IOntVocabulary) {
					IOntVocabulary vocabulary = (IOntVocabulary) object;
					// Each characteristic term sets its flag. AnnotationProperty only prints a
					// notice with the line number and does not fail, ObjectProperty and
					// rdf:Property are accepted as plain declarations, and any other vocabulary
					// term throws.
					if (vocabulary.equals(OWLVocabulary.FunctionalProperty)) {
						ontObjectProperty.setFunctional(true);
					} else if (vocabulary.equals(OWLVocabulary.InverseFunctionalProperty)) {
						ontObjectProperty.setInverseFunctional(true);
					} else if (vocabulary.equals(OWLVocabulary.TransitiveProperty)) {
						ontObjectProperty.setTransitive(true);
					} else if (vocabulary.equals(OWLVocabulary.SymmetricProperty)) {
						ontObjectProperty.setSymmetric(true);
					} else if (vocabulary.equals(OWLVocabulary.AsymmetricProperty)) {
						ontObjectProperty.setAsymmetric(true);
					} else if (vocabulary.equals(OWLVocabulary.ReflexiveProperty)) {
						ontObjectProperty.setReflexive(true);
					} else if (vocabulary.equals(OWLVocabulary.IrreflexiveProperty)) {
						ontObjectProperty.setIrreflexive(true);
					} else if (vocabulary.equals(OWLVocabulary.DeprecatedProperty)) {
						ontObjectProperty.setDeprecated(true);
					} else if (vocabulary.equals(OWLVocabulary.AnnotationProperty)) {
						System.out.println("OWL Full tolerated (line " + getLineNumber() +")");
					} else if (!vocabulary.equals(OWLVocabulary.ObjectProperty) && !vocabulary.equals(RDFVocabulary.Property)) {
						throwUnexpectedElementException(this, elementHandler);
					}
				} else {
					throwUnexpectedElementException(this, elementHandler);
				}
			} else if (elementHandler instanceof APropertyAxiomElementHandler) {
				// An axiom child must yield an object property expression; when it does, only the
				// three axiom handler types below change the property, and any other axiom handler
				// type is passed over without effect.
				if(elementHandler.getObject() instanceof IOntObjectPropertyExpression){
					IOntObjectPropertyExpression property = ((IOntObjectPropertyExpression) elementHandler.getObject());
					if (elementHandler instanceof SubPropertyOfElementHandler) {
						ontObjectProperty.addSuperProperty(property);
					} else if (elementHandler instanceof PropertyDisjointWithElementHandler) {
						ontObjectProperty.addDisjointProperty(property);
					} else if (elementHandler instanceof EquivalentPropertyElementHandler) {
						ontObjectProperty.addEquivalentProperty(property);
					}
				} else {
					throwUnexpectedElementException(this, elementHandler);
				}
			} else if (elementHandler instanceof InverseOfElementHandler && elementHandler.getObject() != null) {
				// The wrapped property expression is stored as the inverse, not the inverse
				// wrapper itself.
				ontObjectProperty.addInverseProperty(((InverseOfElementHandler) elementHandler).getObject().getObjectPropertyExpression());
			} else if (elementHandler instanceof PropertyChainAxiomElementHandler) {
				ontObjectProperty.addPropertyChainAxiom(((PropertyChainAxiomElementHandler) elementHandler).getObject());
			} else if(elementHandler instanceof AssertionElementHandler){
				IOntPropertyValue propertyValue = ((AssertionElementHandler) elementHandler).getObject();
				// The test uses the concrete OntAnnotationPropertyValue class, and property values
				// of any other kind are ignored.
				if(propertyValue instanceof OntAnnotationPropertyValue){
					IOntAnnotationPropertyValue annotationPropertyValue = (IOntAnnotationPropertyValue) propertyValue;
					ontObjectProperty.addAnnotation(annotationPropertyValue.getProperty(), annotationPropertyValue.getValue());
				}
			} else {
				throwUnexpectedElementException(this, elementHandler);
			}
		}
	}

}
