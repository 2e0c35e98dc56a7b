/*
 * Declares an annotation property named by the element's required IRI attribute and applies its
 * completed child elements to it: annotations, a domain, a range, super-properties and an
 * rdf:type. Domains, ranges and object or datatype property types are reported on standard output
 * as OWL Full constructs. Children that are still pending are queued. Once this handler or a child
 * is unsupported, children are skipped without being queued.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLMissingElementException;
import com.lanvebex.ontology.parser.exception.OWLUnexpectedElementException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

public class AnnotationPropertyElementHandler
extends AElementHandler<IOntAnnotationProperty>
{
  private IOntAnnotationProperty ontAnnotationProperty;

  public AnnotationPropertyElementHandler(OwlHandler owlHandler,
      IOntVocabulary ontVocabulary, int line, int column)
  {
    super(owlHandler, ontVocabulary, line, column);
  }

  @Override
  public void startElement()
      throws OWLMissingElementException, OntException
      {
    // Without an IRI the property cannot be created, so a missing-element exception is raised
    // instead.
    if (iri != null)
    {
      try
      {
        ontAnnotationProperty = owlParserUtil.createAnnotationProperty(iri);
      }
      catch (OntNotSupportedException e)
      {
        isNotSupported = true;
      }
    }
    else
    {
      throwMissingElementException(this, "IRI");
    }
      }

  @Override
  public IOntAnnotationProperty getObject()
  {
    return ontAnnotationProperty;
  }

  @Override
  public void handleChild(IElementHandler<?> handler)
      throws OWLUnexpectedElementException, OntException
      {
    if (isNotSupported || handler.isNotSupported())
    {
      // Nothing because already not supported
    }
    else if (!handler.isPending() && !handler.hasPendingChildren())
    {
      if (handler instanceof AnnotationElementHandler)
      {
        handleAnnotationElement((AnnotationElementHandler)handler, ontAnnotationProperty);
      }
      else if (handler instanceof DomainElementHandler)
      {
        IOntClassExpression domain = 
            ((DomainElementHandler)handler).getObject();
        // Only a named class is recorded as a domain, by its URI; other class expressions are
        // dropped, and the OWL Full note is printed in both cases.
        if (domain instanceof IOntClass)
        {
          ontAnnotationProperty.addDomain(((IOntClass)domain).getURI());
        }
        System.out.println("OWL Full : Domain for annotation " +
            "property  (line " + getLineNumber() + ")");
      }
      else if (handler instanceof RangeElementHandler)
      {
        // The note is printed before the range is checked, so it also appears for a range that
        // then raises an exception.
        System.out.println("OWL Full : Range for annotation property (line " +
            getLineNumber() + ")");
        IOntRange range = ((RangeElementHandler)handler).getObject();
        if (range instanceof IOntEntity)
        {
          ontAnnotationProperty.addRange(((IOntEntity)range).getURI());
        }
        else
        {
          throwUnexpectedElementException(this, handler);
        }
      }
      else if (handler instanceof SubPropertyOfElementHandler)
      {
        IOntAnnotationProperty ap = null;

        // A super-property must itself be an annotation property; any other object raises an
        // unexpected-element exception.
        if (handler.getObject() instanceof IOntAnnotationProperty)
        {
          ap = (IOntAnnotationProperty)handler.getObject();
          ontAnnotationProperty.addSuperProperty(ap);
        }
        else
        {
          throwUnexpectedElementException(this, handler);
        }
      }
      else if (handler instanceof RDFTypeElementHandler
          && handler.getObject() instanceof OWLVocabulary)
      {
        // This branch runs only when the type child's object is an OWLVocabulary value; other type
        // children, like any child kind not listed here, match no branch and are ignored.
        OWLVocabulary type = (OWLVocabulary)handler.getObject();
        // A deprecated type sets the flag, and object or datatype property types only print a note
        // and leave this as an annotation property; any other type is rejected.
        if (type.equals(OWLVocabulary.DeprecatedProperty))
        {
          ontAnnotationProperty.setDeprecated(true);
        }
        else if (type.equals(OWLVocabulary.ObjectProperty))
        {
          System.out.println("OWL Full (line " + getLineNumber() +")");
        }
        else if (type.equals(OWLVocabulary.DatatypeProperty))
        {
          System.out.println("OWL Full (line " + getLineNumber() +")");
        }
        else
        {
          throwUnexpectedElementException(this, handler);
        }
      }
    }
    else
    {
      addPendingChildHandler(handler);
    }
      }
}
