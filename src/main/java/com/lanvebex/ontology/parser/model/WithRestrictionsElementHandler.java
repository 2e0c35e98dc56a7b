/*
 * Gathers facet restrictions from FacetRestrictionElementHandler children into a set. Each
 * restriction is built from the child's vocabulary long form and its literal value. Pending
 * children are deferred, and any other child type is an unexpected element. startElement must run
 * before handleChild, because it creates the set.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;
import com.lanvebex.ontologyitf.model.IOntLiteral;

import java.util.Collection;
import java.util.HashSet;

public class WithRestrictionsElementHandler extends AElementHandler<Collection<IOntFacetRestriction>> {
    
    private HashSet<IOntFacetRestriction> facetRestrictions;

    public WithRestrictionsElementHandler(OwlHandler owlHandler, IOntVocabulary vocabulary, int line, int col) {
        super(owlHandler, vocabulary, line, col);
    }

    @Override
    public void startElement() {
        // A fresh set is allocated on each element start; calling handleChild before this would
        // meet a null set.
        facetRestrictions = new HashSet<IOntFacetRestriction>();
    }

    @Override
    public Collection<IOntFacetRestriction> getObject() {
        return facetRestrictions;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler) throws OWLParserException {
        if (childHandler.isPending() ||
                childHandler.hasPendingChildren()) {
            addPendingChildHandler(childHandler);
        } else {
            if (childHandler instanceof FacetRestrictionElementHandler) {
                IOntLiteral value = ((FacetRestrictionElementHandler)childHandler).getObject();
                try {
                    // The facet IRI comes from the child's vocabulary long form, and the value
                    // from the child's literal.
                    IOntFacetRestriction facetRestriction = ontology.createFacetRestriction(childHandler.getOntVocabulary().getLongForm(), value);
                    // As a HashSet, it drops a restriction equal to one already present.
                    facetRestrictions.add(facetRestriction);
                } catch(OntNotSupportedException e1) {
                    System.out.println(e1.getMessage());
                    isNotSupported = true;
                } catch (OntException e1) {
                    throwOWLParserException(this, e1.getMessage());
                }
            } else {
                throwUnexpectedElementException(this, childHandler);
            }
        }
    }

}
