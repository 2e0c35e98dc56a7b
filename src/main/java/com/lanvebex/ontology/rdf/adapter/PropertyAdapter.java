/*
 * Resolves RDF resources to object properties of the target ontology and builds each one with its
 * named domain and range classes. A static URI-keyed cache makes repeated requests for the same
 * property return the same object, whether the request comes from the vocabulary loop or from a
 * restriction. OntologyAdapter clears the cache before each build.
 */
package com.lanvebex.ontology.rdf.adapter;

import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class PropertyAdapter {

    /**
     * Holds only object properties. Resources of other types are never stored, so they are
     * examined again on every request.
     */
    protected static Hashtable<String, IOntProperty> properties = new Hashtable<>();

    /**
     * A resource that is neither a named entity nor a URI, such as a blank node, yields null. So
     * does a URI that the repository does not return an entity for.
     */
    public static IOntProperty create(IOntology ont, IRDFResource resource, IRDFRepository repository) throws OntException, OntNotSupportedException {
        IRDFNamedEntity owlEntity = null;
        if (resource instanceof IRDFNamedEntity)
            owlEntity = (IRDFNamedEntity)resource;
        else if (resource.isURI()) {
            owlEntity = repository.getNamedEntity(resource.getURI());
        }
        if (owlEntity == null) return null;

        String uri = owlEntity.getURI().toString();
        // A cache hit returns before the types are checked, so a second request for the same URI
        // returns the object built the first time.
        if (properties.containsKey(uri)) {
            return properties.get(uri);
        }

        Set<?> types = owlEntity.getTypes();
        // Only owl:ObjectProperty is handled, and any other property kind gives null.
        if (types.contains(OWLVocabulary.ObjectProperty.getLongForm())) {
            IOntObjectProperty objectProperty = createObjectProperty(ont, owlEntity);
            properties.put(uri, objectProperty);
            return objectProperty;
        }
        return null;
    }

    /**
     * Domain and range statements whose object is a blank node are skipped, so only named classes
     * are attached. A null statement list skips that step.
     */
    public static IOntObjectProperty createObjectProperty(IOntology ont, IRDFNamedEntity owlEntity) throws OntException, OntNotSupportedException {
        IOntObjectProperty objectProperty = ont.createObjectProperty(owlEntity.getURI().toString());

        //Add domain
        List<IRDFStatement> domainStm = owlEntity.getStatements(RDFSVocabulary.domain.getLongForm());
        if (domainStm != null) {
            for (IRDFStatement stm : domainStm) {
                IRDFResource objRes = stm.getObject();
                if (objRes.isURI())
                    objectProperty.addDomain(ont.createClass(objRes.getURI().toString()));
            }
        }

        //Add range
        List<IRDFStatement> rangeStm = owlEntity.getStatements(RDFSVocabulary.range.getLongForm());
        if (rangeStm != null) {
            for (IRDFStatement stm : rangeStm) {
                IRDFResource objRes = stm.getObject();
                if (objRes.isURI())
                    objectProperty.addRange(ont.createClass(objRes.getURI().toString()));
            }
        }
        return objectProperty;
    }
}
