/*
 * Creates the individual described by an element and then enriches it from child elements.
 * startElement makes a named individual when an IRI is present and an anonymous one otherwise. It
 * gives the individual a parent class from the enclosing class IRI, or owl:Thing when the element
 * itself is Thing. handleChild processes ready children right away and buffers pending ones. Those
 * children add rdf:type classes, annotations, property values and sameAs links. Property values
 * and sameAs links apply to named individuals only.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMissingElementException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IOntAnnotationPropertyValue;
import com.lanvebex.ontology.parser.util.IOntDataPropertyValue;
import com.lanvebex.ontology.parser.util.IOntObjectPropertyValue;
import com.lanvebex.ontology.parser.util.IOntPropertyValue;
import com.lanvebex.ontology.parser.util.IOntRDFPropertyValue;
import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;

public class IndividualElementHandler extends AElementHandler<IOntIndividual> {

	private IOntNamedIndividual namedIndividual;
	private IOntAnonymousIndividual anonymousIndividual;
	/**
	 * Only startElement reads this field, so it must be set through setParentIRI before
	 * startElement runs to have any effect.
	 */
	private IRI parentIRI; //accounts for nested named individuals

	public IndividualElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int col) {
		super(owlHandler, ontVocabulary, line, col);
	}

	@Override
	public void startElement() throws OWLMissingElementException, OntException {
		
		if (iri != null) {
			// For example, in the nesting shown below, Mary is created from its IRI and given
			// Person as a parent class because parentIRI is Person.
			this.namedIndividual = owlParserUtil.createNamedIndividual(iri);
			
			//In the case of a nested individual, we add the parent class.
			// <owl:ObjectProperty rdf:ID="hasParent"/>
			// <owl:Class rdf:ID="Person"/>
			// <Person rdf:ID="Lara">
			//   <hasParent>
			//     <Person rdf:ID="Mary">
			
			if (parentIRI != null) {
				IOntClass parentClass = owlParserUtil.createClass(parentIRI);
				namedIndividual.addParentClass(parentClass);
			}
			else if (this.ontVocabulary == OWLVocabulary.Thing) {
					this.namedIndividual.addParentClass(owlParserUtil.getThingClass());
			}
		}
		else {
			try {
				anonymousIndividual = owlParserUtil.createAnonymousIndividual();
				
				if (parentIRI != null) {
					IOntClass parentClass = owlParserUtil.createClass(parentIRI);
					anonymousIndividual.addParentClass(parentClass);
				}
				else if (this.ontVocabulary == OWLVocabulary.Thing) {
					this.anonymousIndividual.addParentClass(owlParserUtil.getThingClass());
			}
			}
			catch (OntNotSupportedException ontNotSupportedException) {
				// The implementation cannot create anonymous individuals. The flag makes
				// handleChild ignore every child from now on.
				isNotSupported = true;
			}
		}
	}

	@Override
	public IOntIndividual getObject() {
		// startElement sets at most one of the two individuals, so this returns whichever exists,
		// or null if neither does.
		if (namedIndividual != null) {
			return namedIndividual;
		}
		else {
			return anonymousIndividual;
		}
	}

	@Override
	public void handleChild(IElementHandler<?> child) throws OWLParserException, OntException {
		//children are ignored when this handler or the child is not supported
		if (!this.isNotSupported && !child.isNotSupported()) {
				// A child that is pending, or has pending children, has no final object yet, so it
				// is buffered instead.
				if (!child.isPending() && !child.hasPendingChildren()) {
					Object childObject = child.getObject();

					if (child instanceof RDFTypeElementHandler) {
						if (childObject instanceof IOntClass) {
							if (namedIndividual != null) {
								// An rdf:type child that yields a class adds a parent class to
								// whichever individual was created.
								namedIndividual.addParentClass((IOntClass)child.getObject());
							}
							else {
								anonymousIndividual.addParentClass((IOntClass)child.getObject());
							}
						}
						//a NamedIndividual type adds no parent class
						else if (childObject != OWLVocabulary.NamedIndividual) {
							// Any other type value is rejected.
							throwUnexpectedElementException(this, child);
						}
					}
					else if (child instanceof AssertionElementHandler) {
						IOntPropertyValue propertyValue = ((AssertionElementHandler)child).getObject();
						// Annotation values go to whichever individual exists.
						if (propertyValue instanceof IOntAnnotationPropertyValue) {
							IOntAnnotationPropertyValue annotationPropertyValue = (IOntAnnotationPropertyValue) propertyValue;
							if (namedIndividual != null) {
								namedIndividual.addAnnotation(annotationPropertyValue.getProperty(), annotationPropertyValue.getValue());
							}
							else if (anonymousIndividual != null) {
								anonymousIndividual.addAnnotation(annotationPropertyValue.getProperty(), annotationPropertyValue.getValue());
							}
						}
						else if (propertyValue instanceof IOntObjectPropertyValue) {
							//We add the object property value in the current individual
							if (this.namedIndividual != null) {
								IOntObjectPropertyValue objectPropertyValue = (IOntObjectPropertyValue) propertyValue;
								this.namedIndividual.addObjectPropertyValue(objectPropertyValue.getProperty(), objectPropertyValue.getValue());
							}
						}
						else if (propertyValue instanceof IOntDataPropertyValue) {
							if (this.namedIndividual != null) {
								IOntDataPropertyValue dataPropertyValue = (IOntDataPropertyValue) propertyValue; 
								this.namedIndividual.addDataPropertyValue(dataPropertyValue.getProperty(), dataPropertyValue.getValue());
							}
						}
						else if (propertyValue instanceof IOntRDFPropertyValue) {
							if (namedIndividual != null) {
								IOntRDFPropertyValue rdfPropertyValue = (IOntRDFPropertyValue)propertyValue;
								namedIndividual.addRdfPropertyValue(rdfPropertyValue.getProperty(), rdfPropertyValue.getValue());
							}
						}
					}
					else if (child instanceof AnnotationElementHandler) {
						if (namedIndividual != null) {
							// Nested annotation elements are applied through the shared
							// handleAnnotationElement helper to the existing individual.
							handleAnnotationElement((AnnotationElementHandler) child, namedIndividual);
						}
						else if (anonymousIndividual != null) {
							handleAnnotationElement((AnnotationElementHandler) child, anonymousIndividual);
						}
					}
					else if (child instanceof SameAsElementHandler) {
						// A sameAs link is accepted only for a named individual. On an anonymous
						// individual it raises an unexpected-element exception.
						if (namedIndividual != null) {
							namedIndividual.addSameAsIndividual(((SameAsElementHandler) child).getObject());
						}
						else {
							throwUnexpectedElementException(this, child);
						}
					}
					else {
						throwUnexpectedElementException(this, child);
					}
				}
				else {
					// Buffered children are kept in this handler's pending list and are not
					// processed here.
					addPendingChildHandler(child);
				}
		}
	}

	protected void setParentIRI(IRI parentIRI) {
		this.parentIRI = parentIRI;
	}

	protected boolean isAnonymous() {
		// This is true only after startElement has created an anonymous individual; before that,
		// and for named individuals, it is false.
		return anonymousIndividual != null;
	}
}
