package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.model.IOntAllDifferentAxiom;

/**
 * This element handler is responsible for element AllDifferent
 * <p>
 * e.g., all the individuals in the list have different values for the properties
 */
public class AllDifferentElementHandler extends AElementHandler<IOntAllDifferentAxiom>
{

	/**
	 * All the members of the axiom
	 */
	private IOntAllDifferentAxiom allDifferent;

	/**
	 * 	
	 * @param owlHandlerModel
	 *            to be used for handling child elements and for utility functions
	 * @param ontVocabulary
	 *            of the current element, i.e., the underlying model object of the element to be handled
	 * @param line
	 *            number of the token in the input stream
	 * @param column
	 *            number of the token in the input stream
	 */
	public AllDifferentElementHandler (OwlHandler owlHandlerModel, IOntVocabulary ontVocabulary, int line, int column)
	{
		// No expected sub element is set: the only accepted child is a distinct members element.
		super(owlHandlerModel, ontVocabulary, line, column);
	}

	/**
	 * Returning allDifferent axiom.
	 * <p>
	 * It is null as long as no distinct members were handled.
	 */
	@Override
	public IOntAllDifferentAxiom getObject ()
	{
		return this.allDifferent;
	}

	/**
	 * This method is called by the parser. It takes the axiom from the distinct members child element.
	 * 
	 * @param elementHandler
	 *            of the child element
	 * @throws OWLParserException
	 *             if the child element is not a distinct members element
	 */
	@Override
	public void handleChild (IElementHandler<?> elementHandler) throws OWLParserException
	{
		if (!this.isNotSupported)
		{
			if (elementHandler.isNotSupported())
			{
				// An unsupported child makes this whole axiom unsupported, and later children are
				// ignored.
				this.isNotSupported = true;
			}
			else if (elementHandler.isPending() || elementHandler.hasPendingChildren())
			{
				addPendingChildHandler(elementHandler);
			}
			else
			{
				if (elementHandler instanceof DistinctMembersElementHandler)
				{
					// The axiom is taken from the child, not created here. A later distinct
					// members child replaces an earlier one.
					this.allDifferent = ((DistinctMembersElementHandler) elementHandler).getObject();
				}
				else
				{
					throwUnexpectedElementException(this, elementHandler);
				}
			}
		}
	}
}
