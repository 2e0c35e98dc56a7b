/*
 * Validates a repository's vocabulary against the shapes built from that same repository,
 * collecting every result in one report. validate walks each shape's four target kinds, skips
 * resources this shape has already handled, and passes each focus resource to validateEntityShape.
 * That method runs the node-level constraint components and then each property shape that has a
 * path through validatePropertyShape. conformsToShape is a static check that writes no report and
 * stops at the first failing component. getEntityOfResource turns a resource into the entity whose
 * statements are read by path, and getAllTargetInstances gathers class instances across
 * subclasses.
 */
package com.lanvebex.ontology.rdf.shacl.validator;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.shacl.impl.RDFShapeGraphFactory;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFNodeShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFPropertyShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RDFShaclValidator {
    /**
     * Supplies the shapes, the named entities behind URIs and the subclass lookups used when
     * collecting class instances.
     */
    private RDFFileRepository rdfRepository;
    /**
     * Created once and never replaced, so every validate call returns this same object and every
     * constraint component writes into it.
     */
    private RDFValidationReport validationReport;

    public RDFShaclValidator(RDFFileRepository repository) {
        this.rdfRepository = repository;
        this.validationReport = new RDFValidationReport();
    }

    public IRDFValidationReport validate(IRDFVocabulary vocabulary) {
        // Keys of resources already validated by the current shape: the URI for resources that
        // have one, the resource itself for those without.
        ArrayList<IRDFResource> validatedInstances = new ArrayList<>();

        // The shape graph is rebuilt from the repository on every validate call.
        for (IRDFShape shape : RDFShapeGraphFactory.createShapeGraph(rdfRepository).getShapes()) {
            // Cleared per shape, so a resource reached by two shapes is validated by both, while a
            // resource reached twice through one shape is validated once.
            validatedInstances.clear();
            //validate all target nodes
            for (IRDFURI nodeURI : shape.getTargetNodes()) {
                IRDFNamedEntity targetNode = vocabulary.getNamedEntity(nodeURI.toString());
                // A target node URI not found in the vocabulary produces no result, yet it is
                // still recorded below, so the later target kinds of this shape skip it too.
                if (targetNode != null) {
                    validateEntityShape(shape, targetNode, shape.getURI(), targetNode, null, targetNode.getFileName(), targetNode.getLine());
                }
                validatedInstances.add(nodeURI);
            }

            //validate all target class instances
            for (IRDFURI targetClassUri : shape.getTargetClasses()) {
                //All declared instances of the target class and its subclasses
                Set<IRDFEntity> classInstances = getAllTargetInstances(vocabulary, targetClassUri.toString());
                // For example, if ex:a is both a target node and an instance of a target class, it
                // was recorded by URI above and is skipped here.
                for (IRDFEntity instance : classInstances) {
                    if (!alreadyValidatedByShape(instance, validatedInstances)) {
                        validateEntityShape(shape, instance, shape.getURI(), instance, null, instance.getFileName(), instance.getLine());
                        validatedInstances.add(instance.getURI() != null ? instance.getURI() : (IRDFResource) instance);
                    }
                }
            }
            //validate all instances being the subject of "targetSubjectOf" statements
            for (IRDFURI subjectOfUri : shape.getTargetSubjectsOf()) {
                List<IRDFStatement> statements = vocabulary.getStatements(subjectOfUri.toString());
                for (IRDFStatement statement : statements) {
                    IRDFEntity subject = statement.getSubject();
                    if (!alreadyValidatedByShape(subject, validatedInstances)) {
                        // Results are located at the matching statement's file and predicate line,
                        // not at the place where the subject is declared.
                        validateEntityShape(shape, subject, shape.getURI(), statement.getSubject(), null, statement.getFileName(), statement.getPredicateLine());
                        validatedInstances.add(subject.getURI() != null ? subject.getURI() : (IRDFResource) subject);
                    }
                }
            }

            //validate all instances being the object of "targetObjectOf" statements
            for (IRDFURI objectOfUri : shape.getTargetObjectsOf()) {
                List<IRDFStatement> statements = vocabulary.getStatements(objectOfUri.toString());
                for (IRDFStatement statement : statements) {
                    // Same as the subject case, but the object of each matching statement becomes
                    // the focus node.
                    if (!alreadyValidatedByShape(statement.getObject(), validatedInstances)) {
                        validateEntityShape(shape, statement.getObject(), shape.getURI(), statement.getObject(), null, statement.getFileName(), statement.getPredicateLine());
                        validatedInstances.add(statement.getObject().getURI() != null ? statement.getObject().getURI() : statement.getObject());
                    }
                }
            }

        }
        return validationReport;
    }

    /**
     * Checks the same key that validate stores: the URI when present, otherwise the resource
     * compared by equals; the list is scanned linearly.
     */
    private boolean alreadyValidatedByShape(IRDFResource entity, ArrayList<IRDFResource> validatedInstances) {
        IRDFURI uri = entity.getURI();
        if (uri != null) {
            return validatedInstances.contains(uri);
        } else {
            return validatedInstances.contains(entity);
        }

    }

    /**
     * @param entity     : entity to be checked if conform to the shape following the sh:targetNode statement
     * @param shape
     * @param sourceURI  :could be a node shape or property shape URI
     * @param focusNode  : represents the value node of the property shape and its statements
     * @param resultPath
     */
    public void validateEntityShape(IRDFShape shape, IRDFResource entity, IRDFURI sourceURI, IRDFResource focusNode, IRDFURI resultPath, String fileName, int line) {
        // A null entity yields no results and no exception.
        if (entity != null) {
            if (shape instanceof IRDFNodeShape) {
                // Node-level components receive the resource itself rather than its statements, so
                // they can look for present or absent statements on their own.
                List<IRDFConstraintComponent> constraintComponents = shape.getConstraintComponents();
                for (IRDFConstraintComponent constraintComponent : constraintComponents) {
                    constraintComponent.validate(shape, entity, sourceURI, focusNode, resultPath, fileName, line, validationReport);
                }

                // The entity is resolved once and shared by all property shapes; their results
                // carry the node shape's URI as source and the property path as result path.
                List<IRDFPropertyShape> propertyShapes = ((IRDFNodeShape) shape).getPropertyShapes();
                IRDFEntity entityOfResource = getEntityOfResource(entity, rdfRepository);
                for (IRDFPropertyShape propertyShape : propertyShapes) {
                    IRDFURI path = propertyShape.getPath();
                    // Property shapes without a path are skipped without any result.
                    if (path != null) {
                        validatePropertyShape(propertyShape, entityOfResource, path, sourceURI, focusNode, path, fileName, line);
                    }
                }
            } else if (shape instanceof IRDFPropertyShape) {
                // A property shape used directly as a top-level shape checks the targeted
                // resource's statements at its own path.
                IRDFURI path = ((IRDFPropertyShape) shape).getPath();
                if (path != null) {
                    IRDFEntity entityOfResource = getEntityOfResource(entity, rdfRepository);
                    validatePropertyShape((IRDFPropertyShape) shape, entityOfResource, path, sourceURI, focusNode, path, fileName, line);
                }
            }
        }
    }

    private void validatePropertyShape(IRDFPropertyShape shape, IRDFEntity entity, IRDFURI path, IRDFURI shapeUri, IRDFResource focusNode, IRDFURI resultPath, String fileName, int line) {
        // When the resource cannot be resolved to an entity, components still run and receive an
        // empty, unmodifiable list instead of null.
        List<IRDFStatement> statements = Collections.emptyList();
        if (entity != null) {
            statements = entity.getStatements(path.toString());
        }

        List<IRDFConstraintComponent> constraintComponents = shape.getConstraintComponents();
        for (IRDFConstraintComponent constraintComponent : constraintComponents) {
            constraintComponent.validatePropertyValueNodes(shape, statements, shapeUri, focusNode, resultPath, fileName, line, validationReport);
        }

    }

    /**
     * Checks conformance without touching any report and returns false at the first failing
     * component. For a node shape only its own components are checked, not its property shapes;
     * any other shape is cast to a property shape, so it must be one.
     */
    public static boolean conformsToShape(IRDFShape shape, IRDFResource entity, RDFFileRepository rdfRepository) {
        if (shape instanceof IRDFNodeShape) {
            List<IRDFConstraintComponent> constraintComponents = shape.getConstraintComponents();
            for (IRDFConstraintComponent constraintComponent : constraintComponents) {
                if (!constraintComponent.conforms(entity)) {
                    return false;
                }
            }
        } else {
            IRDFPropertyShape propertyShape = (IRDFPropertyShape) shape;
            IRDFURI path = propertyShape.getPath();
            // A property shape without a path is skipped, as validateEntityShape skips it.
            if (path == null) {
                return true;
            }
            // Same empty-list fallback as validatePropertyShape when the resource does not resolve
            // to an entity.
            List<IRDFStatement> statements = Collections.emptyList();
            IRDFEntity entityOfResource = getEntityOfResource(entity, rdfRepository);
            if (entityOfResource != null) {
                statements = entityOfResource.getStatements(path.toString());
            }


            List<IRDFConstraintComponent> constraintComponents = propertyShape.getConstraintComponents();
            for (IRDFConstraintComponent constraintComponent : constraintComponents) {
                if (!constraintComponent.conforms(statements)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Resolves a resource to the entity whose statements can be read: URIs through the repository,
     * blank nodes to their blank-node entity, named entities as they are; anything else gives
     * null, which both callers treat as having no statements.
     */
    private static IRDFEntity getEntityOfResource(IRDFResource entity, RDFFileRepository rdfRepository) {
        if (entity.isURI()) {
            return rdfRepository.getNamedEntity(entity.getURI());
        } else if (entity.isBlankNode()) {
            return entity.getBlankNode();
        } else if (entity instanceof IRDFNamedEntity) {
            return (IRDFNamedEntity) entity;
        } else {
            return null;
        }

    }

    /**
     * Get all instances of a class even those defined in subclasses of this class
     *
     * @param classUri
     */
    private Set<IRDFEntity> getAllTargetInstances(IRDFVocabulary vocabulary, String classUri) {
        // The set drops an instance reached again through another subclass when it is equal to one
        // already collected, and the visited list is shared across the whole recursion.
        Set<IRDFEntity> instances = new HashSet<>();
        ArrayList<String> visitedClasses = new ArrayList<>();
        getAllTargetInstances(vocabulary, classUri, instances, visitedClasses);
        return instances;
    }

    private void getAllTargetInstances(IRDFVocabulary vocabulary, String classUri, Set<IRDFEntity> instances, ArrayList<String> visitedClasses) {
        // The visited check stops recursion on subclass cycles: with A a subclass of B and B a
        // subclass of A, starting at B visits B, then A, then finds B visited and stops.
        if (!visitedClasses.contains(classUri)) {
            visitedClasses.add(classUri);

            Set<IRDFEntity> localClassInstances = vocabulary.getClassInstances(classUri);
            for (IRDFEntity instance : localClassInstances) {
                // Named instances are swapped for the repository's entity with the same URI, so
                // later statement reads come from the repository; blank-node instances are kept as
                // given.
                if (instance instanceof IRDFNamedEntity) {
                    instances.add(rdfRepository.getNamedEntity(((IRDFNamedEntity) instance).getURI()));
                } else {
                    instances.add(instance);
                }
            }

            // Subclasses come from the repository, not the vocabulary, and each one is searched
            // depth first.
            Set<String> subClasses = rdfRepository.getSubClasses(classUri.toString());

            for (String subClass : subClasses) {
                getAllTargetInstances(vocabulary, subClass, instances, visitedClasses);
            }
        }

    }


}
