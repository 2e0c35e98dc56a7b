/*
 * Parser error for an unrecognised element that also carries the element handler. Its identity is
 * the handler's element IRI, so two exceptions for the same IRI are equal even when their messages
 * or positions differ, and a hash set keeps only one per IRI.
 */
package com.lanvebex.ontology.parser.exception;

import com.lanvebex.ontology.parser.model.IElementHandler;

/**
 * Unknown Element Exception.
 */
public class OWLUnknownElementException extends OWLParserException
{
    private static final long serialVersionUID = 1L;

    /**
     * The element handler associated to the IRI
     */
    private IElementHandler<?> handler;

    public OWLUnknownElementException (String message, int lineNumber, int columnNumber, IElementHandler<?> handler)
    {
        super (message, lineNumber, columnNumber);
        this.handler = handler;
    }

    public IElementHandler<?> getHandler()
    {
        return handler;
    }

    /**
     * Requires a non-null handler on both sides; otherwise getElementIRI throws
     * NullPointerException.
     */
    @Override
    public boolean equals (Object object)
    {
        if (object == this)
        {
            return true;
        }
        else if (object instanceof OWLUnknownElementException)
        {
            return handler.getElementIRI().equals (((OWLUnknownElementException) object).getHandler().getElementIRI());
        }
        else
        {
            return false;
        }
    }

    /**
     * Consistent with equals: it hashes the same element IRI, so it also needs a non-null handler.
     */
    @Override
    public int hashCode()
    {
        return handler.getElementIRI().hashCode();
    }
}
