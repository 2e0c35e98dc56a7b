package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;
import com.lanvebex.ontologyitf.exception.OntDuplicatedIdentifierException;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class is used as helper for the OWL parsing process.
 * It encapsulates most of access to ontology information, to reuse 
 * definitions and factorize some processing. 
 */
public class OWLParserUtil {
    
    private IOntology ontology;
    
    /**
     * Both stay null until initOntology runs.
     */
    private IOntClass thingClass;   // reference to avoid repetitive search 
    private IOntClass nothingClass; // reference to avoid repetitive search 
    
    /**
     * Keyed by the raw IRI string, so the same string always yields the same IRI instance.
     */
    private Hashtable<String,IRI> allIRIs;
    private Namespace baseNamespace;
    /**
     * Namespaces are keyed by alias here and by full namespace string in completeNamespaces. A
     * repeated key replaces the earlier entry.
     */
    private Hashtable<String,Namespace> namespaces;
    private Hashtable<String,Namespace> completeNamespaces;
    
    // entities
    private static int anonymousIndividualCound = 0;
    /**
     * Long-form IDs declared during this parse, one set per entity kind. They let clashes between
     * kinds be detected without querying the ontology.
     */
    private HashSet<String> allClasses;
    private HashSet<String> allObjectProperties;
    private HashSet<String> allDataProperties;
    private HashSet<String> allAnnotationProperties;
    private HashSet<String> allRDFProperties;
    private HashSet<String> allNamedIndividuals;
    private HashSet<String> allDatatypes;
    /**
     * When true, lookups also fall back to the ontology, so entities from imported ontologies are
     * found.
     */
    private boolean existsImportedOntologies;
    
    public OWLParserUtil(IOntology ontology) {
        
        this.ontology = ontology;
        thingClass = null;
        nothingClass = null;
        allIRIs = new Hashtable<String,IRI>();
        namespaces = new Hashtable<String,Namespace>();
        completeNamespaces = new Hashtable<String,Namespace>();
        allClasses = new HashSet<String>();
        allObjectProperties = new HashSet<String>();
        allDataProperties = new HashSet<String>();
        allAnnotationProperties = new HashSet<String>();
        allRDFProperties = new HashSet<String>();
        allNamedIndividuals = new HashSet<String>();
        allDatatypes = new HashSet<String>();
        
        existsImportedOntologies = false;
    }
    
    /**
     * Registers owl:Thing and owl:Nothing as local classes, so a later createClass for either
     * returns the same instance.
     */
    public void initOntology() throws OntException {
        // create reference classes to avoid repetitive search
        IRI iri = IRIImpl.create(Namespace.OWL, OWLVocabulary.Thing.name());
        thingClass = ontology.createClass(iri.getLongForm());
        allClasses.add(iri.getLongForm());
            
        iri = IRIImpl.create(Namespace.OWL, OWLVocabulary.Nothing.name());
        nothingClass = ontology.createClass(iri.getLongForm());
        allClasses.add(iri.getLongForm());
    }
    
    public IOntClass getThingClass() {
        return thingClass;
    }
    
    public IOntClass getNothingClass() {
        return nothingClass;
    }

    public Namespace getBaseNamespace() {
        return baseNamespace;
    }
    
    public void setOntologyBaseNamespace(Namespace base) {
        this.baseNamespace = base;
        // set ontology entityID
        String entityID = base.getNamespace();
        if (entityID.contains("#")) {
            entityID = entityID.substring(0, entityID.lastIndexOf("#"));
        }
        ontology.setURI(entityID);
    }

    public void addNamespace(Namespace namespace) {
        namespaces.put(namespace.getAlias(), namespace);
        completeNamespaces.put(namespace.getNamespace(), namespace);
    }
    
    public Collection<Namespace> getNamespaces() {
        return namespaces.values();
    }

    /**
     * Returns the IRI of a resource. Attribute parameter can be rdf:about or
     * rdf:ID (this is the way to differentiate the resource that have to be
     * defined).
     * 
     * @param attribute
     *            rdf:ID or rdf:about
     * @param value
     *            the value of ID or about attribute.
     * @param line
     *            the parsing line.
     * @param column
     *            the parsing column.
     * @return the IRI of a resource
     * @throws OWLMalFormedIRIException
     */
    public IRI getIRI(String attribute, String value, int line, int column) throws OWLMalFormedIRIException {
        if (attribute.equals(RDFVocabulary.ID.getShortForm())) {
            // prefix the ID value with base and add a #
            if (!IRIImpl.isAbsoluteIRI(value)) {
                value = baseNamespace.getNamespace() + "#" + value;
            }
            return createIRI(value, line, column);
        } else if (attribute.equals(RDFVocabulary.about.getShortForm())) {
            // prefix the about value with base
            if (!IRIImpl.isAbsoluteIRI(value)) {
                value = baseNamespace.getNamespace() + value;
            }
            return createIRI(value, line, column);
        }
        return null;
    }
    
    public IRI getResourceIRI(String attribute, String value, int line, int column) throws OWLMalFormedIRIException {
        // Only rdf:resource is resolved, in the same way as rdf:about; any other attribute returns
        // null.
        if (attribute.equals(RDFVocabulary.resource.getShortForm())) {
            // prefix the resource value with base
            if (!IRIImpl.isAbsoluteIRI(value)) {
                value = baseNamespace.getNamespace() + value;
            }
            return createIRI(value, line, column);
        }
        return null;
    }
    
    public XSDVocabulary getXsdType(String attribute, String value, int line, int column) throws IllegalArgumentException {
        if (attribute.equals(RDFVocabulary.datatype.getShortForm())) {
            // If the value cannot be built into an IRI or is not a known XSD IRI, the raw string
            // is looked up instead.
            try {
                return XSDVocabulary.valueOf(IRIImpl.create(value, line ,column));
            } catch (Exception e) {
                return XSDVocabulary.getTypeFromString(value);
            }
        }
        return null;
    }
    
    public IOntLiteral getLiteral(Map<String, String> attributes, int line, int column) throws OWLMalFormedIRIException, OntException {
        // A literal is always returned, even with null attributes. The type and language are set
        // only when their attributes are present.
        IOntLiteral result = ontology.createLiteral();
        if (attributes != null && attributes.containsKey(RDFVocabulary.datatype.getShortForm())) {
            IRIImpl datatype = IRIImpl.create(attributes.get(RDFVocabulary.datatype.getShortForm()), line, column);

            result.setType(createDatatype(datatype).getURI());
        }
        if (attributes != null && attributes.containsKey("xml:lang")) {
            result.setLang(attributes.get("xml:lang"));
        }
        return result;
    }

    /**
     * Method to return a new identifier to create anonymous individual.
     * 
     * @return the value of the new anonymous individual.
     */
    public static int createNewCount() {
        // The counter is static, so numbering continues across parser instances; the first value
        // is 1.
        anonymousIndividualCound++;
        return anonymousIndividualCound;
    }
    
    private void throwDuplicatedIDException(IRI iri) throws OntDuplicatedIdentifierException {
        String msg = "\""+iri.toString()+"\" is already used for another resource";
        throw new OntDuplicatedIdentifierException(msg);
    }
    
    /**
     * Create an OWL Class in ontology. If it already exists with the given
     * IRI, then method returns the reference.
     * 
     * @param iri
     *            the IRI of the class to create.
     * @return the ontology Class.
     * @throws OntException
     *                if the IRI is also used in another entity declaration.
     */
    public IOntClass createClass(IRI iri) throws OntException {
        // first, test inside the local ontology resources
        String id = iri.getLongForm();
        // Order: local declarations, then imported entities, then clashes with other kinds, then
        // creation. Because an existing class is returned before the clash test, declaring it
        // again is not an error.
        if (allClasses.contains(id)) {
            return ontology.getClass(id);
        }
        IOntClass classe = null;
        // if not found, test in imported ontologies, if it exists
        if (existsImportedOntologies) {
            classe = ontology.getClass(id);
            if(classe != null) {
                return classe;
            }
        }
        // test if exists some Object/Data/named individual property with the same name
        if(isDataProperty(id) || isObjectProperty(id) || isNamedIndividual(id)) {
            throwDuplicatedIDException(iri);
        }
        // Finally create new class
        classe = ontology.createClass(id);
        allClasses.add(id);
        return classe;
    }
    
    /**
     * Search class exists in ontology with the given IRI.
     * @param id the class to search.
     * @return true if class exist, false otherwise.
     */
    public boolean isClass(String id) {
        // The ontology is consulted only when imports exist. Otherwise only this parse's
        // declarations count.
        if (existsImportedOntologies) {
            return allClasses.contains(id) || ontology.getClass(id) != null;
        }
        return allClasses.contains(id);
    }

    /**
     * Create an OWL ObjectProperty in ontology. If it already exists with the given
     * IRI, then method returns the reference.
     * 
     * @param iri
     *            the IRI of the property to create.
     * @return the ontology ObjectProperty.
     * @throws OntException
     *                if the IRI is also used in another entity declaration.
     * @throws OntNotSupportedException 
     */
    public IOntObjectProperty createObjectProperty(IRI iri) throws OntException, OntNotSupportedException {
        // first, test inside the local ontology resources
        String id = iri.getLongForm();
        if (allObjectProperties.contains(id)) {
            return ontology.getObjectProperty(id);
        }
        IOntObjectProperty property = null;
        // if not found, test in imported ontologies, if it exists
        if (existsImportedOntologies) {
            property = ontology.getObjectProperty(id);
            if(property != null) {
                return property;
            }
        }
        // test if exists some Class/Data/named individual property with the same name
        if(isDataProperty(id) || isClass(id) || isNamedIndividual(id) ) {
            throwDuplicatedIDException(iri);
        }
        // test if exists some Annotation/Data properties with same name
        if(allDataProperties.contains(id) || allAnnotationProperties.contains(id) ) {
            System.out.println("OWL Full");
            throwDuplicatedIDException(iri);
        }
        property = ontology.createObjectProperty(id);
        allObjectProperties.add(id);
        return property;
    }
    
    /**
     * Search ObjectProperty exists in ontology with the given IRI.
     * @param id the property to search.
     * @return true if property exist, false otherwise.
     */
    public boolean isObjectProperty(String id) {
        if (existsImportedOntologies) {
            return allObjectProperties.contains(id) || ontology.getObjectProperty(id) != null;
        }
        return allObjectProperties.contains(id);
    }
    
    /**
     * Create an OWL data property in ontology. If it already exists with the given
     * IRI, then method returns the reference.
     * 
     * @param iri
     *            the IRI of the data property to create.
     * @return the ontology data property.
     * @throws OntException
     *                if the IRI is also used in another entity declaration.
     * @throws OntNotSupportedException 
     */
    public IOntDataProperty createDataProperty(IRI iri) throws OntException, OntNotSupportedException {
        // first, test inside the local ontology resources
        String id = iri.getLongForm();
        if (allDataProperties.contains(id)) {
            return ontology.getDataProperty(id);
        }
        IOntDataProperty property = null;
        // if not found, test in imported ontologies, if it exists
        if (existsImportedOntologies) {
            property = ontology.getDataProperty(id);
            if(property != null) {
                return property;
            }
        }
        // test if exists some Class/Object/named individual property with the same name
        if(isClass(id) || isNamedIndividual(id) || isObjectProperty(id)) {
            throwDuplicatedIDException(iri);
        }
        // test if exists some Annotation/Object properties with same name
        if(allObjectProperties.contains(id) || allAnnotationProperties.contains(id) ) {
            System.out.println("OWL Full");
            throwDuplicatedIDException(iri);
        }
        property = ontology.createDataProperty(id);
        allDataProperties.add(id);
        return property;
    }
    
    /**
     * Search DataProperty exists in ontology with the given IRI.
     * @param id the property to search.
     * @return true if property exist, false otherwise.
     */
    public boolean isDataProperty(String id) {
        if (existsImportedOntologies) {
            return allDataProperties.contains(id) || ontology.getDataProperty(id) != null;
        }
        return allDataProperties.contains(id);
    }
    
    public IOntAnnotationProperty createAnnotationProperty(IRI iri) throws OntException, OntNotSupportedException {
        // first, test inside the local ontology resources
        String id = iri.getLongForm();
        if (allAnnotationProperties.contains(id)) {
            return ontology.getAnnotationProperty(id);
        }
        IOntAnnotationProperty property = null;
        // if not found, test in imported ontologies, if it exists
        if (existsImportedOntologies) {
            property = ontology.getAnnotationProperty(id);
            if(property != null) {
                return property;
            }
        }
        // test if exists some Class/named individual property with the same name
        if(isClass(id) || isNamedIndividual(id)) {
            throwDuplicatedIDException(iri);
        }
        // test if exists some Object/Data properties with same name
        if(allObjectProperties.contains(id) || allDataProperties.contains(id) ) {
            System.out.println("OWL Full");
            throwDuplicatedIDException(iri);
        }
        property = ontology.createAnnotationProperty(id);
        allAnnotationProperties.add(id);
        return property;
    }
    
    /**
     * Search AnnotationProperty exists in ontology with the given IRI.
     * @param id the property to search.
     * @return true if property exist, false otherwise.
     */
    public boolean isAnnotationProperty(String id) {
        if (existsImportedOntologies) {
            return allAnnotationProperties.contains(id) || ontology.getAnnotationProperty(id) != null;
        }
        return allAnnotationProperties.contains(id);
    }

    /**
     * Create OWL Named Individual in ontology. If it already exists with the given
     * IRI, then method returns the reference.
     * 
     * @param iri
     *            the IRI of the named individual to create.
     * @return the ontology named individual, or null if the IRI is reserved vocabulary.
     * @throws OntException
     *                if the IRI is also used in another entity declaration.
     */
    public IOntNamedIndividual createNamedIndividual(IRI iri) throws OntException {
        String id = iri.getLongForm();
        // test if not an OWL reserved identifier
        if (!iri.isReservedVocabulary()) {
            // first, test inside the local ontology resources
            if (allNamedIndividuals.contains(id)) {
                return ontology.getNamedIndividual(id);
            }
            // if not found, test in imported ontologies, if it exists
            IOntNamedIndividual individual = null;
            if (existsImportedOntologies) {
                individual = ontology.getNamedIndividual(id);
                if(individual != null) {
                    return individual;
                }
            }
            // test if exists some others entities with the same name
            if(isDataProperty(id) || isClass(id) || isObjectProperty(id) || isAnnotationProperty(id)) {
                throwDuplicatedIDException(iri);
            }
            // Finally create new named individual
            individual = ontology.createNamedIndividual(id);
            allNamedIndividuals.add(id);
            return individual;
        }
        return null;
    }
    
    /**
     * Search NamedIndividual exists in ontology with the given IRI.
     * @param id the named individual to search.
     * @return true if named individual exist, false otherwise.
     */
    public boolean isNamedIndividual(String id) {
        if (existsImportedOntologies) {
            return allNamedIndividuals.contains(id) || ontology.getNamedIndividual(id) != null;
        }
        return allNamedIndividuals.contains(id);
    }
    
    public IOntRDFProperty createRDFProperty(IRI iri) throws OntException, OntNotSupportedException {
        String id = iri.getLongForm();
        // first, test inside the local ontology resources
        if (allRDFProperties.contains(id)) {
            return ontology.getRDFProperty(id);
        }
        IOntRDFProperty property = null;
        // if not found, test in imported ontologies, if it exists
        if (existsImportedOntologies) {
            property = ontology.getRDFProperty(id);
            if(property != null) {
                return property;
            }
        }
        // test if exists some Classes/named individual property with the same name
        if(isClass(id) || isNamedIndividual(id)) {
            throwDuplicatedIDException(iri);
        }
        // test if exists some classes with the same name
        if(allClasses.contains(id)) {
            throwDuplicatedIDException(iri);
        }
        property = ontology.createRDFProperty(id);
        allRDFProperties.add(id);
        return property;
    }
    
    /**
     * Search RDFProperty exists in ontology with the given IRI.
     * @param id the property to search.
     * @return true if property exist, false otherwise.
     */
    public boolean isRDFProperty(String id) {
        if (existsImportedOntologies) {
            return allRDFProperties.contains(id) || ontology.getRDFProperty(id) != null;
        }
        return allRDFProperties.contains(id);
    }

    /**
     * create a new Anonymous Individual with a generated identifier.
     * @return the anonymous individual
     * @throws OntNotSupportedException 
     */
    public IOntAnonymousIndividual createAnonymousIndividual() throws OntException, OntNotSupportedException {
        String iri = "_:" + getBaseNamespace().getNamespace()+"newid"+createNewCount();
        return ontology.createAnonymousIndividual(iri);
    }

    /**
     * create a new IRI form an IRI string representation.
     * @param iriString the IRI string
     * @param line const parsing value
     * @param column const parsing value
     * @return the IRI
     * @throws OWLMalFormedIRIException
     */
    public IRI createIRI(String iriString, int line, int column) throws OWLMalFormedIRIException {
        // Only the first call for a string builds and validates it; its line and column appear in
        // any error. A malformed string throws and is not cached.
        if (!allIRIs.containsKey(iriString)) {
            allIRIs.put(iriString, IRIImpl.create(iriString, line, column));
        }
        return allIRIs.get(iriString);
    }
        
    /**
     * Create an {@link IOntDatatype}
     * 
     * @param iri
     *            the IRI of the datatype to create.
     * @return the ontology datatype.
     * @throws OntException
     *                if the IRI is also used in another entity declaration.
     * @throws OntNotSupportedException 
     */
    public IOntDatatype createDatatype(IRI iri) throws OntException, OntNotSupportedException {
        IOntDatatype result = null;
        // Built-in simple datatypes are returned without being registered. An
        // IllegalArgumentException marks a non-simple datatype, which is then handled like any
        // other entity.
        try {
            // first test if it's simple datatype
            result = OntSimpleDatatype.valueOf(iri);
        } catch (IllegalArgumentException e) {
            // then, test inside the local ontology resources
            String id = iri.getLongForm();
            if (allDatatypes.contains(id)) {
                return ontology.getDatatype(id);
            }
            // if not found, test in imported ontologies, if it exists
            if (existsImportedOntologies) {
                result = ontology.getDatatype(id);
                if (result != null) {
                    return result;
                }
            }
            // test if exists some other entity with the same name
            if(isClass(id) || isDataProperty(id) || isObjectProperty(id)|| isNamedIndividual(id)) {
                throwDuplicatedIDException(iri);
            }
            result = ontology.createDatatype(id);
            allDatatypes.add(id);
        }
        return result;
    }

    /**
     * Must be set before lookups run, or entities from imported ontologies are not seen and may be
     * recreated or reported as clashes.
     */
    public void setExistsImportedOntologies(boolean existsImport) {
        existsImportedOntologies = existsImport;
    }

}
