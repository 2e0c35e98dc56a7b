/*
 * Turns SHACL shape declarations found in RDF vocabularies into a shape graph of node and property
 * shape objects with their constraint components. createShapeGraph walks the repository's current
 * vocabulary and then each loaded one, and hands every named sh:NodeShape and sh:PropertyShape
 * instance to the three-argument createShape. createShape fills targets, constraints, severity and
 * message, and calls itself again for nested sh:property and sh:or members, using
 * getEntityOfResource to reach named or blank nodes. Any exception raised while building a shape,
 * including the one thrown for sh:deactivated, means that shape is left out by whichever caller
 * started it.
 */
package com.lanvebex.ontology.rdf.shacl.impl;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.shacl.components.RDFCardinalityConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.components.RDFClassConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.components.RDFDatatypeConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.components.RDFHasValueConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.components.RDFInConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.components.RDFOrConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.components.RDFPatternConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.components.RDFValueRangeConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFPropertyShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShapesGraph;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationResult;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;

import java.util.List;
import java.util.Set;

/**
 * Stateless holder of static helpers; the only shared state is the shape graph and repository
 * passed down through the calls.
 */
public class RDFShapeGraphFactory {
        
    /**
     * Creates a Shape Graph based on :
     *  - the current vocabulary
     *  - the loaded vocabularies
     * @return IRDFShapesGraph
     */
    public static IRDFShapesGraph createShapeGraph(RDFFileRepository fileRepository) {
        // One graph collects the shapes of every vocabulary, so its list holds the current
        // vocabulary's shapes first, then those of each loaded vocabulary in iteration order.
        RDFShapesGraph shapeGraph = new RDFShapesGraph();
        // loop over vocabularies
        createVocabularyShapes(fileRepository.getCurrentVocabulary(), fileRepository, shapeGraph);
        // Shapes are not merged across vocabularies, so a shape declared in two vocabularies is
        // added twice.
        for (IRDFVocabulary vocabulary : fileRepository.getLoadedVocabularies()) {
            createVocabularyShapes(vocabulary, fileRepository, shapeGraph);
        }
        
        // The graph is returned even when no shape was found, in which case its list is empty.
        return shapeGraph;
    }
    
    
    /**
     * Builds the shape graph by walking through the vocabulary
     */
    private static void createVocabularyShapes(IRDFVocabulary vocabulary, RDFFileRepository fileRepository, RDFShapesGraph shapeGraph) {
        // loop on "sh:NodeShapes"
        Set<IRDFEntity> nodeShapes = vocabulary.getClassInstances(SHACLVocabulary.NodeShape.getLongForm());
        // All node shapes of a vocabulary are processed before any of its property shapes, which
        // fixes their order in the graph.
        for (IRDFEntity node : nodeShapes) {
            // Blank-node shapes are skipped here but can still be built when another shape reaches
            // them through sh:property or sh:or.
            if (!(node instanceof IRDFNamedEntity)) {
                continue; // We only accept named sh:NodeShape
            }
            // Building a shape fails on deactivation, on an unparsable sh:minCount or sh:maxCount,
            // or on any other runtime error, and the catch below drops only that one shape.
            try {
                IRDFShape nodeshape = createShape(node, fileRepository, false);
                shapeGraph.addShape(nodeshape);
            }
            catch (Exception ex) {
                // not an actual Shape
                continue;
            }
        }
        
        // loop on "sh:PropertyShape"
        Set<IRDFEntity> propertyShapes = vocabulary.getClassInstances(SHACLVocabulary.PropertyShape.getLongForm());
        // A named property shape that is also referenced by a node shape's sh:property is built
        // twice: once here as a top-level shape and once nested inside the node shape, as two
        // separate objects.
        for (IRDFEntity property : propertyShapes) {
            if (!(property instanceof IRDFNamedEntity)) {
                continue; // We only accept named sh:PropertyShape
            }
            // The flag is forced to true because membership in sh:PropertyShape already decides
            // the kind, without looking at sh:path.
            try {
                IRDFShape propertyshape = createShape(property, fileRepository, true);
                shapeGraph.addShape(propertyshape);
            }
            catch (Exception ex) {
                // not a Shape
                continue;
            }
        }
    }
    
    
    /**
     * Parses a IRDFEntity to grab its information and stores them in a new IRDFShape
     */
    private static IRDFShape createShape(IRDFEntity entity, RDFFileRepository fileRepository, boolean isPropertyShape) throws Exception {
        // Only the first sh:deactivated value is checked, and only when it is a literal whose text
        // lower-cases to "true", so "TRUE" deactivates the shape while a URI or "1" does not.
        RDFShape shape = null;
        
        // check for sh:deactivated
        List<IRDFStatement> stmtDeactivated = entity.getStatements(SHACLVocabulary.deactivated.getLongForm());
        if (!stmtDeactivated.isEmpty()) {
            IRDFResource deactivated = stmtDeactivated.get(0).getObject();
            // Throwing instead of returning null lets every caller treat a deactivated shape
            // exactly like a malformed one and skip it.
            if (deactivated.isLiteral() && deactivated.getLiteral().getValue().toLowerCase().equals("true")) {
                throw new Exception("Shape is deactivated");
            }
        }
        
        // The caller decides the kind: top-level loops use the class of the entity, nested
        // sh:property members are always property shapes, and sh:or members go through the
        // two-argument overload.
        if (isPropertyShape) {
            shape = new RDFPropertyShape();
            retrievePropertyShape(entity, (RDFPropertyShape) shape);
        }
        else {
            shape = new RDFNodeShape();
            //retrieve sh:property values
            List<IRDFStatement> stmtProperties = entity.getStatements(SHACLVocabulary.property.getLongForm());
            // Each sh:property value is built recursively; a member that fails or is deactivated
            // is left out while the node shape itself still succeeds.
            for (IRDFStatement stmtProperty : stmtProperties) {
                IRDFResource objProperty = stmtProperty.getObject();
                // A literal value gives a null entity here, and the call inside the try then
                // throws, so that value is skipped as well.
                IRDFEntity propertyEntity = getEntityOfResource(objProperty, fileRepository);
                try {
                    IRDFShape propertyshape = createShape(propertyEntity, fileRepository, true);
                    ((RDFNodeShape) shape).addPropertyShape((IRDFPropertyShape) propertyshape);
                }
                catch (Exception ex) {
                    continue;
                }
            }
        }
        //store base shape information
        if (entity instanceof IRDFNamedEntity || entity.isURI()) {
            // Blank-node shapes get no URI, so they keep whatever value RDFShape starts with.
            shape.setURI(entity.getURI());
        }
        
        //retrieve sh:targetNode values
        List<IRDFStatement> stmtTargetNodes = entity.getStatements(SHACLVocabulary.targetNode.getLongForm());
        // Only URI objects are kept as targets, and this rule holds for all four target kinds
        // below; literal or blank-node objects are ignored.
        for (IRDFStatement stmtTargetNode : stmtTargetNodes) {
            IRDFResource objTarget = stmtTargetNode.getObject();
            if (objTarget.isURI()) {
                shape.addTargetNode(objTarget.getURI());
            }
        }
        
        //retrieve sh:targetClass values
        List<IRDFStatement> stmtTargetClasses = entity.getStatements(SHACLVocabulary.targetClass.getLongForm());
        for (IRDFStatement stmtTargetClass : stmtTargetClasses) {
            IRDFResource objTarget = stmtTargetClass.getObject();
            if (objTarget.isURI()) {
                shape.addTargetClass(objTarget.getURI());
            }
        }
        
        //retrieve sh:targetSubjectsOf values
        List<IRDFStatement> stmtTargetSubjectsOf = entity.getStatements(SHACLVocabulary.targetSubjectsOf.getLongForm());
        for (IRDFStatement stmtTargetSubjectOf : stmtTargetSubjectsOf) {
            IRDFResource objTarget = stmtTargetSubjectOf.getObject();
            if (objTarget.isURI()) {
                shape.addTargetSubjectOf(objTarget.getURI());
            }
        }
        
        //retrieve sh:targetObjectsOf values
        List<IRDFStatement> stmtTargetObjectsOf = entity.getStatements(SHACLVocabulary.targetObjectsOf.getLongForm());
        for (IRDFStatement stmtTargetObjectOf : stmtTargetObjectsOf) {
            IRDFResource objTarget = stmtTargetObjectOf.getObject();
            if (objTarget.isURI()) {
                shape.addTargetObjectOf(objTarget.getURI());
            }
        }
        
        //retrieve sh:class value
        List<IRDFStatement> stmtClass = entity.getStatements(SHACLVocabulary.Class.getLongForm());
        // All sh:class values go into one component, and it is added as soon as any sh:class
        // statement exists, even when none of the values is a URI.
        if (!stmtClass.isEmpty()) {
            RDFClassConstraintComponent classConstraintComponent = new RDFClassConstraintComponent(fileRepository);
            for (IRDFStatement stmtCl : stmtClass) {
                IRDFResource objClass = stmtCl.getObject();
                if (objClass.isURI()) {
                    classConstraintComponent.addClassConstraints(objClass.getURI());
                }
            }
            shape.addConstraintComponent(classConstraintComponent);
        }
        
        //retrieve sh:datatype value
        List<IRDFStatement> stmtDatatype = entity.getStatements(SHACLVocabulary.datatype.getLongForm());
        if (!stmtDatatype.isEmpty()) {
            // Only the first sh:datatype statement is used, and its object is read as a URI.
            RDFDatatypeConstraintComponent datatypeConstraintComponent = new RDFDatatypeConstraintComponent(stmtDatatype.get(0).getObject().getURI());
            shape.addConstraintComponent(datatypeConstraintComponent);
        }
        
        //retrieve sh:hasValue value
        List<IRDFStatement> stmtHasValue = entity.getStatements(SHACLVocabulary.hasValue.getLongForm());
        if (!stmtHasValue.isEmpty()) {
            // The raw first object is passed, so the value may be a URI or a literal.
            RDFHasValueConstraintComponent hasValueConstraintComponent = new RDFHasValueConstraintComponent(stmtHasValue.get(0).getObject());
            shape.addConstraintComponent(hasValueConstraintComponent);
        }
        
        //retrieve sh:in value
        List<IRDFStatement> stmtIn = entity.getStatements(SHACLVocabulary.in.getLongForm());
        if (!stmtIn.isEmpty()) {
            IRDFResource objIn = stmtIn.get(0).getObject();
            // sh:in is used only when its first object is a collection; any other object adds no
            // component.
            if (objIn.isCollection()) {
                RDFInConstraintComponent inConstraintComponent = new RDFInConstraintComponent(objIn.getCollection());
                shape.addConstraintComponent(inConstraintComponent);
            }
        }
        
        //retrieve sh:minInclusive, sh:maxInclusive, sh:minExclusive, sh:maxExclusive values
        IRDFResource minInclusive = null, maxInclusive = null, minExclusive = null, maxExclusive = null;
        // Each bound takes the first matching statement and stays null when absent.
        List<IRDFStatement> stmtMinInclusive = entity.getStatements(SHACLVocabulary.minInclusive.getLongForm());
        if (!stmtMinInclusive.isEmpty()) {
            minInclusive = stmtMinInclusive.get(0).getObject();
        }
        List<IRDFStatement> stmtMaxInclusive = entity.getStatements(SHACLVocabulary.maxInclusive.getLongForm());
        if (!stmtMaxInclusive.isEmpty()) {
            maxInclusive = stmtMaxInclusive.get(0).getObject();
        }
        List<IRDFStatement> stmtMinExclusive = entity.getStatements(SHACLVocabulary.minExclusive.getLongForm());
        if (!stmtMinExclusive.isEmpty()) {
            minExclusive = stmtMinExclusive.get(0).getObject();
        }
        List<IRDFStatement> stmtMaxExclusive = entity.getStatements(SHACLVocabulary.maxExclusive.getLongForm());
        if (!stmtMaxExclusive.isEmpty()) {
            maxExclusive = stmtMaxExclusive.get(0).getObject();
        }
        // One component carries every bound that is present, for example sh:minInclusive 0 with
        // sh:maxExclusive 10 gives the component (0, null, null, 10).
        if (minInclusive != null || maxInclusive != null || minExclusive != null || maxExclusive != null) {
            RDFValueRangeConstraintComponent valueRangeConstraint = new RDFValueRangeConstraintComponent(minInclusive, maxInclusive, minExclusive, maxExclusive);
            shape.addConstraintComponent(valueRangeConstraint);
        }
        
        //retrieve sh:pattern value
        List<IRDFStatement> stmtPattern = entity.getStatements(SHACLVocabulary.pattern.getLongForm());
        if (!stmtPattern.isEmpty()) {
            IRDFResource objPattern = stmtPattern.get(0).getObject();
            if (objPattern.isLiteral()) {
                //retrieve sh:flags value
                IRDFLiteral flags = null;
                // Flags are only read when the pattern is a literal; a non-literal sh:flags is
                // reported on the console and the pattern is built with null flags.
                List<IRDFStatement> stmtFlags = entity.getStatements(SHACLVocabulary.flags.getLongForm());
                if (!stmtFlags.isEmpty()) {
                    if (stmtFlags.get(0).getObject().isLiteral()) {
                        flags = stmtFlags.get(0).getObject().getLiteral();
                    }
                    else {
                        System.out.println("sh:flags should be a literal");
                    }
                }
                RDFPatternConstraintComponent patternConstraint = new RDFPatternConstraintComponent(objPattern.getLiteral(), flags);
                shape.addConstraintComponent(patternConstraint);
            }
            else {
                System.out.println("sh:pattern should be a literal");
            }
        }
        
        //retrieve sh:or value
        List<IRDFStatement> stmtOr = entity.getStatements(SHACLVocabulary.or.getLongForm());
        if (!stmtOr.isEmpty()) {
            IRDFResource objOr = stmtOr.get(0).getObject();
            // Members of a non-collection sh:or value are not read, and no component is added.
            if (objOr.isCollection()) {
                RDFOrConstraintComponent orConstraint = new RDFOrConstraintComponent(fileRepository);
                int validShapes = 0;
                // For example, a list of three members where one is deactivated builds two shapes,
                // sets validShapes to 2 and adds the component.
                for (IRDFResource node : objOr.getCollection().getMembers()) {
                    IRDFEntity orEntity = getEntityOfResource(node, fileRepository);
                    try {
                        // The two-argument overload is used because an sh:or member may be either
                        // a node or a property shape.
                        IRDFShape orshape = createShape(orEntity,  fileRepository);
                        orConstraint.addShape(orshape);
                        validShapes++;
                    }
                    catch (Exception ex) {
                        // found a node which is not a shape, ignore it
                        continue;
                    }
                }
                // An sh:or list in which no member becomes a shape adds nothing, rather than an
                // empty disjunction.
                if (validShapes>0) {
                    shape.addConstraintComponent(orConstraint);
                }
            }
        }
        
        //retrieve sh:severity value
        List<IRDFStatement> stmtSeverity = entity.getStatements(SHACLVocabulary.severity.getLongForm());
        if (!stmtSeverity.isEmpty()) {
            IRDFResource objSeverity = stmtSeverity.get(0).getObject();
            // The severity is looked up from the string form of the first object's URI.
            shape.setValidationSeverity(IRDFValidationResult.SEVERITY.getSeverity(objSeverity.getURI().toString()));
        }
        
        //retrieve sh:message value
        List<IRDFStatement> stmtMessage = entity.getStatements(SHACLVocabulary.message.getLongForm());
        if (!stmtMessage.isEmpty()) {
            IRDFResource objMessage = stmtMessage.get(0).getObject();
            // The message is the first sh:message value, read as literal text.
            shape.setValidationMessage(objMessage.getLiteral().getValue());
        }
        
        // The shape is only returned to callers; adding it to the graph or to a parent shape is
        // their job.
        return shape;
    }
    
    
    /**
     * Works out if the entity is expected to be a sh:PropertyShape
     * then redirects to the proper createShape call
     * @throws Exception
     */
    private static IRDFShape createShape(IRDFEntity entity, RDFFileRepository fileRepository) throws Exception {
        //determines if the entity is a PropertyShape
        if (entity.getTypes().contains(SHACLVocabulary.PropertyShape.getLongForm()) || entity.hasPredicate(SHACLVocabulary.path.getLongForm())) {
            // Being typed sh:PropertyShape or having an sh:path makes the entity a property shape;
            // anything else is built as a node shape.
            return createShape(entity, fileRepository, true);
        }
        return createShape(entity, fileRepository, false);
    }
    
    
    /**
     * Specifically parses property shapes information
     */
    private static void retrievePropertyShape(IRDFEntity entity, RDFPropertyShape shape) {
        // The same variable is reused for the min and max components, each of which is added to
        // the shape before it is replaced.
        RDFCardinalityConstraintComponent cardConstraint = null;
        
        //retrieve sh:path value
        int minCount = -1, maxCount = -1;
        // The flags, not the -1 starting values, decide whether a bound exists, so a minCount of 0
        // still produces a component.
        boolean hasMinCount = false, hasMaxCount = false;
        List<IRDFStatement> stmtPath = entity.getStatements(SHACLVocabulary.path.getLongForm());
        // Only the first sh:path is used and its object is read as a URI; a shape without sh:path
        // keeps no path.
        if (stmtPath != null && !stmtPath.isEmpty()) {
            shape.setPath(stmtPath.get(0).getObject().getURI());
        }
        
        //retrieve sh:minCount value
        List<IRDFStatement> stmtMinCount = entity.getStatements(SHACLVocabulary.minCount.getLongForm());
        if (stmtMinCount != null && !stmtMinCount.isEmpty()) {
            IRDFResource objMinCount = stmtMinCount.get(0).getObject();
            if (objMinCount.isLiteral()) {
                // A value that is not a plain integer, such as "1.0", makes parseInt throw
                // NumberFormatException, which leaves this method and causes the calling loop to
                // drop the whole shape.
                minCount = Integer.parseInt(objMinCount.getLiteral().getValue());
                hasMinCount = true;
            }
        }
        //retrieve sh:maxCount value
        List<IRDFStatement> stmtMaxCount = entity.getStatements(SHACLVocabulary.maxCount.getLongForm());
        if (stmtMaxCount != null && !stmtMaxCount.isEmpty()) {
            IRDFResource objMaxCount = stmtMaxCount.get(0).getObject();
            if (objMaxCount.isLiteral()) {
                maxCount = Integer.parseInt(objMaxCount.getLiteral().getValue());
                hasMaxCount = true;
            }
        }
        
        // Minimum and maximum become separate components, told apart by the boolean flag: minCount
        // "1" and maxCount "3" give (1, true) and (3, false).
        if (hasMinCount) {
            cardConstraint = new RDFCardinalityConstraintComponent(minCount, true);
            shape.addConstraintComponent(cardConstraint);
        }
        if (hasMaxCount) {
            cardConstraint = new RDFCardinalityConstraintComponent(maxCount, false);
            shape.addConstraintComponent(cardConstraint);
        }
    }
    
    
    /**
     * Retrieve the entity or resource in case it is not named
     */
    private static IRDFEntity getEntityOfResource(IRDFResource res, RDFFileRepository fileRepository) {
        IRDFEntity e = null;
        // An object that is already a named entity is used as it is, without a repository lookup.
        if (res instanceof IRDFNamedEntity) {
            e = (IRDFNamedEntity) res;
        }
        else if (res.isURI()) {
            // A plain URI is resolved through the repository, so shapes declared in any vocabulary
            // the repository knows can be reached.
            e = fileRepository.getNamedEntity(res.getURI());
        }
        else if (res.isBlankNode()) {
            // Blank nodes are returned as their own entity, which is how unnamed nested shapes get
            // built.
            e = res.getBlankNode();
        }
        // Literals and any other resource give null, which the callers' try blocks turn into a
        // skipped member.
        return e;
    }
}
