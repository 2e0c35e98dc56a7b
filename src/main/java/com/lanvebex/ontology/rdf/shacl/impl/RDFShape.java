/*
 * Stores a shape's URI, four sets of target URIs, an ordered list of constraint components, and an
 * optional severity and message. Each add method feeds one collection, and each getter returns
 * that collection directly. Nothing here is validated or computed: the fields are only written by
 * the setters and adders and read by the getters.
 */
package com.lanvebex.ontology.rdf.shacl.impl;

import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RDFShape implements IRDFShape {

    /**
     * The constructor does not set it, so it is null until setURI is called.
     */
    private IRDFURI uri;
    /**
     * These are HashSets, so adding a URI that is already present by equals leaves one entry, and
     * iteration order is not kept.
     */
    private Set<IRDFURI> targetNodes;
    private Set<IRDFURI> targetClasses;
    private Set<IRDFURI> targetSubjectsOf;
    private Set<IRDFURI> targetObjectsOf;
    /**
     * Unlike the targets, this is a list, so components keep their insertion order and duplicates
     * are kept.
     */
    private List<IRDFConstraintComponent> constraintComponents;
    private IRDFValidationResult.SEVERITY validationSeverity;
    private String validationMessage;

    public RDFShape() {
        this.targetNodes = new HashSet<IRDFURI>();
        this.targetClasses = new HashSet<IRDFURI>();
        this.targetSubjectsOf = new HashSet<IRDFURI>();
        this.targetObjectsOf = new HashSet<IRDFURI>();
        this.constraintComponents = new ArrayList<IRDFConstraintComponent>();
        // Null marks the severity and message as not yet given.
        this.validationSeverity = null;
        this.validationMessage = null;
    }

    public IRDFURI getURI() {
        return this.uri;
    }

    /**
     * The getters hand out the stored collections themselves, so changes made through them alter
     * this shape.
     */
    public Set<IRDFURI> getTargetNodes() {
        return this.targetNodes;
    }

    public Set<IRDFURI> getTargetClasses() {
        return this.targetClasses;
    }

    public Set<IRDFURI> getTargetSubjectsOf() {
        return this.targetSubjectsOf;
    }

    public Set<IRDFURI> getTargetObjectsOf() {
        return this.targetObjectsOf;
    }

    public List<IRDFConstraintComponent> getConstraintComponents() {
        return this.constraintComponents;
    }

    public IRDFValidationResult.SEVERITY getValidationSeverity() {
        return this.validationSeverity;
    }

    public String getValidationMessage() {
        return this.validationMessage;
    }

    public void setURI(final IRDFURI uri) {
        this.uri = uri;
    }

    public void addTargetNode(final IRDFURI node) {
        this.targetNodes.add(node);
    }

    public void addTargetClass(final IRDFURI targetClass) {
        this.targetClasses.add(targetClass);
    }

    public void addTargetSubjectOf(final IRDFURI subjectOf) {
        this.targetSubjectsOf.add(subjectOf);
    }

    public void addTargetObjectOf(final IRDFURI objectOf) {
        this.targetObjectsOf.add(objectOf);
    }

    public void addConstraintComponent(final IRDFConstraintComponent component) {
        this.constraintComponents.add(component);
    }

    public void setValidationSeverity(final IRDFValidationResult.SEVERITY validationSeverity) {
        this.validationSeverity = validationSeverity;
    }

    public void setValidationMessage(final String validationMessage) {
        this.validationMessage = validationMessage;
    }
}
