package com.lanvebex.ontology.reasoner.owlel.model;

import com.lanvebex.ontology.reasoner.model.ITBox;
import com.lanvebex.ontology.reasoner.util.BiMap;
import com.lanvebex.ontology.reasoner.util.ReasonerUtil;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/**
 * Class that represents normalized TBox for OWL EL reasoner.
 * All classes and axioms are stored in normalized form.
 */
public class ELTBox implements ITBox {

    /**
     * Class concept inclusions. Maps the name of each class to the names
     * of its normalized super class expressions.
     */
    private Hashtable<String, ArrayList<String>> classInclusionAxioms;

    /**
     * Property hierarchy inclusions. Maps the URI of each object property to
     * the URIs of the property itself and all its super properties.
     */
    private Hashtable<String, ArrayList<String>> propertyInclusionAxioms;

    /**
     * Stores all names of classes mapped to the string ids of all their subsumers
     */
    private Hashtable<String, HashSet<String>> allSubsumers;

    /** Stores all direct subsumers for an atomic class */
    private Hashtable<String, HashSet<IOntClass>> directSubsumers;

    /** Stores all direct subsumees for an atomic class */
    private Hashtable<String, HashSet<IOntClass>> directSubsumees;

    /** Stores all equivalent classes for an atomic class */
    private Hashtable<String, HashSet<IOntClass>> inferredEquivalence;

    /** Class to completion rules map */
    private Hashtable<String, Queue<String>> completionRules;

    /** Stores temporary rule queues for processed classes */
    private Hashtable<String, Queue<String>> ruleQueues;

    /**
     * Stores relation between the "index" numbers and names of the classes.
     */
    private BiMap<String, Integer> classesIndex;

    /**
     * Constructor
     */
    public ELTBox() {
        this.classInclusionAxioms = new Hashtable<String, ArrayList<String>>();
        this.propertyInclusionAxioms = new Hashtable<String, ArrayList<String>>();
        this.allSubsumers = new Hashtable<String, HashSet<String>>();
        this.inferredEquivalence = new Hashtable<String, HashSet<IOntClass>>();
        this.directSubsumees = new Hashtable<String, HashSet<IOntClass>>();
        this.directSubsumers = new Hashtable<String, HashSet<IOntClass>>();
        this.completionRules = new Hashtable<String, Queue<String>>();
        this.ruleQueues = new Hashtable<String, Queue<String>>();
        this.classesIndex = new BiMap<String, Integer>();
    }

    public void clear() {
        this.classInclusionAxioms.clear();
        this.propertyInclusionAxioms.clear();
        this.allSubsumers.clear();
        this.inferredEquivalence.clear();
        this.directSubsumers.clear();
        this.directSubsumees.clear();
        this.completionRules.clear();
        this.ruleQueues.clear();
        this.classesIndex.clear();
    }

    public void init(IOntology onto) {
        clear();
        // Indexes start at 1 and follow the ontology's class iteration order, so -1 can safely
        // mean "unknown" in getClassIndexByName.
        int counter = 1;
        for (IOntClass ioc : (Collection<IOntClass>) (Collection) onto.getClasses(false)) {
            String className = ioc.getURI();
            normalizeClass(ioc);
            this.classesIndex.put(ioc.getURI(), counter++);
            this.allSubsumers.put(className, new HashSet<String>());
            this.directSubsumees.put(className, new HashSet<IOntClass>());
            this.directSubsumers.put(className, new HashSet<IOntClass>());
        }
        // separate init for owl:Thing concept
        String owlThingURI = ReasonerUtil.getThingClass().getURI();
        String owlNothingURI = ReasonerUtil.getNothingClass().getURI();
        // owl:Thing and owl:Nothing get only the maps that addDirectSubsumptionRelation reads:
        // Thing as a super (subsumees) or as a sub whose supers are compared, Nothing as a sub or
        // as the super of an unsatisfiable class.
        // Without these entries those lookups return null and throw. Any entries the loop made for
        // these URIs are replaced by empty sets.
        this.directSubsumees.put(owlThingURI, new HashSet<IOntClass>());
        this.directSubsumers.put(owlNothingURI, new HashSet<IOntClass>());
        this.directSubsumees.put(owlNothingURI, new HashSet<IOntClass>());
        this.directSubsumers.put(owlThingURI, new HashSet<IOntClass>());
        // normalize object properties
        for (IOntObjectProperty iop : (Collection<IOntObjectProperty>) (Collection) onto.getObjectProperties(false)) {
            normalizeObjectProperty(iop);
        }
    }

    /**
     * This method performs normalization of the class
     *
     * @param ioc - class entity
     */
    private void normalizeClass(IOntClass ioc) {
        String className = ReasonerUtil.registerClassExpression(ioc);
        this.classInclusionAxioms.put(className, new ArrayList<String>());
        this.allSubsumers.put(className, new HashSet<String>());
        this.allSubsumers.get(className).add(ReasonerUtil.getThingClass().getURI());
        Collection<IOntClassExpression> superclasses = (Collection<IOntClassExpression>) (Collection) ioc.getSuperClassExpressions();
        // Rule queues exist only for classes with at least one superclass expression.
        // getCompletionRule returns an empty list for the rest, but getRuleQueues has no key for
        // them.
        if (superclasses.size() > 0) {
            this.completionRules.put(className, new LinkedList<String>());
            // A separate list with the same content, so consuming one queue does not drain the
            // other.
            this.ruleQueues.put(className, new LinkedList<String>());
            for (IOntClassExpression ioce : superclasses) {
                applyNormalizingRules(className, ioce);
            }
        }
    }

    /**
     * This method applies normalization rules to the class expressions
     *
     * @param className - original class concept name
     * @param ioce      - class expression
     */
    private void applyNormalizingRules(String className, IOntClassExpression ioce) {
        if (ioce instanceof IOntClass) {
            // owl:Thing as a told superclass adds nothing and gets no entry.
            if (!ReasonerUtil.isThingClass(ioce)) {
                String superClassName = ReasonerUtil.registerClassExpression(ioce);
                this.classInclusionAxioms.get(className).add(superClassName);
                this.completionRules.get(className).add(superClassName);
                this.ruleQueues.get(className).add(superClassName);
            }
        } else if (ioce instanceof IOntObjectIntersectionOf) {
            // Intersections are flattened: A ⊑ B ⊓ ∃r.C yields two entries for A, B and the
            // registered ∃r.C.
            for (IOntClassExpression ontce : (Set<IOntClassExpression>) (Set) ((IOntObjectIntersectionOf) ioce).getMembers()) {
                applyNormalizingRules(className, ontce);
            }
        } else if (ioce instanceof IOntObjectSomeValuesFrom) {
            IOntClassExpression filler = ((IOntObjectSomeValuesFrom) ioce).getFiller();
            if (filler instanceof IOntClass) {
                String revisedSuperClassName = ReasonerUtil.registerClassExpression(ioce);
                this.classInclusionAxioms.get(className).add(revisedSuperClassName);
                this.completionRules.get(className).add(revisedSuperClassName);
                this.ruleQueues.get(className).add(revisedSuperClassName);
            } else {
                System.out.println(ioce.toString());
            }
        } else if (!ReasonerUtil.isThingClass(ioce)) {
            System.out.println(ioce.toString());
        }
    }

    /**
     * This method recursively searches all object property super properties to build
     * full property inclusion hierarchy
     *
     * @param iop - object entity of the property
     * @return collection of super property object URIs
     */
    private ArrayList<String> normalizeObjectProperty(IOntObjectProperty iop) {
        String currentURI = iop.getURI();
        // The entry is stored before recursing, so each property is expanded once and a cyclic
        // hierarchy ends the recursion. In a diamond (p ⊑ q, p ⊑ r, q ⊑ s, r ⊑ s) the list for p
        // is [p, q, s, r, s]; duplicates are kept.
        if (!this.propertyInclusionAxioms.containsKey(currentURI)) {
            this.propertyInclusionAxioms.put(currentURI, new ArrayList<String>());
            this.propertyInclusionAxioms.get(currentURI).add(currentURI);
            // get all super properties
            for (IOntObjectPropertyExpression superProperty : (Set<IOntObjectPropertyExpression>) (Set) iop.getSuperProperties()) {
                // Only named super properties are followed; other property expressions are
                // skipped.
                if (superProperty instanceof IOntObjectProperty) {
                    this.propertyInclusionAxioms.get(currentURI).addAll(
                            normalizeObjectProperty((IOntObjectProperty) superProperty)
                    );
                }
            }
        }
        // Returns the stored list itself, so callers that change it change the hierarchy.
        return this.propertyInclusionAxioms.get(currentURI);
    }

    public Hashtable<String, HashSet<String>> getAllSubsumers() {
        return this.allSubsumers;
    }

    /**
     * This method returns all subsumers of a class
     *
     * @param className - atomic class concept name
     * @return all subsumers as a collections of URIs
     */
    public HashSet<String> getAllSubsumers(String className) {
        // Null for a class that init did not register.
        return this.allSubsumers.get(className);
    }

    public Hashtable<String, Queue<String>> getCompletionRules() {
        return this.completionRules;
    }

    /**
     * This method returns all completion rules for a class
     *
     * @param className the name of the class
     * @return collection of rules
     */
    public Collection<String> getCompletionRule(String className) {
        if (this.completionRules.containsKey(className)) {
            return this.completionRules.get(className);
        }
        return Collections.emptyList();
    }

    public Hashtable<String, Queue<String>> getRuleQueues() {
        return this.ruleQueues;
    }

    /**
     * This method returns all super property to the current one
     *
     * @param currentURI - original property URI
     * @return super property URI collection (list)
     */
    public ArrayList<String> getPropertyInclusionAxioms(String currentURI) {
        // Null for a property that init did not register.
        return this.propertyInclusionAxioms.get(currentURI);
    }

    /**
     * This method returns class index by its name
     *
     * @param className - full class name
     * @return {@code int} value of the index, -1 if the class is unknown
     */
    public int getClassIndexByName(String className) {
        if (this.classesIndex.containsKey(className)) {
            return this.classesIndex.get(className);
        }
        return -1;
    }

    /**
     * This method returns class name by its index
     *
     * @param clsIndex - {@code int} value of the index
     * @return class name, null if the index is unknown
     */
    public String getClassNameByIndex(int clsIndex) {
        if (this.classesIndex.containsValue(clsIndex)) {
            return this.classesIndex.getKey(clsIndex);
        }
        return null;
    }

    /**
     * Method for adding a new direct subsumption between two classes
     *
     * @param subName - name of the subsumed class
     * @param superName - name of the subsuming class
     */
    public void addDirectSubsumptionRelation(String subName, String superName) {
        // process sub-relation
        IOntClass subClass = null;
        // owl:Nothing takes its class object from getNothingClass instead of the
        // registered-expression lookup.
        if (ReasonerUtil.isNothingClass(subName)) {
            subClass = ReasonerUtil.getNothingClass();
        } else {
            subClass = (IOntClass)ReasonerUtil.getClassExpression(subName);
        }
        // Precondition: superName must have a directSubsumees entry and subName a directSubsumers
        // entry (a class from init, or owl:Thing/owl:Nothing), or this throws.
        this.directSubsumees.get(superName).add(subClass);

        // process super relation
        if (ReasonerUtil.isThingClass(superName)) {
            this.directSubsumers.get(subName).add(ReasonerUtil.getThingClass());
        } else {
            this.directSubsumers.get(subName).add((IOntClass) ReasonerUtil.getClassExpression(superName));
        }
        // Keeps only direct links. A class shared by the direct supers of superName and subName is
        // already reached through superName, so that link is dropped in both directions. Example:
        // A has direct super C; adding A ⊑ B where B has direct super C removes C from A's supers
        // and A from C's subsumees.
        if (!Collections.disjoint(this.directSubsumers.get(superName), this.directSubsumers.get(subName))) {
            // The intersection is built on a copy so superName's own set is not changed.
            HashSet<IOntClass> duplicatedClass = new HashSet<IOntClass>(this.directSubsumers.get(superName));
            duplicatedClass.retainAll(this.directSubsumers.get(subName));
            for (IOntClass x : duplicatedClass) {
                this.directSubsumers.get(subName).remove(x);
                // Requires a directSubsumees entry for every shared class's URI.
                this.directSubsumees.get(x.getURI()).remove(subClass);
            }
        }
    }

    public void addEquivalenceRelation(String className1, String className2) {
        // add two-sided relation in equivalence structure
        if (!this.inferredEquivalence.containsKey(className1)) {
            this.inferredEquivalence.put(className1, new HashSet<IOntClass>());
        }
        if (!this.inferredEquivalence.containsKey(className2)) {
            this.inferredEquivalence.put(className2, new HashSet<IOntClass>());
        }
        // Both names must resolve to named classes, or the cast fails. Equal names put the class
        // into its own set.
        this.inferredEquivalence.get(className1).add((IOntClass) ReasonerUtil.getClassExpression(className2));
        this.inferredEquivalence.get(className2).add((IOntClass) ReasonerUtil.getClassExpression(className1));
    }

    public Set<IOntClass> getDirectSubsumees(String className) {
        return this.directSubsumees.get(className);
    }

    @Override
    public Hashtable<String, HashSet<IOntClass>> getDirectSubsumees() {
        return directSubsumees;
    }

    @Override
    public Hashtable<String, HashSet<IOntClass>> getInferredEquivalence() {
        return inferredEquivalence;
    }
}
