/*
 * Builds a new OWL ontology from an RDF vocabulary by walking its named entities and sending each
 * one to the class or property adapter according to its rdf:type values. The shared
 * PropertyAdapter cache is reset first. It is then filled as properties are met, either directly
 * in this loop or inside class restrictions.
 */
package com.lanvebex.ontology.rdf.adapter;

import com.lanvebex.ontology.connector.OWLOntFactory;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Collection;
import java.util.Set;

public class OntologyAdapter {

    public static IOntology createOWLOntology(IRDFVocabulary vocabulary, IRDFRepository repository) throws OntException {
        // The cache is static and keyed by URI, so without clearing it, a property object from an
        // ontology built earlier would be returned for the same URI.
        PropertyAdapter.properties.clear();
        IOntology ontology = new OWLOntFactory().createOntology();
        ontology.setURI(vocabulary.getURI().toString());

        Collection<IRDFNamedEntity> owlEntities = (Collection<IRDFNamedEntity>) (Collection) vocabulary.getNamedEntities();
        for (IRDFNamedEntity owlEntity : owlEntities) {
            Set<?> types = owlEntity.getTypes();
            // Types are tested in this order, so an entity typed as both Datatype and Class is
            // only printed as a datatype and is not converted.
            if (types.contains(RDFSVocabulary.Datatype.getLongForm())) {
                System.out.println(owlEntity.getURI() + " is a Datatype");
            } else if (types.contains(RDFSVocabulary.Class.getLongForm()) ||
                    types.contains(OWLVocabulary.Class.getLongForm())) {
                ClassAdapter.create(ontology, owlEntity, repository);
            } else if (types.contains(RDFVocabulary.Property.getLongForm()) ||
                    types.contains(OWLVocabulary.ObjectProperty.getLongForm())){
                try {
                    // An rdf:Property not typed owl:ObjectProperty reaches this branch, but
                    // PropertyAdapter returns null for it, so no property is created.
                    PropertyAdapter.create(ontology, owlEntity, repository);
                } catch (OntNotSupportedException e) {
                    // unsupported properties are skipped
                }
            }
        }
        return ontology;
    }
}
