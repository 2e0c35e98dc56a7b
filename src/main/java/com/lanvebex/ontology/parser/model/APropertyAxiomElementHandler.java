package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

/**
 * This element handler is responsible for any element whose value space is a property expression
 */
public abstract class APropertyAxiomElementHandler extends AElementHandler<IOntPropertyExpression>
{

	/**
	 * The underlying instance, e.g., an object property
	 */
	private IOntPropertyExpression property;

	/**
	 *
	 * @param owlHandler to be used for handling child elements and for utility functions
	 * @param ontVocabulary the type of model instance represented by the current element handler
	 * @param line
	 *            number of the current event
	 * @param column
	 *            number of the current event
	 */
	public APropertyAxiomElementHandler (OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column)
	{
		// expectedSubElement stays null until startElement copies it from the parent.
		super(owlHandler, ontVocabulary, line, column);
	}

	/**
	 * The expected sub element is retrieved from the parent, if there is one.
	 * <p>
	 * If no property type is expected, an already known property is looked up; otherwise the element
	 * stays pending.
	 * 
	 * @exception OWLParserException
	 *                if the element is defined with an IRI instead of rdf:resource
	 */
	@Override
	public void startElement () throws OWLParserException, OntException
	{
		/*
		 * in case of a simple class expression e.g., intersectionOf, we need to
		 * know what the parent element is
		 */
		if (this.parentHandler != null)
		{
			// The parent's expectation decides which kind of property a reference creates.
			// setParentHandler must therefore run before startElement; otherwise the lookup branch
			// below is used.
			this.expectedSubElement = this.parentHandler.getExpectedSubElement();
		}

		if (this.resourceIRI != null)
		{
			try
			{
				// Compared by identity, so the parent must hold the very same vocabulary constant.
				if (this.expectedSubElement == OWLVocabulary.ObjectProperty)
				{
					this.property = this.owlParserUtil.createObjectProperty(this.resourceIRI);
				}
				else if (this.expectedSubElement == OWLVocabulary.DatatypeProperty)
				{
					this.property = this.owlParserUtil.createDataProperty(this.resourceIRI);
				}
				else if (this.expectedSubElement == OWLVocabulary.AnnotationProperty)
				{
					this.property = this.owlParserUtil.createAnnotationProperty(this.resourceIRI);
				}
				else if (this.expectedSubElement == RDFVocabulary.Property)
				{
					this.property = this.owlParserUtil.createRDFProperty(this.resourceIRI);
				}
				else
				{
					/*
					 * The property was created before, thus it is looked up here
					 */
					String propertyName = this.resourceIRI.getLongForm();
					// Checked as a data property first, then as an object property, then as an
					// annotation property. An IRI not known yet leaves the element pending;
					// handlePendingChildHandlers re-runs this method later and reports it as
					// unknown if it is still unresolved.
					if (this.owlParserUtil.isDataProperty(propertyName))
					{
						this.property = this.ontology.getDataProperty(propertyName);
					}
					else if (this.owlParserUtil.isObjectProperty(propertyName))
					{
						this.property = this.ontology.getObjectProperty(propertyName);
					}
					else if (this.owlParserUtil.isAnnotationProperty(propertyName))
					{
						this.property = this.ontology.getAnnotationProperty(propertyName);
					}
					else
					{
						this.isPending = true;
					}
				}
			}
			catch (OntNotSupportedException E)
			{
				// An unsupported property makes the whole element unsupported, and nothing more is
				// done here.
				this.isNotSupported = true;
				return;
			}

		}
		else if (this.iri != null)
		{
			// rdf:about/rdf:ID are rejected only when no rdf:resource is given; with both present,
			// the resource is used.
			throwUnexpectedElementException(this, "IRI definition is not expected. rdf:resource is expected");
		}
	}

	/**
	 * This method is called by the parser.
	 * 
	 * @return the property expression constructed by the parser of type IOntPropertyExpression
	 */
	@Override
	public IOntPropertyExpression getObject ()
	{
		return this.property;
	}

	/**
	 * This method is called by the parser. It takes a property expression, property or inverse property, which
	 * parameterizes a restriction
	 * 
	 * @param elementHandler
	 *            of the child element
	 */
	@Override
	public void handleChild (IElementHandler<?> elementHandler) throws OWLParserException, OntException
	{
		if (!this.isNotSupported)
		{
			// Here an unsupported child is checked before the pending state, so it is never
			// queued.
			if (elementHandler.isNotSupported())
			{
				this.isNotSupported = true;
			}
			else if (this.isPending || elementHandler.isPending() || elementHandler.hasPendingChildren())
			{
				addPendingChildHandler(elementHandler);
				this.isPending = true;
			}
			else
			{
				// A child property replaces one created from rdf:resource.
				if (elementHandler.getObject() instanceof IOntPropertyExpression)
				{
					this.property = (IOntPropertyExpression) elementHandler.getObject();
				}
				else
				{
					throwUnexpectedElementException(this, elementHandler);
				}
			}
		}
	}
}
