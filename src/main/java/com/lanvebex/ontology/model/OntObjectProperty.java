package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents an Object Property that links two Individuals
 * 
 *
 */
public class OntObjectProperty extends AOntProperty<IOntObjectPropertyExpression, IOntClassExpression>
        implements IOntObjectProperty {

    /**
     * Held as sets, so adding the same inverse or chain twice keeps one copy. Both are created in
     * the constructor and never null.
     */
    private Set<IOntObjectPropertyExpression> inverseProperties;
    private boolean isTransitive;
    private boolean isSymmetric = false;
    private boolean isAsymmetric = false;
    private boolean isInverseFunctional = false;
    private boolean isReflexive;
    private boolean isIrreflexive;
    private Set<IOntObjectPropertyChain> propertyChainAxioms;

    /**
     * Creates a new OntObjectProperty.
     * 
     * @param id
     *            The full URI of the property.
     */
    public OntObjectProperty(String id) {
        // Every characteristic flag starts false, so a property has none until a setter tags it.
        super(id);
        this.isTransitive = false;
        this.isReflexive = false;
        this.isIrreflexive = false;
        this.inverseProperties = new HashSet<>();
        this.propertyChainAxioms = new HashSet<>();
    }

    /**
     * Gets the collection of properties that are set as inverse of this property.
     * 
     * @return Collection of inverse properties.
     */
    @Override
    public Collection<IOntObjectPropertyExpression> getInverseProperties() {
        // Returns the live set, so callers can add to it without going through addInverseProperty.
        return this.inverseProperties;
    }

    /**
     * Gets the collection of property chain axioms for this property.
     * 
     * @return The collection of property chain axioms.
     */
    @Override
    public Collection<IOntObjectPropertyChain> getPropertyChainAxioms() {
        // Returns the live set; the order in which chains were added is not kept.
        return this.propertyChainAxioms;
    }

    /**
     * Determines if this property is transitive.
     * 
     * @return True is this property is tagged as transitive, otherwise false.
     */
    @Override
    public boolean isTransitive() {
        return this.isTransitive;
    }

    /**
     * Determines if this property is symmetric.
     * 
     * @return True is this property is tagged as symmetric, otherwise false.
     */
    @Override
    public boolean isSymmetric() {
        return this.isSymmetric;
    }

    /**
     * Determines if this property is asymmetric.
     * 
     * @return True is this property is tagged as Asymmetric, otherwise false.
     */
    @Override
    public boolean isAsymmetric() {
        return this.isAsymmetric;
    }

    /**
     * Determines if this property is inverse Functional.
     * 
     * @return True is this property is tagged as inverse functional, otherwise false.
     */
    @Override
    public boolean isInverseFunctional() {
        return this.isInverseFunctional;
    }

    /**
     * Determines if this property is reflexive.
     * 
     * @return True is this property is tagged as reflexive, otherwise false.
     */
    @Override
    public boolean isReflexive() {
        return this.isReflexive;
    }

    /**
     * Determines if this property is irreflexive.
     * 
     * @return True is this property is tagged as irreflexive, otherwise false.
     */
    @Override
    public boolean isIrreflexive() {
        return this.isIrreflexive;
    }

    @Override
    public void addSuperProperty(IOntObjectPropertyExpression superProperty) {
        // superProperties is inherited and may still be unset, so it is created on first use.
        if (this.superProperties == null) {
            this.superProperties = new HashSet<>();
        }
        this.superProperties.add(superProperty);
        // Registers this as a sub-property of the parent so the hierarchy can be walked both ways.
        // Other expression kinds only get the upward link.
        if (superProperty instanceof IOntObjectProperty) {
            ((IOntObjectProperty) superProperty).addSubProperty(this);
        }
    }

    /**
     * Add an inverse property to this property.
     * 
     * @param inverse
     *            An inverse property.
     */
    public void addInverseProperty(IOntObjectPropertyExpression inverse) {
        // The link is one-way: the inverse property is not updated to point back at this one.
        this.inverseProperties.add(inverse);
    }

    /**
     * Add a property chain axiom to this property.
     * 
     * @param chain
     *            Property chain axiom.
     */
    public void addPropertyChainAxiom(IOntObjectPropertyChain chain) {
        // Chains are kept once according to their equals. OntObjectPropertyChain does not override
        // it, so two identical chains built separately are both kept.
        this.propertyChainAxioms.add(chain);
    }

    /**
     * Sets the transitive flag for this property.
     * 
     * @param isTransitive
     *            True to flag this property as transitive. False otherwise.
     */
    public void setTransitive(boolean isTransitive) {
        // The flags are stored independently; nothing here rejects contradictory pairs such as
        // symmetric with asymmetric, or reflexive with irreflexive.
        this.isTransitive = isTransitive;
    }

    /**
     * Sets the symmetric flag for this property.
     * 
     * @param isSymmetric
     *            True to flag this property as symmetric. False otherwise.
     */
    public void setSymmetric(boolean isSymmetric) {
        this.isSymmetric = isSymmetric;
    }

    /**
     * Sets the asymmetric flag for this property.
     * 
     * @param isAsymmetric
     *            True to flag this property as Asymmetric. False otherwise.
     */
    public void setAsymmetric(boolean isAsymmetric) {
        this.isAsymmetric = isAsymmetric;
    }

    /**
     * Sets the inverse functional flag for this property.
     * 
     * @param isInverseFunctional
     *            True to flag this property as inverse functional. False otherwise.
     */
    public void setInverseFunctional(boolean isInverseFunctional) {
        this.isInverseFunctional = isInverseFunctional;
    }

    /**
     * Sets the reflexive flag for this property.
     * 
     * @param isReflexive
     *            True to flag this property as reflexive. False otherwise.
     */
    public void setReflexive(boolean isReflexive) {
        this.isReflexive = isReflexive;
    }

    /**
     * Sets the irreflexive flag for this property.
     * 
     * @param isIrreflexive
     *            True to flag this property as irreflexive. False otherwise.
     */
    public void setIrreflexive(boolean isIrreflexive) {
        this.isIrreflexive = isIrreflexive;
    }
}
