/*
 * Converts an RDF resource into an ontology class expression. A URI yields a named class, and a
 * blank node typed owl:Restriction yields an object restriction over its owl:onProperty property.
 * Restriction fillers are converted by calling create again, so a nested filler such as
 * someValuesFrom another restriction is handled recursively. Properties are resolved through
 * PropertyAdapter, whose cache lets repeated references share one property object. Anything not
 * recognised yields null rather than an exception.
 */
package com.lanvebex.ontology.rdf.adapter;

import com.lanvebex.ontology.rdf.itfs.IRDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntObjectAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectMinCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectRestriction;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

import java.util.Collection;
import java.util.List;

public class ClassExpressionAdapter {

    /**
     * Returns null for literals, for blank nodes not typed owl:Restriction, for restrictions
     * without owl:onProperty, and when the property does not resolve to an object property, so
     * callers must check for null.
     */
    public static IOntClassExpression create(IOntology ont, IRDFResource object, IRDFRepository repository) throws OntException, OntNotSupportedException {
        if (object.isURI()) {
            return ont.createClass(object.getURI().toString());
        } else if (object.isBlankNode()) {
            IRDFBNode objectBlankNode = object.getBlankNode();
            Collection<?> objTypes = objectBlankNode.getTypes();
            // The types are compared with the long form of owl:Restriction, so the type collection
            // must hold values in that same form for the test to match.
            if (objTypes.contains(OWLVocabulary.Restriction.getLongForm())) {
                List<IRDFStatement> onProperty = objectBlankNode.getStatements(OWLVocabulary.onProperty.getLongForm());
                if (onProperty != null && !onProperty.isEmpty()) {
                    // Only the first onProperty statement is used, and any further ones are
                    // ignored.
                    IOntProperty property = PropertyAdapter.create(ont, onProperty.get(0).getObject(), repository);
                    if (property != null && property instanceof IOntObjectProperty)
                        return createObjectRestriction(ont, objectBlankNode, (IOntObjectProperty)property, repository);
                }
            }
        }
        return null;
    }


    /**
     * Checks someValuesFrom, then allValuesFrom, then minCardinality, and only moves to the next
     * kind when the previous one has no statements. A restriction with both someValuesFrom and
     * allValuesFrom therefore becomes a someValuesFrom restriction. If the chosen kind has an
     * unusable filler or value, null is returned without trying the later kinds.
     */
    private static IOntObjectRestriction createObjectRestriction(IOntology ont, IRDFBNode objectBlankNode, IOntObjectProperty ontProperty, IRDFRepository repository) throws OntException, OntNotSupportedException {
        List<IRDFStatement> someValuesForm = objectBlankNode.getStatements(OWLVocabulary.someValuesFrom.getLongForm());
        if (someValuesForm != null && !someValuesForm.isEmpty()) {
            IOntClassExpression filler = ClassExpressionAdapter.create(ont, someValuesForm.get(0).getObject(), repository);
            // A null filler, e.g. a blank node that is not a restriction, makes the whole
            // restriction null.
            if (filler != null) {
                IOntObjectSomeValuesFrom objectSomeValuesFrom = ont.createObjectSomeValuesFrom();
                objectSomeValuesFrom.setFiller(filler);
                objectSomeValuesFrom.setProperty(ontProperty);
                return objectSomeValuesFrom;
            }
        } else {
            List<IRDFStatement> allValuesForm = objectBlankNode.getStatements(OWLVocabulary.allValuesFrom.getLongForm());
            if (allValuesForm != null && !allValuesForm.isEmpty()) {
                IOntClassExpression filler = ClassExpressionAdapter.create(ont, allValuesForm.get(0).getObject(), repository);
                if (filler != null) {
                    IOntObjectAllValuesFrom objectAllValuesFrom = ont.createObjectAllValuesFrom();
                    objectAllValuesFrom.setFiller(filler);
                    objectAllValuesFrom.setProperty(ontProperty);
                    return objectAllValuesFrom;
                }
            } else {
                List<IRDFStatement> minCardinality = objectBlankNode.getStatements(OWLVocabulary.minCardinality.getLongForm());
                if (minCardinality!= null && !minCardinality.isEmpty()) {
                    IRDFResource objectValue = minCardinality.get(0).getObject();
                    // A cardinality object that is not a literal gives null.
                    if (objectValue.isLiteral()) {
                        try {
                            IOntObjectMinCardinality objectMinCardinality = ont.createObjectMinCardinality();
                            // The literal's value is parsed with Integer.valueOf: "2" gives a
                            // minimum of 2, while "two" throws NumberFormatException and null is
                            // returned.
                            objectMinCardinality.setValue(Integer.valueOf(objectValue.getLiteral().getValue()));
                            objectMinCardinality.setProperty(ontProperty);
                            return objectMinCardinality;
                        } catch (NumberFormatException nfe) {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }
}
