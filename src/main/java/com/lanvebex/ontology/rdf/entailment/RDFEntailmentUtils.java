/*
 * Applies RDFS rule 9: each declared type of an entity is resolved in the repository, and all its
 * transitive super classes are added as inferred types. The entity's super properties then get the
 * same treatment, so a protected-property type propagates. A static set of processed named-entity
 * URIs, shared by all callers until init() clears it, runs each named entity once and stops
 * subPropertyOf cycles.
 */
package com.lanvebex.ontology.rdf.entailment;

import com.lanvebex.ontology.rdf.impl.RDFEntity;
import com.lanvebex.ontology.rdf.impl.RDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RDFEntailmentUtils {

    private static HashSet<String> alreadyEntailed = new HashSet<String>();

    public static void init() {
        alreadyEntailed.clear();
    }

    public static void inferEntailedTypesUsingRDFS9(RDFEntity namedEntity, IRDFRepository repository) {

        // Entities that are not named have no URI to record, so they are processed on every call.
        if (!(namedEntity instanceof IRDFNamedEntity)
            || !alreadyEntailed.contains(((IRDFNamedEntity)namedEntity).getURI().toString())) {
            //Named entity
            if (namedEntity instanceof IRDFNamedEntity) {
                // Marked before the work, so recursion that returns here through a super-property
                // cycle stops at once.
                alreadyEntailed.add(((IRDFNamedEntity)namedEntity).getURI().toString());
            }
            // A copy is iterated because addInferredType adds keys to this same types map.
            // Example: type Dog, with Dog subClassOf Animal subClassOf Thing, adds Animal and
            // Thing.
            for (IRDFURI stringIRDFURIEntry : new HashSet<>(namedEntity.getTypes())) {
                RDFNamedEntity typeOfNamedEntity = repository.getNamedEntity(stringIRDFURIEntry);
                if (typeOfNamedEntity != null) {
                    // Get all super classes
                    Set<IRDFURI> allSuperClasses = repository.getAllSuperClasses(typeOfNamedEntity, new ArrayList<>());
                    if(allSuperClasses !=null){
                        for (IRDFURI superClass : allSuperClasses) {
                            namedEntity.addInferredType(superClass,
                                                        namedEntity.getTypeStatement(stringIRDFURIEntry.toString()),
                                                        RDFS_RULES.RDFS9);
                        }
                    }
                }
            }

            //now check whether type values has a super property which its type is dskern:ProtectedProperty
            inferProtectedProperty(namedEntity, repository);
        }
    }

    private static void inferProtectedProperty(RDFEntity namedEntity, IRDFRepository repository) {
        //now check the super properties
        List<IRDFStatement> superProperties = namedEntity.getStatements(RDFSVocabulary.subPropertyOf.getLongForm());
        if (superProperties != null) {
            for (IRDFStatement st : superProperties) {
                IRDFResource object = st.getObject();
                if (object.isURI()) {
                    RDFNamedEntity superProperty = repository.getNamedEntity(object.getURI());
                    // The super property is processed first so that its own inferred types exist
                    // before they are inspected, which carries the protected type up a
                    // subPropertyOf chain.
                    inferEntailedTypesUsingRDFS9(superProperty, repository);
                    if (superProperty.getTypes().contains("http://www.3ds.com/RDF/Corpus/Kernel/ProtectedProperty")) {
                        //infer our rule
                        //add triple for our inferred rule
                        namedEntity.addInferredType(IRDFRepository.dskernProtectedPropertyURI, null, null);
                    }

                }
            }
        }
    }
}
