/*
 * Shared vocabulary constants plus the lookups offered by a repository of loaded vocabularies.
 * Full term IRIs are plain strings made by joining a namespace base with a local name. The RDFURI
 * constants hold the same kind of term, split into prefix, namespace and local name. The methods
 * check that a vocabulary exists, test whether a type is defined by a vocabulary, resolve a URI to
 * its named entity and collect a class's super-class URIs.
 */
package com.lanvebex.ontology.rdf.itfs;

import com.lanvebex.ontology.rdf.impl.RDFNamedEntity;
import com.lanvebex.ontology.rdf.impl.RDFURI;

import java.util.ArrayList;
import java.util.Set;

public interface IRDFRepository 
{
    
    /**
     * Namespace bases; each ends in # or /, so appending a local name yields a full IRI.
     */
    public final static String rdfURI = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    public final static String rdfsURI = "http://www.w3.org/2000/01/rdf-schema#";
    public final static String owlURI = "http://www.w3.org/2002/07/owl#";
    public final static String xsdURI = "http://www.w3.org/2001/XMLSchema#";
    public final static String dskernURI = "http://www.3ds.com/RDF/Corpus/Kernel/";
    public final static String dsbaseURI = "http://www.3ds.com/RDF/Corpus/dsbase/";
    public final static String ds6wURI = "http://www.3ds.com/vocabularies/ds6w/";
    public final static String dcterms = "http://purl.org/dc/terms/";
    
    /**
     * Interface fields are implicitly public static final, so these joined strings are
     * compile-time constants; for example, rdfURI plus "type" gives the full rdf:type IRI.
     */
    public final static String rdf_type = rdfURI+"type";
    public final static String rdfs_subClassOf = rdfsURI+"subClassOf";
    public final static String rdfs_subPropertyOf = rdfsURI+"subPropertyOf";
    public final static String rdfs_domain = rdfsURI+"domain";
    public final static String rdfs_range = rdfsURI+"range";
    
    public final static String dskern_Sparse = dskernURI+"Sparse";
    public final static String dskern_fragment = dskernURI+"fragment";
    public final static String dskern_privateFragment = dskernURI+"privateFragment";
    public final static String dskern_protectedFragment = dskernURI+"protectedFragment";
    public final static String dskern_extends = dskernURI+"extends";
    public final static String ds6wURI_extends = ds6wURI+"extends";
    public final static String dskern_isDefinedBy = dskernURI+"isDefinedBy";
    public final static String dskern_ProtectedProperty = dskernURI+"ProtectedProperty";
    /**
     * These two end in a dot rather than a full local name, so they are string stems, not complete
     * terms.
     */
    public final static String dskern_command_start = dskernURI+"command.";
    public final static String dskern_errormsg_start = dskernURI+"ErrorMsg.";
    
    public final static String dskern_dependsOn = dskernURI+"dependsOn";
    public final static String dskern_vocabulary = dskernURI+"vocabulary";
    public final static String dskern_upgrade = dskernURI+"upgrade";
    public final static String dskern_exposition = dskernURI+"exposition";
    public final static String dskern_pathElement = dskernURI+"pathElement";
    
    public final static String dcterms_isreplacedby = dcterms + "isReplacedBy";
    
    public final static String dsbase_isManagedByUser = dsbaseURI+"isManagedByUser";
    public final static String ds6wURI_forFederation = ds6wURI+"forFederation";
    public final static String dsbase_IndexComputedField = dsbaseURI+"IndexComputedField";
    
    public final static String dsbase_IndexFlatteningField = dsbaseURI+"IndexFlatteningField";
    public final static String dsbase_computedFieldOper = dsbaseURI+"computedFieldOper";
    
    /**
     * Unlike the string constants above, these are RDFURI objects created once when the interface
     * is initialized and shared by every user; each is given a prefix, a namespace base and a
     * local name.
     */
    public static final RDFURI rdfPropertyURI = new RDFURI("rdf", rdfURI, "Property");
    public static final RDFURI rdfsClassURI = new RDFURI("rdfs", rdfsURI, "Class");
    public static final RDFURI owlClassURI = new RDFURI("owl", owlURI, "Class");
    public static final RDFURI rdfsLiteralURI = new RDFURI("rdfs", rdfsURI, "Literal");
    public static final RDFURI rdfsDatatypeURI = new RDFURI("rdfs", rdfsURI, "Datatype");
    public static final RDFURI owlRestrictionURI = new RDFURI("owl", owlURI, "Restriction");
    public static final RDFURI xsdStringURI = new RDFURI("xsd", xsdURI, "string");
    public static final RDFURI xsdIntegerURI = new RDFURI("xsd", xsdURI, "integer");
    public static final RDFURI xsdDecimalURI = new RDFURI("xsd", xsdURI, "decimal");
    public static final RDFURI xsdDoubleURI = new RDFURI("xsd", xsdURI, "double");
    
    public static final RDFURI dskernProtectedPropertyURI = new RDFURI("dskern", dskernURI, "ProtectedProperty");
    public static final RDFURI dsbaseHasCharacteristicURI = new RDFURI("dsbase", dsbaseURI, "hasCharacteristic");
    public static final RDFURI dsbaseCharacteristicPropertyURI = new RDFURI("dsbase", dsbaseURI, "CharacteristicProperty");
    
    public boolean vocabularyExists(String prefixedName);
    public boolean isDefinedByVocabulary(String type, String prefixedVocabName);
    /**
     * Returns the concrete RDFNamedEntity class, not the IRDFNamedEntity interface, so callers
     * depend on the implementation type.
     */
    public RDFNamedEntity getNamedEntity(IRDFURI uri);
    /**
     * The result is a set, so a super-class reached along several paths appears only once; the
     * caller also passes in an ArrayList of super-class URI strings already visited.
     */
    public Set<IRDFURI> getAllSuperClasses(IRDFNamedEntity aClass, ArrayList<String> visitedSuperClassURI);
}
