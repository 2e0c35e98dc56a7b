package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

/**
 * This element handler is responsible for any element whose value range is to be a class expression
 */
public abstract class AClassAxiomElementHandler extends AElementHandler<IOntClassExpression>
{

	/**
	 * The underlying instance, e.g., IOntClass
	 */
	private IOntClassExpression classExpression;

	/**
	 * The class expression is set to expect a class declaration as sub element at the start
	 * 
	 * @param owlHandler
	 *            to be used for handling child elements and for utility functions
	 * @param ontVocabulary
	 *            of the current element, i.e., the underlying model object of the element to be handled
	 * @param line
	 *            number of the token in the input stream
	 * @param column
	 *            number of the token in the input stream
	 */
	public AClassAxiomElementHandler (OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column)
	{
		super(owlHandler, ontVocabulary, line, column);
		// Child handlers that resolve a bare rdf:resource ask their parent for this through
		// getExpectedSubElement, so a reference inside this element is read as a class.
		this.expectedSubElement = OWLVocabulary.Class;
	}

	/**
	 * The class referenced by rdf:resource is created.
	 * It is an incorrectly written ontology, if an anonymous class is
	 * defined with rdf:ID or rdf:about. 
	 * 
	 * @exception OWLUnexpectedElementException
	 *                if the class is defined with an IRI (rdf:ID/rdf:about)
	 */
	@Override
	public void startElement () throws OntException, OWLUnexpectedElementException
	{
		// rdf:resource takes precedence: when both it and rdf:about/rdf:ID are present, the class
		// is created from the resource and no exception is raised. With neither, classExpression
		// stays null until a child supplies one.
		if (this.resourceIRI != null)
		{
			this.classExpression = this.owlParserUtil.createClass(this.resourceIRI);
		}
		else if (this.iri != null)
		{
			throwUnexpectedElementException(this, "Axiom cannot be defined with rdf:about/rdf:ID");
		}
	}

	/**
	 * This method is called by the parser.
	 * 
	 * @return the class expression constructed by the parser of type IOntClassExpression
	 */
	@Override
	public IOntClassExpression getObject ()
	{
		return this.classExpression;
	}

	/**
	 * This method is called by the parser. It handles class expressions
	 * 
	 * @param elementHandler
	 *            of the child element
	 * @throws OWLParserException
	 *             if the child element is not a class expression
	 */
	@Override
	public void handleChild (IElementHandler<?> elementHandler) throws OWLParserException, OntException
	{
		// Once this handler is marked unsupported, every later child is ignored.
		if (!this.isNotSupported)
		{
			// A child whose object is not built yet is queued and replayed by
			// handlePendingChildHandlers instead of being read now.
			if (elementHandler.isPending() || elementHandler.hasPendingChildren())
			{
				addPendingChildHandler(elementHandler);
			}
			else
			{
				if (elementHandler.isNotSupported())
				{
					this.isNotSupported = true;
				}
				else
				{
					Object object = elementHandler.getObject();
					// A null object also fails this test and is reported as unexpected. A later
					// class child replaces an earlier one or the class created from rdf:resource.
					if (object instanceof IOntClassExpression)
					{
						this.classExpression = (IOntClassExpression) object;
					}
					else
					{
						throwUnexpectedElementException(this, elementHandler);
					}
				}
			}
		}
	}
}
