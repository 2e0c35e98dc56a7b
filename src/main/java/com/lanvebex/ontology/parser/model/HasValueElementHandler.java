/*
 * Builds a hasValue restriction in either an object form or a data form, each created lazily by
 * its own getter. The object form is created when the element carries a resource IRI or gets an
 * individual child. The data form is created when text arrives, when a literal child arrives, or
 * at endElement if no object value and no pending children exist. endElement rejects having both
 * forms. Whenever the ontology implementation throws OntNotSupportedException, the handler sets
 * isNotSupported instead of failing.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntDataHasValue;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntObjectHasValue;
import com.lanvebex.ontologyitf.model.meta.IOntHasValue;
import com.lanvebex.ontologyitf.model.meta.IOntIndividual;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

public class HasValueElementHandler extends AElementHandler<IOntHasValue<? extends IOntPropertyExpression, ?>> {

	private IOntDataHasValue dataHasValue;
	private IOntObjectHasValue objectHasValue;
	private IOntLiteral ontLiteral;

	public HasValueElementHandler(OwlHandler owlHandler,
			IOntVocabulary ontVocabulary, int line, int col) {
		super(owlHandler, ontVocabulary, line, col);
	}

	@Override
	public void startElement() throws OWLParserException, OntException {

		// A resource IRI on the element itself names the value individual, so the object form is
		// filled in immediately.
		if (this.resourceIRI != null) {
			try {
				getObjectHasValue().setValue(owlParserUtil.createNamedIndividual(this.resourceIRI));
			}
			catch (OntNotSupportedException ontNotSupportedException) {
				// The ontology cannot represent this construct, so the element is flagged to be
				// dropped.
				isNotSupported = true;
			}
		}
	}

	@Override
	public void endElement() throws OWLParserException, OntException {

		//Verify the validity of the ontology, should not be both data and object property
		if ((dataHasValue != null) && (objectHasValue != null)) {
			throwOWLParserException(this, "Cannot have data and object values at the same time");
		}

		// check if no object value is specified and no pending children
		// if this is the case, create a IOntDataHasValue
		if ((objectHasValue == null) && (!hasPendingChildren)) {
			// With no object value and nothing pending, the value must be a literal. An empty
			// element therefore still yields a data value, whose literal comes from the attributes
			// alone.
			try {
				getDataHasValue();
			} catch (OntNotSupportedException e) {
				isNotSupported = true;
				e.printStackTrace();
			}
		}

		super.endElement();
	}

	@Override
	public void handleCharacters(String string) throws OWLMalFormedIRIException, OntException {
		try {
			// Calling this first ensures that ontLiteral exists, so each text chunk extends the
			// literal already attached to the data value.
			getDataHasValue();
			ontLiteral.setValue(ontLiteral.getValue() + string);
		}
		catch (OntNotSupportedException ontNotSupportedException) {
			isNotSupported = true;
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public IOntHasValue<? extends IOntPropertyExpression, ?> getObject() {
		// The object form takes precedence. The result is null if neither form was created.
		if (objectHasValue != null) {
			return (IOntHasValue) objectHasValue;
		}
		else {
			return (IOntHasValue) dataHasValue;
		}
	}

	@Override
	public void handleChild(IElementHandler<?> child) throws OWLMalFormedIRIException, OWLUnexpectedElementException, OntException {
		//once not supported, further children are ignored
		if (!this.isNotSupported) {
			if (child.isNotSupported()) {
				this.isNotSupported = true;
			}
			else {
				//pending handlers have not yet returned any object.
				if (!child.isPending() && !child.hasPendingChildren()) {
					try {
						Object childObject = child.getObject();

						if (childObject instanceof IOntIndividual) {
							getObjectHasValue().setValue((IOntIndividual) childObject);
						}
						else if (childObject instanceof IOntLiteral) {
							getDataHasValue().setValue((IOntLiteral) childObject);
						}
						else {
							// A ready child that yields neither an individual nor a literal does
							// not fit a hasValue restriction.
							throwUnexpectedElementException(this, child);
						}
					} catch (OntNotSupportedException ontNotSupportedException) {
						isNotSupported = true;
					}
				}
				else {
					this.addPendingChildHandler(child);
				}
			}
		}
	}

	private IOntDataHasValue getDataHasValue() throws OWLMalFormedIRIException, OntException, OntNotSupportedException {
		if (dataHasValue == null) {
			// The literal is built from this element's attributes, such as a datatype, and
			// attached at once. Later text chunks extend this same literal object.
			dataHasValue = ontology.createDataHasValue();
			ontLiteral = owlHandler.getParserUtil().getLiteral(attributes, line, column);
			dataHasValue.setValue(ontLiteral);
		}
		return dataHasValue;
	}

	private IOntObjectHasValue getObjectHasValue() throws OntException, OntNotSupportedException {
		if (objectHasValue == null) {
			objectHasValue = ontology.createObjectHasValue();
		}
		return objectHasValue;
	}
}
