/*
 * Builds an all-values-from restriction and chooses between its data form and its object form from
 * whatever filler turns up. A filler can come from the element's resource attribute in
 * startElement or from a completed child handler in handleChild. Each path lazily creates the
 * matching restriction through one of the two private getters, which also record which property
 * kind is expected. Children that are still pending are queued instead of applied, and an
 * OntNotSupportedException marks the handler unsupported, after which later children are ignored.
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
import com.lanvebex.ontologyitf.model.IOntDataAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectAllValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntAllValuesFrom;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntPropertyExpression;

public class AllValuesFromElementHandler
  extends AElementHandler<IOntAllValuesFrom<? extends IOntPropertyExpression, ?>>
{
  /**
   * Stays null until a class filler has been seen; it is created on first use by
   * getObjectAllValuesFrom.
   */
  private IOntObjectAllValuesFrom objectAllValuesFrom;
  private IOntDataAllValuesFrom   dataAllValuesFrom;

  public AllValuesFromElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column)
  {
    super(owlHandler, ontVocabulary, line, column);
  }

  @Override
  public void startElement()
    throws OntException
  {
    if (resourceIRI != null)
    {
      try
      {
        try
        {
          // A resource IRI that names a simple datatype makes this a data restriction; valueOf
          // rejects any other IRI with IllegalArgumentException, which the inner catch turns into
          // the class branch.
          OntSimpleDatatype datatype = OntSimpleDatatype.valueOf(resourceIRI);
          getDataAllValuesFrom().setFiller(datatype);
        }
        catch(IllegalArgumentException e)
        {
          // Not a simple datatype: the resource is taken as a class
          IOntClass ioc = owlParserUtil.createClass(resourceIRI);
          getObjectAllValuesFrom().setFiller(ioc);
        }
      }
      catch(OntNotSupportedException e)
      {
        isNotSupported = true;
      }
    }
  }

  /**
   * If both forms were created, the data restriction is returned and the object one is not; the
   * result is null if no filler arrived.
   */
  @Override
  public IOntAllValuesFrom<? extends IOntPropertyExpression, ?> getObject()
  {
    if (dataAllValuesFrom != null)
    {
      return dataAllValuesFrom;
    }

    return objectAllValuesFrom;
  }

  @Override
  public void handleChild(IElementHandler<?> handler)
    throws OWLParserException, OntException
  {
    if (isNotSupported)
    {
      // Do nothing already not supported
    }
    else if (handler.isNotSupported())
    {
      isNotSupported = true;
    }
    else
    {
      try
      {
        // This runs before the pending check, so a child that is still pending already fixes the
        // expected property kind.
        setExpectedSubElement(handler);
        // Only a child whose own object and descendants are resolved can supply the filler; any
        // other child waits in the pending list.
        if (!handler.isPending() && !handler.hasPendingChildren())
        {
          if (handler.getObject() instanceof IOntClassExpression)
          {
            getObjectAllValuesFrom().setFiller(
              (IOntClassExpression)handler.getObject());

          }
          else if (handler instanceof RdfsDatatypeElementHandler)
          {
            getDataAllValuesFrom().setFiller(
              ((RdfsDatatypeElementHandler)handler).getObject());
          }
          else
          {
            throwUnexpectedElementException(this, handler);
          }
        }
        else
        {
          addPendingChildHandler(handler);
        }
      }
      catch(OntNotSupportedException e)
      {
        isNotSupported = true;
      }
    }
  }

  private IOntObjectAllValuesFrom getObjectAllValuesFrom()
    throws OntException, OntNotSupportedException
  {
    // Creating the restriction also sets expectedSubElement, so the expected property kind follows
    // the filler that created it.
    if(objectAllValuesFrom == null)
    {
      objectAllValuesFrom = ontology.createObjectAllValuesFrom();
      expectedSubElement = OWLVocabulary.ObjectProperty;
    }
    return objectAllValuesFrom;
  }

  private IOntDataAllValuesFrom getDataAllValuesFrom()
    throws OntException, OntNotSupportedException
  {
    if(dataAllValuesFrom == null)
    {
      dataAllValuesFrom = ontology.createDataAllValuesFrom();
      expectedSubElement = OWLVocabulary.DatatypeProperty;
    }
    return dataAllValuesFrom;
  }

  private void setExpectedSubElement(IElementHandler<?> handler)
    throws OntException
  {
    // A ClassElementHandler selects the object form even before its object is a class expression;
    // a child that matches neither test leaves expectedSubElement unchanged.
    if (handler.getObject() instanceof IOntClassExpression || handler instanceof ClassElementHandler)
    {
      expectedSubElement = OWLVocabulary.ObjectProperty;
    }
    else
    {
      if (handler instanceof RdfsDatatypeElementHandler)
      {
        expectedSubElement = OWLVocabulary.DatatypeProperty;
      }
    }
  }
}
