/*
 * Turns an element whose name is a class or property IRI into either an individual or a property
 * value. When the element carries an iri attribute or its name is a known class, an inner
 * IndividualElementHandler is created, and children, pending state and endElement are forwarded to
 * it. Otherwise the element name is resolved to an annotation, data, object or RDF property. The
 * value then comes from a resource attribute in startElement, from a completed child in
 * handleChild, or from the gathered text at endElement. getObject returns the resulting property
 * value, or null if none was built.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IOntPropertyValue;
import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.parser.util.OntAnnotationPropertyValue;
import com.lanvebex.ontology.parser.util.OntDataPropertyValue;
import com.lanvebex.ontology.parser.util.OntObjectPropertyValue;
import com.lanvebex.ontology.parser.util.OntRDFPropertyValue;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;

import java.util.List;

public class AssertionElementHandler
    extends   AElementHandler<IOntPropertyValue<?, ?>>
{
  /**
   * This is non-null once the element stands for an individual; from then on it owns child
   * handling and pending state, and this handler's own end processing is skipped.
   */
  private IndividualElementHandler individualHandler;
  private IOntPropertyValue<?, ?>  ontPropertyValue;
  private IOntLiteral              ontLiteral;
  private IOntObjectProperty       ontObjectProperty;
  private IOntDataProperty         ontDatatypeProperty;
  private IOntAnnotationProperty   ontAnnotationProperty;
  private IOntRDFProperty          rdfProperty;

  /**
   * Holds the element's text content, concatenated across handleCharacters calls and by
   * setXMLLiteral.
   */
  private String literalValue = "";

  public AssertionElementHandler(OwlHandler owlHandler,
      IOntVocabulary ontVocabulary, int line, int column)
  {
    super(owlHandler, ontVocabulary, line, column);
  }

  @Override
  public void startElement()
  throws OWLParserException, OntException
  {
    String iri_lf = elementIRI.getLongForm();
    if (iri != null
        || owlParserUtil.isClass(iri_lf))
    {
      // The inner handler receives this handler's parent and uses the element IRI as its parent
      // IRI, so it acts in this handler's place.
      individualHandler = new IndividualElementHandler(owlHandler,
          null, line, column);
      individualHandler.setIRI(iri);
      individualHandler.setParentHandler(parentHandler);
      individualHandler.setParentIRI(elementIRI);
      individualHandler.startElement();
    }
    else
    {
      try
      {
        if (owlParserUtil.isAnnotationProperty(iri_lf))
        {
          ontAnnotationProperty = ontology.getAnnotationProperty(iri_lf);
          // On an annotation property, a resource attribute yields a literal that holds the IRI
          // text rather than an individual.
          if (resourceIRI != null)
          {
            ontPropertyValue = new OntAnnotationPropertyValue(ontAnnotationProperty,
                createAnnotationValueLiteral(resourceIRI));
          }
        }
        else if (owlParserUtil.isDataProperty(iri_lf))
        {
          // A data property value must be a literal, so a resource attribute is rejected here.
          if (resourceIRI != null)
          {
            throwUnexpectedElementException(this, "Data properties cannot have IRI as values");
          }
          else
          {
            ontDatatypeProperty = ontology.getDataProperty(iri_lf);
          }
        }
        else if (owlParserUtil.isObjectProperty(iri_lf))
        {
          ontObjectProperty = ontology.getObjectProperty(iri_lf);
          if (resourceIRI != null)
          {
            ontPropertyValue =
                new OntObjectPropertyValue(ontObjectProperty,
                    owlParserUtil.createNamedIndividual(resourceIRI));
          }
        }
        else if (owlParserUtil.isRDFProperty(iri_lf))
        {
          rdfProperty = ontology.getRDFProperty(iri_lf);
          if(resourceIRI != null)
          {
            ontPropertyValue =
                new OntRDFPropertyValue(rdfProperty,
                    owlParserUtil.createNamedIndividual(resourceIRI));
          }
        }
        else
        {
          // While the overall handler has not ended, an element name of unknown kind is only
          // marked pending.
          if (!owlHandler.isEnded())
          {
            isPending = true;
          }
          else if (parentHandler instanceof AssertionElementHandler 
              && !((AssertionElementHandler)parentHandler).isIndividual())
          {
            // Once the handler has ended, an unknown name whose parent is an assertion holding a
            // property, not an individual, becomes an individual; in any other case it becomes a
            // new annotation property.
            individualHandler = new IndividualElementHandler(owlHandler,
                null, line, column);
            individualHandler.setIRI(iri);
            individualHandler.setParentHandler(parentHandler);
            individualHandler.setParentIRI(elementIRI);
            individualHandler.startElement();
          }
          else
          {
            ontAnnotationProperty = owlParserUtil.createAnnotationProperty(elementIRI);
            if (resourceIRI != null)
            {
              ontPropertyValue =
                  new OntAnnotationPropertyValue(ontAnnotationProperty,
                      createAnnotationValueLiteral(resourceIRI));
            }
          }
        }
      }
      catch (OntNotSupportedException e)
      {
        isNotSupported = true;
      }
    }
  }

  public boolean isIndividual()
  {
    return individualHandler != null;
  }
  
  @Override
  public void endElement()
  throws OWLParserException, OntException
  {
    if (individualHandler != null)
    {
      individualHandler.endElement();
    }
    else
    {
      // ontLiteral is non-null only after text arrived or setXMLLiteral ran; the text is written
      // into it before it is paired with the property.
      if (ontLiteral != null)
      {
        getOntLiteral().setValue(literalValue);
        if (ontObjectProperty != null)
        {
          // The object property check comes first, so literal content under an object property
          // fails whatever other property field is set.
          throwOWLParserException(this,
              "Object properties cannot have literal values.");
        }
        if (ontDatatypeProperty != null)
        {
          ontPropertyValue = new OntDataPropertyValue(ontDatatypeProperty,
              ontLiteral);
        }
        else if (ontAnnotationProperty != null)
        {
          ontPropertyValue = new OntAnnotationPropertyValue(ontAnnotationProperty,
              ontLiteral);
        }
        else if (rdfProperty != null)
        {
          ontPropertyValue = 
              new OntRDFPropertyValue(rdfProperty, ontLiteral);
        }
      }
      super.endElement();
    }
  }

  @Override
  public IOntPropertyValue<?, ?> getObject()
  {
    return ontPropertyValue;
  }

  @Override
  public void handleCharacters(String characters)
      throws OWLUnexpectedElementException,
      OWLMalFormedIRIException,
      OntException
  {
    // Text is accepted only when no iri or resource attribute already supplies the value; the
    // first chunk creates the literal from the attributes.
    if (iri == null && resourceIRI == null)
    {
      getOntLiteral();
      literalValue += characters;
    }
    else
    {
      throwUnexpectedElementException(this, characters);
    }
  }

  @Override
  public void handleChild(IElementHandler<?> handler)
  throws OWLParserException, OntException
  {
    if (individualHandler != null)
    {
      individualHandler.handleChild(handler);
    }
    else
    {
      // A pending handler, such as one whose property kind was not recognised in startElement,
      // queues every child as well.
      if (!isPending && !handler.isPending() && !handler.hasPendingChildren())
      {
        Object object = handler.getObject();
        if (ontAnnotationProperty != null)
        {
          // Under an annotation property, a child that is not an annotation value leaves
          // ontPropertyValue unchanged and raises no error.
          if (object instanceof IOntAnnotationValue)
          {
            ontPropertyValue =
                new OntAnnotationPropertyValue(ontAnnotationProperty,
                    (IOntAnnotationValue)object);
          }
        }
        else if (ontObjectProperty != null
            && object instanceof IOntNamedIndividual)
        {
          ontPropertyValue
          = new OntObjectPropertyValue(ontObjectProperty,
              (IOntNamedIndividual)object);
        }
        else if (rdfProperty != null 
            && object instanceof IOntNamedIndividual)
        {
          ontPropertyValue = 
              new OntRDFPropertyValue(rdfProperty, (IOntNamedIndividual)object);
        }
        else
        {
          // Any child of a data property ends up here, because its value has to be text.
          throwUnexpectedElementException(this, handler);
        }
      }
      else
      {
        addPendingChildHandler(handler);
      }
    }
  }

  private IOntLiteral getOntLiteral()
      throws OWLMalFormedIRIException, OntException
  {
    if (ontLiteral == null)
    {
      ontLiteral = owlHandler.getParserUtil().getLiteral(attributes,
          line,
          column);
    }
    return ontLiteral;
  }

  private IOntLiteral createAnnotationValueLiteral(IRI iri)
  throws OntException
  {
    IOntLiteral l = ontology.createLiteral();
    l.setValue(iri.getLongForm());
    return l;
  }

  public void setXMLLiteral(IOntLiteral l)
      throws OWLMalFormedIRIException, OntException
  {
    // The literal's value is appended to the text gathered so far, and the combined text is stored
    // back in it; for example, "ab" and a literal "<x/>" give "ab<x/>". The literal then replaces
    // ontLiteral, so endElement writes the same text into it again.
    literalValue += l.getValue();
    l.setValue(literalValue);
    ontLiteral = l;
  }

  @Override
  public List<IElementHandler<?>> getPendingChildHandlers()
  {
    // This and the next three overrides forward pending state to the inner individual handler when
    // one exists, so callers see the individual's state rather than this handler's.
    if (individualHandler != null)
    {
      return individualHandler.getPendingChildHandlers();
    }
    return pendingChildHandlers;
  }

  @Override
  public boolean isPending()
  {
    if (individualHandler != null)
    {
      return individualHandler.isPending();
    }
    return isPending;
  }

  @Override
  public boolean hasPendingChildren()
  {
    if (individualHandler != null)
    {
      return individualHandler.hasPendingChildren;
    }
    return hasPendingChildren;
  }

  @Override
  protected void setHasPendingChildren(boolean hasPendingChildren)
  {
    if (individualHandler != null)
    {
      individualHandler.setHasPendingChildren(hasPendingChildren);
    }
    else
    {
      super.setHasPendingChildren(hasPendingChildren);
    }
  }
}
