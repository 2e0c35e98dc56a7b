package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntDataUnionOf;
import com.lanvebex.ontologyitf.model.IOntDatatypeRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntDataRange;

/**
 * This element handler is responsible for any element whose value space is a data range
 */
public abstract class ADataRangeElementHandler extends AElementHandler<IOntDataRange>
{

	/**
	 * This data type can be a type restriction, a union of data types or an enumeration, which
	 * defines an arbitrary value range of a data property.
	 */
	protected IOntDataRange dataRange;

	/**
	 * The data type restriction, e.g., 0..3
	 */
	private IOntDatatypeRestriction datatypeRestriction;

	/**
	 * The data range is set to expect datatype as sub element at the start.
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
	public ADataRangeElementHandler (OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column)
	{
		super(owlHandler, ontVocabulary, line, column);
		// Child handlers reading getExpectedSubElement from this parent see a datatype.
		this.expectedSubElement = RDFSVocabulary.Datatype;
	}

	/**
	 * The empty data range is checked
	 * 
	 * @exception OWLMissingElementException
	 *                if data range is null
	 */
	@Override
	public void endElement () throws OWLParserException, OntException
	{
		// The missing-range check is skipped for unsupported content so that it does not become a
		// parse error. The exception is thrown before super.endElement, so the parent never
		// receives a null range from here.
		if (!this.isNotSupported && this.dataRange == null)
		{
			throwMissingElementException(this, "No data type has been defined");
		}
		super.endElement();
	}

	/**
	 * This method is called by the parser in order to create the property object model
	 * 
	 * @return the data range as IOntDataRange object
	 */
	@Override
	public IOntDataRange getObject ()
	{
		return this.dataRange;
	}

	/**
	 * This method is called by the parser. It handles the data restriction and the enumeration
	 * 
	 * @param elementHandler
	 *            of the child element
	 */
	@Override
	public void handleChild (IElementHandler<?> elementHandler) throws OWLParserException, OntException
	{
		if (!this.isNotSupported)
		{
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
					// A child that finished without an object is reported as unexpected rather
					// than stored.
					if (object != null)
					{
						try
						{
							// Both the handler type and the object type must match. For example, a
							// union handler whose object is not a data union falls through every
							// branch and is rejected.
							if ((elementHandler instanceof UnionOfElementHandler) &&
									(object instanceof IOntDataUnionOf))
							{
								this.dataRange = (IOntDataUnionOf) object;
							}
							else if ((elementHandler instanceof IntersectionOfElementHandler) &&
									(object instanceof IOntDataIntersectionOf))
							{
								this.dataRange = (IOntDataIntersectionOf) object;
							}
							else if ((elementHandler instanceof OneOfElementHandler) &&
									(object instanceof IOntDataOneOf))
							{
								this.dataRange = (IOntDataOneOf) object;
							}
							else if (elementHandler instanceof OnDatatypeElementHandler)
							{
								// onDatatype and withRestrictions feed the same restriction
								// object, so they may appear in either order and in any number.
								getDatatypeRestriction().setDatatype(
										((OnDatatypeElementHandler) elementHandler).getObject());
							}
							else if (elementHandler instanceof WithRestrictionsElementHandler)
							{
								getDatatypeRestriction().addFacetRestrictions(
										((WithRestrictionsElementHandler) elementHandler).getObject());
							}
							else
							{
								throwUnexpectedElementException(this, elementHandler);
							}
						}
						catch (OntNotSupportedException E)
						{
							this.isNotSupported = true;
						}
					}
					else
					{
						throwUnexpectedElementException(this, elementHandler);
					}
				}
			}
		}
	}

	/**
	 * This method keeps single and multiple definition of datatype restrictions
	 * 
	 * @return the data type restriction
	 */
	private IOntDatatypeRestriction getDatatypeRestriction () throws OntException, OntNotSupportedException
	{
		// The restriction is created only once and also becomes the data range. Later datatype or
		// facet children extend it instead of starting a new one.
		if (this.datatypeRestriction == null)
		{
			this.datatypeRestriction = this.ontology.createDatatypeRestriction();
			this.dataRange = this.datatypeRestriction;
		}
		return this.datatypeRestriction;
	}
}
