/*
 * Produces the value of an annotation element. With no resource attribute and no nested entity,
 * the value is a literal built from the element's attributes, and its text is gathered across
 * handleCharacters calls and written into the literal at endElement. Otherwise getObject returns a
 * new literal that holds the resource IRI or the child entity's URI.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotationValue;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;

public class AnnotationElementHandler
    extends   AElementHandler<IOntAnnotationValue>
{
  private IOntLiteral  ontLiteral;
  private String       entityID;
  private String       literalValue;

  public AnnotationElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, 
      int line, int column)
  {
    super(owlHandler, ontVocabulary, line, column);
  }

  @Override
  public void startElement()
  throws OWLParserException, OntException
  {
    literalValue = "";

    // For label, comment and versionInfo, the literal is built from the attributes at the start;
    // for other annotations it is created on first use.
    if (ontVocabulary.equals(RDFSVocabulary.label) ||
        ontVocabulary.equals(RDFSVocabulary.comment) ||
        ontVocabulary.equals(OWLVocabulary.versionInfo))
    {
      getOntLiteral();
    }
  }

  @Override
  public void endElement()
  throws OWLParserException, OntException
  {
    getOntLiteral().setValue(literalValue);

    super.endElement();
  }

  @Override
  public void handleCharacters(String characters)
  throws OWLParserException, OntException
  {
    // Text can arrive over several calls; for example, the chunks "Hel" and "lo" give "Hello" at
    // endElement.
    literalValue += characters;
  }

  @Override
  public IOntAnnotationValue getObject()
  throws OntException
  {
    if(resourceIRI == null && entityID == null)
    {
      try
      {
        return getOntLiteral();
      }
      catch (OWLMalFormedIRIException e)
      {
        // A malformed IRI is only printed, and the caller receives null.
        e.printStackTrace();
      }
      return null;
    }

    // The resource IRI takes precedence over the entity URI, and each call on this path creates a
    // new literal and replaces ontLiteral.
    ontLiteral = ontology.createLiteral();
    ontLiteral.setValue(resourceIRI != null ? resourceIRI.getLongForm() : entityID);
    return ontLiteral;
  }

  @Override
  public void handleChild(IElementHandler<?> handler)
  throws OWLParserException, OntException
  {
    // An element that carries a resource attribute may not also have child elements.
    if (resourceIRI != null)
    {
      throwUnexpectedElementException(this, handler);
    }

    if (!handler.isPending() && !handler.hasPendingChildren())
    {
      if (handler.getObject() instanceof IOntEntity)
      {
        entityID = ((IOntEntity)handler.getObject()).getURI();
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

  public IOntLiteral getOntLiteral()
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
}
