/*
 * Builds an existential restriction whose filler comes from the element's resource IRI or from a
 * child element. The filler decides the variant: a simple datatype or a datatype child leads to a
 * data some-values-from, and a class or class expression leads to an object one. Each variant is
 * created lazily on first use. Creating either one also sets expectedSubElement, which the
 * enclosing restriction copies so that its property is created as the matching kind. getObject
 * prefers the data variant when both exist.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;
import com.lanvebex.ontologyitf.model.meta.IOntSomeValuesFrom;

public class SomeValuesFromElementHandler extends AElementHandler<IOntSomeValuesFrom< ? extends IOntPropertyExpression, ? >> {

	/**
	 * Created lazily by getObjectSomeValuesFrom and null until an object filler is seen.
	 */
	private IOntObjectSomeValuesFrom		objectSomeValuesFrom;

	private IOntDataSomeValuesFrom			dataSomeValuesFrom;

	
	public SomeValuesFromElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column) {
		super(owlHandler, ontVocabulary, line, column);
	}

	@Override
	public void startElement() throws OntException  {
	
		if (resourceIRI != null) {
			try {
				// Check first for an atomic Literal type
				try {
					// An IRI that OntSimpleDatatype.valueOf rejects with IllegalArgumentException
					// is treated as a class name and passed to createClass.
					OntSimpleDatatype scalarType = OntSimpleDatatype.valueOf(resourceIRI);
					this.getDataSomeValuesFrom().setFiller(scalarType);
				} catch (IllegalArgumentException e) {
					IOntClass ioc = owlParserUtil.createClass(resourceIRI);
					this.getObjectSomeValuesFrom().setFiller(ioc);
				}
			} catch (OntNotSupportedException e) {
				isNotSupported = true;
			}
		}
	}

	@Override
	public IOntSomeValuesFrom< ? extends IOntPropertyExpression, ? > getObject() {
		if (dataSomeValuesFrom != null) {
			return dataSomeValuesFrom;
		} else {
			return objectSomeValuesFrom;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleChild(IElementHandler< ?> childHandler) throws OWLParserException, OntException {
		if ( ! isNotSupported) {
			if (childHandler.isNotSupported()) {
				isNotSupported = true;
			} else {
				try {
					// The expectation is set before the pending check, so a queued class child
					// still signals an object property.
					setExpectedSubElement(childHandler);
					if (childHandler.isPending() || childHandler.hasPendingChildren()) {
						addPendingChildHandler(childHandler);
					} else {
						// Any child yielding a class expression, including a nested restriction,
						// becomes the object filler; only a datatype handler gives a data filler.
						if (childHandler.getObject() instanceof IOntClassExpression) {
							this.getObjectSomeValuesFrom().setFiller((IOntClassExpression) childHandler.getObject());
						} else if (childHandler instanceof RdfsDatatypeElementHandler) {
							this.getDataSomeValuesFrom().setFiller(((RdfsDatatypeElementHandler) childHandler).getObject());
						} else {
							throwUnexpectedElementException(this, childHandler);
						}
					}
				} catch (OntNotSupportedException e) {
					isNotSupported = true;
				}
			}
		} 
	}

	private IOntObjectSomeValuesFrom getObjectSomeValuesFrom() throws OntException, OntNotSupportedException {
		if (objectSomeValuesFrom == null) {
			objectSomeValuesFrom = ontology.createObjectSomeValuesFrom();
			// Lazy creation is also where the property kind is fixed, e.g. ObjectProperty once a
			// class filler appears.
			expectedSubElement = OWLVocabulary.ObjectProperty;
		}
		return objectSomeValuesFrom;
	}

	public IOntDataSomeValuesFrom getDataSomeValuesFrom() throws OntException, OntNotSupportedException {
		if (dataSomeValuesFrom == null) {
			dataSomeValuesFrom = ontology.createDataSomeValuesFrom();
			expectedSubElement = OWLVocabulary.DatatypeProperty;
		}
		return dataSomeValuesFrom;
	}

	
	private void setExpectedSubElement(IElementHandler< ?> handler) throws OntException {
		// A ClassElementHandler counts as an object filler even when its object is still null, as
		// with a pending class.
		if ((handler.getObject() instanceof IOntClassExpression) || (handler instanceof ClassElementHandler)) {
			expectedSubElement = OWLVocabulary.ObjectProperty;
		} else if (handler instanceof RdfsDatatypeElementHandler) {
			expectedSubElement = OWLVocabulary.DatatypeProperty;
		} 
	}
}
