package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLExpectedElementException;
import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.exception.OWLMissingElementException;
import com.lanvebex.ontology.parser.exception.OWLNumberFormatException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.exception.OWLUnknownElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.parser.util.OWLParserUtil;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotable;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * All the other element handlers extend this class. This class provides common functionality for different object
 * models of the handled elements, which are an instance of R.
 * <p>
 * The main tasks of an element handler are
 * <p>
 * 1. To work as a Ontology Parser observer to be informed about the content of the parsed elements
 * <p>
 * 2. To transfer its own values to the parent element handler after the end of the parsing.
 * <p>
 * 3. To provide its information to the handler.
 * 
 *
 * @param <R>
 *            The object model element, e.g., IOntClass, IOntRestriction
 */
public abstract class AElementHandler<R> implements IElementHandler<R>
{

	/**
	 * The handler of the owl file to be used for handling child elements and method calls. The owlHandler may contain
	 * the element of this element handler.
	 */
	protected OwlHandler owlHandler;

	/**
	 * This provides utility method for the ontology parser such as for creating entities
	 */
	protected OWLParserUtil owlParserUtil;

	/**
	 * After parsing of this element and all its children the values will be transfered to this object.
	 */
	protected IOntology ontology;

	/**
	 * True, as long, this element handler is to be kept in the parser stack for further process after the end element
	 * event. This is the case when end element event happens too early, when all the content of the element is not yet
	 * available.
	 */
	protected boolean isPending;

	/**
	 * True, if the object at the end element event is not yet created. The task of this element is yet in further
	 * processing.
	 */
	protected boolean hasPendingChildren;

	/**
	 * The child element handlers, which are kept for further processing of the entity of this element handler.
	 */
	protected List<IElementHandler<?>> pendingChildHandlers;

	/**
	 * The event handlers should simply ignore any element which not supported, e.g., instance information in the file
	 */
	protected boolean isNotSupported;

	/**
	 * The parent handler is used to retransfer the element with all its contents to it.
	 * <p>
	 * Most of time the parent is the first handler in the handler stack, that implies its retransfer should be done only
	 * at endElement event.
	 */
	protected IElementHandler<?> parentHandler;

	/**
	 * All the attributes of the element, specified in the serialized form, as a hash table, of the form <qualifiedName,
	 * local value>, e.g., "rdf:about" -> "Animal" in the serialized form<br>
	 * &lt;rdf:Description rdf:about=&quot;Animal&quot;&gt;
	 * <p>
	 * The attributes may describe IRIs in the fully qualified form, e.g., file:#Animal. If a fully qualified name is to
	 * be cut to the local value, the getIdentifier method should be used instead.
	 */
	protected Map<String, String> attributes; 

	/**
	 * The vocabulary of the element
	 */
	protected IOntVocabulary ontVocabulary;

	/**
	 * The fully qualified IRI of the element taken from the abstract syntax (from xmlns tag)
	 */
	protected IRI elementIRI;

	/**
	 * The local IRI of the element taken from the abstract syntax
	 */
	protected IRI iri;

	/**
	 * The resource is the range part of the IRI, which describes an anonymous class
	 * <rdfs:subClassOf rdf:resource="#Grass" />
	 */
	protected IRI resourceIRI;

	/**
	 * The xsdType is set when the attributes map contains also a datatype attribute.
	 */
	protected XSDVocabulary xsdType;

	/**
	 * The line number where the current element is defined
	 */
	protected int line;

	/**
	 * The column where the current element is defined
	 */
	protected int column;

	/**
	 * For the most of the elements there is a specific sub element which is expected during the startElement call as a first
	 * child element
	 * <p>
	 * For most of the event handlers it has to be clarified if the union class or the primitive type is to be created
	 * <p>
	 * In addition, any element which does not exist yet in the model, needs to know, whether to be created as an object
	 * property or as a data property
	 */
	protected IOntVocabulary expectedSubElement;

	/**
	 * The Constructor.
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
	public AElementHandler (OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column)
	{
		// owlHandler must not be null: the ontology and parser util are read from it here, once,
		// and kept for the handler's lifetime.
		this.ontology = owlHandler.getOntology();
		this.owlParserUtil = owlHandler.getParserUtil();
		// Hashtable rejects null keys and values, so addAttribute throws a NullPointerException
		// for a null value before its empty check is reached.
		this.attributes = new Hashtable<String, String>();
		this.pendingChildHandlers = new ArrayList<IElementHandler<?>>();
		this.owlHandler = owlHandler;
		this.ontVocabulary = ontVocabulary;
		this.isPending = false;
		this.hasPendingChildren = false;
		this.isNotSupported = false;
		this.line = line;
		this.column = column;
		// Subclasses assign their own expectation after calling this constructor. Null means no
		// type is expected.
		this.expectedSubElement = null;
	}

    /**
     * Adds a pending child handler and sets the hasPendingChildren variable to true
     * @param handler
     */
	protected void addPendingChildHandler(IElementHandler<?> handler)
	{
		// The flag is set together with the list so that a parent checking hasPendingChildren
		// queues this handler in turn.
		this.pendingChildHandlers.add(handler);
		this.hasPendingChildren = true;
	}
	
	@Override
	public List<IElementHandler<?>> getPendingChildHandlers()
	{
		return this.pendingChildHandlers;
	}
	
	/**
	 * The pending handler is the handler which was not created, when it should; or not filled,
	 * when the underlying object model instance is provided.
	 * 
	 * @throws OWLUnknownElementException
	 *             when the pending element had not gotten all the necessary sub elements which allows to create the
	 *             object model instance P, e.g., subclassOf without any expression
	 */
	@Override
	public void handlePendingChildHandlers () throws OWLParserException, OntException
	{
		// The flag is cleared before startElement is run again, so that startElement can set it
		// anew. If it is still set afterwards, the element could not be resolved even with all
		// input read.
		if (this.isPending == true)
		{
			this.setPending(false);
			this.startElement();
			if (this.isPending == true)
			{
				/*
				 * the class has not been created!
				 * the pending class has not had all necessary properties
				 */
				throwUnkownElementException();
			}
		}
		// Handle all child handlers
		IElementHandler<?> restriction = null;
		// This is the live list, not a copy, so removing onProperty from it below also keeps the
		// loop further down from visiting it a second time.
		List<IElementHandler<?>> currentPendingChildHandlers = this.getPendingChildHandlers();

		if (this instanceof RestrictionElementHandler)
		{
			//     there has to be an object specified 
			//     in restriction or in "onProperty" elements
			
			// onProperty is included in pendingChildHandlers. So all of them 
			// are traversed to find it.
			int i = 0;
			// The loop stops at the first onProperty handler. If there is none, restriction ends
			// up as the last pending handler, or stays null for an empty list, which the check
			// below excludes.
			while (restriction == null || (!(restriction instanceof OnPropertyElementHandler)))
			{
				if (i < currentPendingChildHandlers.size())
				{
					restriction = currentPendingChildHandlers.get(i);
					i++;
				}
				else
				{
					break;
				}
			}
			
			// onProperty is resolved before the other children. Its endElement then hands the
			// property to this restriction before any sibling that depends on it is replayed.
			if (restriction instanceof OnPropertyElementHandler)
			{
				// Remove "onProperty" from pendingChildHandlers and 
				// treats it as the first child handler.
				currentPendingChildHandlers.remove(restriction);
				try
				{
					// An unresolved child is only reported as a warning and parsing continues; any
					// other exception propagates.
					restriction.handlePendingChildHandlers();
				}
				catch(OWLUnknownElementException e)
				{
					System.out.println("Warning: " + e.getMessage());
				}
			}
		}
		
		// Handle all children
		for (int i = 0; i < currentPendingChildHandlers.size(); i++)
		{
			IElementHandler<?> elementHandler = currentPendingChildHandlers.get(i);
			try
			{
				elementHandler.handlePendingChildHandlers();
			}
			catch(OWLUnknownElementException e)
			{
				// Same policy as for onProperty: an unknown element is reported as a warning and
				// the remaining children are still handled.
				System.out.println("Warning: " + e.getMessage());
			}
		}
		// This is cleared before endElement, so the parent's handleChild treats this handler as
		// finished instead of queuing it again. It is cleared even if some children only produced
		// warnings.
		this.setHasPendingChildren(false);
		// A handler without a parent is a root, and endElement would fail on it.
		if (this.parentHandler != null)
		{
			endElement();
		}
	}

	/**
	 * This method adds the current element attributes to the attributes map as pairs <qualifiedName, value>, e.g.,
	 * "rdf:ID"->"Animal". Attribute value is only an IRI, e.g., file:#Animal.
	 * 
	 * @param qName
	 *            of an attribute
	 * @param value
	 *            of this attribute
	 * @param line
	 *            number where the attribute is defined in the file
	 * @param column
	 *            number in the line where the attribute is defined in the file
	 *
	 * @exception OWLMalFormedIRIException
	 *                may occur while getting the IRI
	 */
	@Override
	public void addAttribute (String qName, String value, int line, int column) throws OWLMalFormedIRIException
	{
		// Every attribute is stored, even an empty one. Only non-empty values are turned into IRIs
		// or types below.
		this.attributes.put(qName, value);

		/*
		 * empty values appear e.g. in: <rdf:Description rdf:about=""> ... </rdf:Description>
		 */
		if (!value.equals(""))
		{
			// rdf:ID and rdf:about both set iri. If both are given, the one added last wins.
			if (qName.equals(RDFVocabulary.ID.getShortForm()) ||
					qName.equals(RDFVocabulary.about.getShortForm()))
			{
				iri = this.owlHandler.getParserUtil().getIRI(qName, value, line, column);
			}
			else if (qName.equals(RDFVocabulary.resource.getShortForm()))
			{
				resourceIRI = this.owlHandler.getParserUtil().getResourceIRI(qName, value, line, column);
			}
			else if (this.attributes.containsKey(RDFVocabulary.datatype.getShortForm()))
			{
				xsdType = this.owlHandler.getParserUtil().getXsdType(qName, value, line, column);
			}
		}
	}

	/**
	 * Called at the start of the element. Subclasses may set the element pending here.
	 */
	@Override
	public void startElement () throws OWLParserException, OntException
	{
		/*
		 * Empty by default, since not all elements do something in startElement
		 */
	}

	/**
	 * This method transfers its information to the parent element handler
	 */
	@Override
	public void endElement () throws OWLParserException, OntException
	{
		// parentHandler must be set first. Subclasses that override this run their own checks
		// first and call it last.
		this.parentHandler.handleChild(this);
	}

	/**
	 * This method sets the parent element handler, which is notified at the end of the element.
	 * 
	 * @param parentElementHandler
	 *            to which all the unprocessed information needs to be send.
	 */
	@Override
	public void setParentHandler (IElementHandler<?> parentElementHandler)
	{
		this.parentHandler = parentElementHandler;
	}

	/**
	 * This method is called, when the content of the parsed element and not the subelement of it is explained.
	 * <p>
	 * E.g.,
	 * 
	 * <pre>
	 * 	&lt;swrl:Variable&gt;
	 * 	  className
	 * 	&lt;/swrl:Variable&gt;
	 * </pre>
	 * 
	 * @param textValue
	 *            to be handled
	 */
	@Override
	public void handleCharacters (String textValue) throws OWLParserException, OntException
	{
	}

	/**
	 * This method is called, when the child element is finished, but not pending.
	 * 
	 * @param elementHandler
	 *            of the child element, which is not pending, because its creation is finished
	 */
	@Override
	public void handleChild (IElementHandler<?> elementHandler) throws OWLParserException, OntException
	{
	}

	/**
	 * The vocabulary of the element handler is provided by the observer
	 * 
	 * @return the vocabulary of this element handler
	 */
	@Override
	public IOntVocabulary getOntVocabulary ()
	{
		return this.ontVocabulary;
	}

	/**
	 * @return expectedSubElement for the current element handler
	 */
	@Override
	public IOntVocabulary getExpectedSubElement ()
	{
		return this.expectedSubElement;
	}

	/**
	 * Determines if object for this handler is pending or not
	 * 
	 * @return true as this might be the case, that the element handler is waiting for some unrelated element to be
	 *         parsed
	 */
	@Override
	public boolean isPending ()
	{
		return this.isPending;
	}

	/**
	 * Determines if this handler has pending child handlers. It's possible that handler.isPending == true and
	 * handler.hasPendingChildren == false
	 * 
	 * @return true if the element has pending children to be handled
	 */
	@Override
	public boolean hasPendingChildren ()
	{
		return this.hasPendingChildren;
	}

	/**
	 * Set isPending flag
	 * 
	 * @param isPending
	 *            if object is pending or not
	 */
	public void setPending (boolean isPending)
	{
		this.isPending = isPending;
	}

	/**
	 * Set hasPendingChildren flag.
	 * 
	 * @param hasPendingChildren
	 *            if object has pending children or not
	 */
	protected void setHasPendingChildren (boolean hasPendingChildren)
	{
		this.hasPendingChildren = hasPendingChildren;
	}

	/**
	 * Determines if object for this handler is not supported or not
	 * 
	 * @return true if not supported
	 */
	@Override
	public boolean isNotSupported ()
	{
		return this.isNotSupported;
	}

	/**
	 * Handles annotation property elements. Each annotation element handler has not only object where the
	 * property value is already created, but also a vocabulary, which helps to create the annotation
	 * property of the subject. In this method both and the resource are handled together.
	 * 
	 * @param annotationElementHandler
	 *            of the child element
	 * @param subject
	 *            where the annotation is to be placed
	 */
	protected void handleAnnotationElement (AnnotationElementHandler annotationElementHandler, IOntAnnotable subject)
			throws OntException
	{
		IOntAnnotationValue object = annotationElementHandler.getObject();
		IOntVocabulary annotationVocabulary = annotationElementHandler.getOntVocabulary();
		// Only label, comment, versionInfo, isDefinedBy and seeAlso are kept. Any other annotation
		// vocabulary, and a non-literal label or comment, is dropped without error.
		if (annotationVocabulary.equals(RDFSVocabulary.label))
		{
			if (object instanceof IOntLiteral)
			{
				subject.addLabel((IOntLiteral) object);
			}
		}
		else if (annotationVocabulary.equals(RDFSVocabulary.comment))
		{
			if (object instanceof IOntLiteral)
			{
				subject.addComment((IOntLiteral) object);
			}
		}
		else if (annotationVocabulary.equals(OWLVocabulary.versionInfo) || 
				 annotationVocabulary.equals(RDFSVocabulary.isDefinedBy) ||
				 annotationVocabulary.equals(RDFSVocabulary.seeAlso))
		{
			addAnnotationPropertyValue(subject, annotationVocabulary, object);
		}
	}

	/**
	 * This method adds the property value to the subject.
	 * <p>
	 * This property is always a valid annotation property, since only the annotation elements call this method
	 * 
	 * @param subject
	 *            where the annotation is to be placed
	 * @param vocabulary
	 *            of the annotation
	 * @param object
	 *            of the annotation
	 */
	protected void addAnnotationPropertyValue (IOntAnnotable subject, IOntVocabulary vocabulary, IOntAnnotationValue object)
			throws OntException
	{
		// The property is looked up by its long form and created from its IRI only when it is
		// absent, so repeated annotations share one property.
		IOntAnnotationProperty property = ontology.getAnnotationProperty(vocabulary.getLongForm());
		if (property == null)
		{
			try
			{
				property = owlParserUtil.createAnnotationProperty(vocabulary.getIRI());
			}
			catch (OntNotSupportedException E)
			{
				// An unsupported annotation property marks this whole handler unsupported, and the
				// annotation is skipped.
				this.isNotSupported = true;
				return;
			}
		}
		if (property != null)
		{
			subject.addAnnotation(property, object);
		}
	}

	/**
	 * Set the IRI of the element
	 * 
	 * @param iri to be set
	 */
	protected void setIRI (IRI iri)
	{
		this.iri = iri;
	}

	/**
	 * Get the IRI of element from the abstract syntax
	 * 
	 * @return the IRI if the element was defined with rdf:ID or rdf:about
	 */
	protected IRI getIRI ()
	{
		return this.iri;
	}

	/**
	 * Set the fully qualified IRI of element
	 * 
	 * @param elementIRI to be set
	 */
	public void setElementIRI (IRI elementIRI)
	{
		this.elementIRI = elementIRI;
	}

	/**
	 * Returns the fully qualified IRI of the element.
	 * 
	 * @return the full IRI of the element
	 */
	@Override
	public IRI getElementIRI ()
	{
		// When no IRI was set, the vocabulary IRI is used. The result is null only if both are
		// missing.
		if ((this.elementIRI == null) && (this.ontVocabulary != null))
		{
			return this.ontVocabulary.getIRI();
		}
		return this.elementIRI;
	}

	/**
	 * Set line number of the element
	 * 
	 * @param line number where the element was defined
	 */
	@Override
	public void setLineNumber (int line)
	{
		this.line = line;
	}

	/**
	 * @return line number where the element was defined
	 */
	@Override
	public int getLineNumber ()
	{
		return this.line;
	}

	/**
	 * Set column number of the element
	 */
	@Override
	public void setColumnNumber (int column)
	{
		this.column = column;
	}

	/**
	 * @return column number of the element
	 */
	@Override
	public int getColumnNumber ()
	{
		return this.column;
	}

	/**
	 * Get the local name of an IRI
	 * 
	 * @return local IRI name (IRI after #) retrieved from about
	 */
	protected String getIdentifier ()
	{
		if (this.iri != null)
		{
			// Null when the element had no usable rdf:ID or rdf:about.
			return this.iri.getFragment();
		}
		return null;
	}

	/**
	 * Formats the error message and triggers the OWLParserException
	 * 
	 * @throws OWLParserException
	 */
	protected void throwOWLParserException (IElementHandler<?> elementHandler, String errorMessage) throws OWLParserException
	{
		String exceptionString1 = "OWLParser Exception:\n\"" + errorMessage + "\" in \"" +
				elementHandler.getOntVocabulary() + "\"";
		// The position is this handler's, not that of the handler passed in.
		throw new OWLParserException(exceptionString1, this.line, this.column);
	}

	/**
	 * Formats the error message and triggers the OWLUnexpectedElementException
	 * 
	 * @param elementHandler the element it was unexpected there
	 * @param childHandler the element which is unexpected
	 * @throws OWLUnexpectedElementException
	 */
	protected void throwUnexpectedElementException (IElementHandler<?> elementHandler, IElementHandler<?> childHandler)
			throws OWLUnexpectedElementException
	{
		// This overload reports the child's position; the other helpers report this handler's.
		String exceptionString1 = "Unexpected Element:\n\"" + childHandler.getElementIRI() +
				"\" is not expected in \"" + elementHandler.getElementIRI() + "\"";
		throw new OWLUnexpectedElementException(exceptionString1, childHandler.getLineNumber(),
				childHandler.getColumnNumber());
	}

	/**
	 * Formats the error message and triggers the OWLUnexpectedElementException
	 * 
	 * @param elementHandler the element it was unexpected there
	 * @param string the description of the unexpected textual content
	 * @throws OWLUnexpectedElementException
	 */
	protected void throwUnexpectedElementException (IElementHandler<?> elementHandler, String string)
			throws OWLUnexpectedElementException
	{
		String exceptionString1 = "Unexpected Textual Content:\n\"" + string + "\" is not expected in \"" +
				elementHandler.getElementIRI() + "\"";
		throw new OWLUnexpectedElementException(exceptionString1, this.line, this.column);
	}

	/**
	 * Formats the error message and triggers the OWLExpectedElementException
	 * 
	 * @param elementHandler the element it missed something there
	 * @param vocabulary the element which is expected there
	 * @throws OWLExpectedElementException
	 */
	protected void throwExpectedElementException (IElementHandler<?> elementHandler, IOntVocabulary vocabulary)
			throws OWLExpectedElementException
	{
		String message = vocabulary.getShortForm() + " is not expected in " + elementHandler.getElementIRI();
		throw new OWLExpectedElementException(message, this.line, this.column);
	}

	/**
	 * Formats the error message and triggers the OWLNumberFormatException
	 * 
	 * @param elementHandler
	 * @param stringValue the string which was to be parsed as a number
	 * @throws OWLNumberFormatException
	 */
	protected void throwNumberFormatException (IElementHandler<?> elementHandler, String stringValue)
			throws OWLNumberFormatException
	{
		String exceptionString1 = "Number format is expected instead of \"" + stringValue + "\" in " +
				elementHandler.getElementIRI();
		throw new OWLNumberFormatException(exceptionString1, this.line, this.column);
	}
	/**
	 * Formats the error message and triggers the OWLMissingElementException
	 * 
	 * @param elementHandler
	 * @param errorMessageFirstPart
	 * @throws OWLMissingElementException
	 */
	protected void throwMissingElementException (IElementHandler<?> elementHandler, String errorMessageFirstPart)
			throws OWLMissingElementException
	{
		String exceptionString1 = errorMessageFirstPart + " is missing in " + elementHandler.getElementIRI();
		throw new OWLMissingElementException(exceptionString1, this.line, this.column);
	}

	/**
	 * Formats the error message and triggers the OWLUnkownElementException
	 * 
	 * @throws OWLUnknownElementException
	 */
	protected void throwUnkownElementException () throws OWLUnknownElementException
	{
		String exceptionString1 = "Unknown element: " + this.getElementIRI();
		// The handler is passed along so that whoever catches the exception can tell which element
		// stayed unresolved.
		throw new OWLUnknownElementException(exceptionString1, this.line, this.column, this);
	}

	/**
	 * Formats the warning message and prints it
	 * 
	 * @param message
	 */
	protected void throwWarning (String message)
	{
	    String warningString1 = "Warning: " + message;
		String warningString2 = "\nLine: " + this.line + ", Column: " + this.column;
		// Only printed; parsing continues.
		System.out.println(warningString1 + warningString2);
	}
}
