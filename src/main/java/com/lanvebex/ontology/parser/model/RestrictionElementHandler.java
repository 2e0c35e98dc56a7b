/*
 * Assembles an OWL restriction from its child elements and checks it when the element ends.
 * handleChild records the restriction kind from a someValuesFrom, allValuesFrom, hasValue, hasSelf
 * or cardinality child. It also records the property from onProperty and an optional qualifying
 * class or data range. Along the way it updates expectedSubElement, so that later property
 * children know whether to be object or data properties. endElement requires both a property and a
 * restriction kind, rejects object/data mismatches, sets the property and fills in a qualified
 * cardinality's filler. Pending children are queued, and while any remain this validation is
 * skipped.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.meta.IOntCardinality;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntDataRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntRestriction;

public class RestrictionElementHandler extends ClassElementHandler {

	/**
	 * The restriction kind produced by a child handler; whether it is an object or a data
	 * restriction decides which branch of endElement runs.
	 */
	private IOntRestriction< ? extends IOntPropertyExpression> ontRestriction;
	protected IOntPropertyExpression	property;
	
	/**
	 * endElement rejects a qualified object cardinality that has onDataRange set, and a qualified
	 * data cardinality that has onClass set.
	 */
	private IOntClassExpression 		onClass;
	private IOntDataRange 				onDataRange;
	
	public RestrictionElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column) {
		super(owlHandler, ontVocabulary, line, column);
		// Starts with no expectation; children set it once the restriction kind or the property is
		// known.
		this.expectedSubElement = null;
	}

	@Override
	public IOntRestriction< ? extends IOntPropertyExpression> getObject() {
		return ontRestriction;
	}

	@Override
	public void endElement() throws OWLParserException, OntException {
		
		// Validation is skipped while children are pending or the restriction is unsupported, but
		// super.endElement still runs in every case.
		if ( ! hasPendingChildren && ! isNotSupported) {
			if (property == null) {
				throwMissingElementException(this, "Property");
			} else if (ontRestriction == null) {
				throwMissingElementException(this, "Restriction type");
			} else {
				if (ontRestriction instanceof IOntObjectRestriction) {
					if (property instanceof IOntDataPropertyExpression) {
						throwOWLParserException(this, "Object Restrictions cannot be defined on Data Properties");
					}
					((IOntObjectRestriction) ontRestriction).setProperty((IOntObjectPropertyExpression) property);
					if (ontRestriction instanceof IOntCardinality) {
						// Example: an object cardinality with onClass Person becomes qualified
						// with filler Person, while one already qualified but without onClass gets
						// the Thing class as its filler.
						if (((IOntCardinality) ontRestriction).isQualified() || onClass != null) {
							if (onDataRange != null) {
								throwOWLParserException(this, "Non compatible sub-elements (object vs. data)");
							} else {
								((IOntCardinality) ontRestriction).setQualified(true);
								if (onClass != null) {
									((IOntCardinality) ontRestriction).setFiller(onClass);
								} else {
									((IOntCardinality) ontRestriction).setFiller(owlParserUtil.getThingClass());
								}
							}
						}
					}
				} else if (ontRestriction instanceof IOntDataRestriction){ 
					if (property instanceof IOntObjectPropertyExpression) {
						throwOWLParserException(this, "Data Restrictions cannot be defined on Object Properties");
					}
					((IOntDataRestriction) ontRestriction).setProperty((IOntDataPropertyExpression) property);
					if (ontRestriction instanceof IOntCardinality) {
						// A qualified data cardinality with no onDataRange falls back to
						// OntSimpleDatatype.LITERAL as its filler.
						if (((IOntCardinality) ontRestriction).isQualified() || onDataRange != null) {
							if (onClass != null) {
								throwOWLParserException(this, "Non compatible sub-elements (object vs. data)");
							} else {
								((IOntCardinality) ontRestriction).setQualified(true);
								if (onDataRange != null) {
									((IOntCardinality) ontRestriction).setFiller(onDataRange);
								} else {
									((IOntCardinality) ontRestriction).setFiller(OntSimpleDatatype.LITERAL);
								}
							}
						}
					}
				}
			}
		}
		
		super.endElement();
	}

	@Override
	public void handleChild(IElementHandler< ?> childHandler) throws OWLParserException, OntException {
		if ( ! isNotSupported) {
			if (childHandler.isNotSupported()) {
				isNotSupported = true;
			} else {
				// The expectation is updated before the pending check, so even a queued child
				// steers later property children.
				setExpectedSubElement(childHandler);
	
				if (childHandler.isPending() || childHandler.hasPendingChildren()) {
					addPendingChildHandler(childHandler);
				} else {
					// A resolved child that yields no object is rejected before its type is
					// examined.
					if (childHandler.getObject() == null) {
						throwUnexpectedElementException(this, childHandler);
					} else if (childHandler instanceof SomeValuesFromElementHandler) {
						ontRestriction = (IOntRestriction< ? extends IOntPropertyExpression>) ((SomeValuesFromElementHandler) childHandler).getObject();
						expectedSubElement = childHandler.getExpectedSubElement();
					} else if (childHandler instanceof AllValuesFromElementHandler) {
						ontRestriction = ((AllValuesFromElementHandler) childHandler).getObject();
						expectedSubElement = childHandler.getExpectedSubElement();
					} else if (childHandler instanceof HasValueElementHandler) {
						ontRestriction = (IOntRestriction< ? extends IOntPropertyExpression>) ((HasValueElementHandler) childHandler).getObject();
						// NO expectedSubElement until property is known
					} else if (childHandler instanceof HasSelfElementHandler) {
						ontRestriction = (IOntRestriction<? extends IOntPropertyExpression>) ((HasSelfElementHandler) childHandler).getObject();
						expectedSubElement = OWLVocabulary.ObjectProperty;
					} else if (childHandler instanceof CardinalityElementHandler) {
						ontRestriction =  ( IOntRestriction< ? extends IOntPropertyExpression>) ((CardinalityElementHandler) childHandler).getObject();
						// NO expectedSubElement until property is known
					} else if (childHandler instanceof OnPropertyElementHandler) {
						// The property's kind fixes the expectation; for hasValue and cardinality
						// restrictions this is the only place it gets set.
						property = ((OnPropertyElementHandler) childHandler).getObject();
						if (property instanceof IOntObjectPropertyExpression) {
							expectedSubElement = OWLVocabulary.ObjectProperty;
						} else if (property instanceof IOntDataPropertyExpression) {
							expectedSubElement = OWLVocabulary.DatatypeProperty;
						} 
					} else if (childHandler instanceof OnClassElementHandler) {
						onClass = ((OnClassElementHandler) childHandler).getObject();
						expectedSubElement = OWLVocabulary.ObjectProperty;
					} else if (childHandler instanceof OnDataRangeElementHandler) {
						onDataRange =  ((OnDataRangeElementHandler) childHandler).getObject();
						expectedSubElement = OWLVocabulary.DatatypeProperty;
					} else if ( ! (childHandler instanceof AnnotationElementHandler)) {
							throwUnexpectedElementException(this, childHandler);
					}
				}
			}
		} 
	}

	
	/**
	 * Repeats handleChild's expectation updates for the children whose kind alone implies a
	 * property type, so they also apply to pending children; hasValue, cardinality and onProperty
	 * children are not covered, so pending ones leave the expectation unchanged.
	 */
	private void setExpectedSubElement(IElementHandler<?> childHandler) {
		if (childHandler instanceof SomeValuesFromElementHandler) {
			expectedSubElement = childHandler.getExpectedSubElement();
		} else if (childHandler instanceof AllValuesFromElementHandler) {
			expectedSubElement = childHandler.getExpectedSubElement();
		} else if (childHandler instanceof HasSelfElementHandler) {
			expectedSubElement = OWLVocabulary.ObjectProperty;
		}  else if (childHandler instanceof OnClassElementHandler) {
			expectedSubElement = OWLVocabulary.ObjectProperty;
		} else if (childHandler instanceof OnDataRangeElementHandler) {
			expectedSubElement = OWLVocabulary.DatatypeProperty;
		}
	}
}
