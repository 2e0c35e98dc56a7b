package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntDisjointClassesAxiom;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

/**
 * This element handler is responsible for element AllDisjointClasses
 */
public class AllDisjointClassesElementHandler extends AElementHandler<IOntDisjointClassesAxiom>
{

	/**
	 * All disjoint classes axiom which is created when the first member is added
	 */
	private IOntDisjointClassesAxiom allDisjointClasses;

	/**
	 * The AllDisjointClassesElementHandler is set to expect class declarations as sub elements.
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
	public AllDisjointClassesElementHandler (OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column)
	{
		super(owlHandler, ontVocabulary, line, column);
		// Child handlers that read getExpectedSubElement treat references inside members as
		// classes.
		this.expectedSubElement = OWLVocabulary.Class;
	}

	/**
	 * disjoint classes axiom is finished
	 */
	@Override
	public void endElement () throws OWLParserException, OntException
	{
		// There is no missing-member check: with no members, the parent receives a null axiom.
		super.endElement();
	}

	/**
	 * The allDisjointClasses will be an object of this elemenhandler
	 */
	@Override
	public IOntDisjointClassesAxiom getObject ()
	{
		return this.allDisjointClasses;
	}

	/**
	 * This method is called by the parser. It takes the members of the event and adds them to the axiom.
	 * Child elements which are not supported are ignored.
	 * 
	 * @param elementHandler
	 *            of the child element
	 * @throws OWLParserException
	 *             if a member is not a class expression
	 */
	@Override
	public void handleChild (IElementHandler<?> elementHandler) throws OWLParserException, OntException
	{
		// Unlike most handlers, an unsupported child is skipped here without marking this axiom
		// unsupported.
		if (!this.isNotSupported && !elementHandler.isNotSupported())
		{
			if (elementHandler.isPending() || elementHandler.hasPendingChildren())
			{
				addPendingChildHandler(elementHandler);
			}
			else
			{
				if (elementHandler instanceof OwlMembersElementHandler)
				{
					// Every members element adds to the same axiom. A non-class member throws only
					// after the members before it have already been added.
					for (Object object : ((OwlMembersElementHandler) elementHandler).getObject())
					{
						try
						{
							if (object instanceof IOntClassExpression)
							{
								this.getAllDisjointClasses().addMember((IOntClassExpression) object);
							}
							else
							{
								throwUnexpectedElementException(this, elementHandler);
							}
						}
						catch (OntNotSupportedException E)
						{
							// The loop still continues with the remaining members after this.
							this.isNotSupported = true;
						}
					}
				}
				else
				{
					throwUnexpectedElementException(this, elementHandler);
				}
			}
		}
	}

	/**
	 * This method creates the axiom object on first use
	 * 
	 * @return the allDisjointClasses object
	 */
	public IOntDisjointClassesAxiom getAllDisjointClasses () throws OntException, OntNotSupportedException
	{
		if (this.allDisjointClasses == null)
		{
			// Created once, on the first class member, so an element with no class members yields
			// no axiom.
			this.allDisjointClasses = this.ontology.createDisjointClassesAxiom();
		}
		return this.allDisjointClasses;
	}
}
