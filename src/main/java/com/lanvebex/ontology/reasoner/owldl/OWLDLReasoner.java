package com.lanvebex.ontology.reasoner.owldl;

import com.lanvebex.ontology.reasoner.IOWLReasoner;
import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.exception.ClashesDetectedException;
import com.lanvebex.ontology.reasoner.exception.InconsistentABoxException;
import com.lanvebex.ontology.reasoner.exception.InconsistentClassException;
import com.lanvebex.ontology.reasoner.exception.InconsistentTBoxException;
import com.lanvebex.ontology.reasoner.owldl.model.abox.ABoxEngine;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.DLTBox;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.InferredClassification;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.NodeFactory;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.TBoxNode;
import com.lanvebex.ontology.reasoner.util.ClashDetector;
import com.lanvebex.ontology.reasoner.util.NNFBuilder;
import com.lanvebex.ontology.reasoner.util.ReasonerUtil;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is the implementation of the OWLDL reasoner.
 *
 */
public final class OWLDLReasoner implements IOWLReasoner
{
    private IOntology currentOntology;
    private DLTBox tbox;

    private ArrayList<IOntClass> inconsistentClasses;

    private int satisfiabilityTestsCount;

    private HashSet<String> insertedClasses;
    private HashSet<String> antecedentConcepts;

    private Hashtable<String, HashSet<String>> alreadyBottomUpInserted;

    /**
     * One eager instance; all callers share its tbox and caches.
     */
    private static OWLDLReasoner unique_instance=new OWLDLReasoner();

    private int nonsubsumeeOptimization=0;

    private boolean isClassified;
    boolean isTBoxConsistent;

    private InconsistentTBoxException inconsistentTBoxException=null;

    private OWLDLReasoner()
    {
        inconsistentClasses=new ArrayList<IOntClass>();
        insertedClasses=new HashSet<String>();
        antecedentConcepts=new HashSet<String>();
        alreadyBottomUpInserted=new Hashtable<String, HashSet<String>>();
        isClassified=false;
        tbox=new DLTBox();
    }

    /**
     * Return the instance of the OWLDL reasoner.
     * @return the OWLDL reasoner instance.
     */
    public static OWLDLReasoner getInstance()
    {
        return unique_instance;
    }

    /**
     * Check satisfiability of an arbitrary expression <code>expr</code>.
     * Given <code>expr</code>, the reasoner says if there exists an interpretation that satisfies <code>expr</code>.
     * @param expression is the expression to be checked.
     * @return <code>true</code> if <code>expr</code> is satisfiable, <code>false</code> otherwise.
     */
    @Override
    public boolean checkSatisfiability(IOntClassExpression expression)
    {
        init();
        TBoxNode.initStatics();
        // init() has just reset the counter, so after this line it is 1.
        satisfiabilityTestsCount++;
        try
        {
            TBoxNode n=ReasonerUtil.createNode(this, expression);

            if (!n.checkSatisfiability())
                return false;

            return true;
        }
        catch (ClashDetectedException e)
        {
            return false;
        }
        catch (ClashesDetectedException e)
        {
            return false;
        }

    }

    /**
     * Resets all per-run state of this shared instance. Every public check except
     * instanceRealization calls it first, so the results of one call, including
     * getInconsistentClasses, are lost on the next. isClassified is left unchanged.
     */
    private void init()
    {
        ReasonerUtil.initialize();
        NNFBuilder.initialize();

        NodeFactory.clear();

        insertedClasses.clear();
        antecedentConcepts.clear();

        inconsistentClasses.clear();
        alreadyBottomUpInserted.clear();
        satisfiabilityTestsCount=0;
        nonsubsumeeOptimization=0;
    }

    /**
     * Check consistency of a TBox of an ontology.
     * Given an ontology, this method says if the <code>TBox</code> of that ontology has a <code>model</code>.
     * @param ontology the ontology to check.
     * @param detectAllClashes enables the debug mode of the reasoner.
     * @throws InconsistentTBoxException if the TBox is inconsistent.
     */
    @Override
    public void checkTBoxConsistency(IOntology ontology, boolean detectAllClashes) throws InconsistentTBoxException
    {
        if (ontology!=null)
        {

            init();
            setCurrentOntology(ontology, false);

            // Clearing before init keeps the classes of an earlier ontology out of this check.
            tbox.clear();
            isClassified=false;
            Collection<IOntClass> classes=tbox.init(ontology, false, true);

            ReasonerUtil.setDebugEnabled(detectAllClashes);
            TBoxNode.initStatics();
            checkTBoxConsistency(classes, false);
        }
        else
            throw new NullPointerException("Given Ontology is NULL");

    }

    /**
     * Tests every class that is not completely defined and is neither Thing nor Nothing. A failing
     * class is marked inconsistent, but the loop goes on so that all such classes are collected
     * before one exception is thrown.
     */
    private void checkTBoxConsistency(Collection<IOntClass> classes, boolean applyOptimizationsAgain) throws InconsistentTBoxException
    {
        isTBoxConsistent=true;
        // Cleared so that clashes from an earlier run are not thrown again.
        inconsistentTBoxException=null;

        for (IOntClass c : classes)
        {
            if (!tbox.isCompletelyDefined(c) && !ReasonerUtil.isThingClass(c) && !ReasonerUtil.isNothingClass(c))
            {
                try
                {
                    TBoxNode n=NodeFactory.create(c, true);

                    satisfiabilityTestsCount++;
                    // An unsatisfiable result without a clash exception is recorded with an empty
                    // clash, so the exception below is non-empty.
                    if (!n.checkSatisfiability())
                    {
                        addInconsistentClass(c, new ClashDetectedException[]{new ClashDetectedException()});
                        n.addMember(ReasonerUtil.getNothingClass(), null);
                        isTBoxConsistent=false;
                    }

                    // During classification the node is stored by URI in NODES_MAP, where
                    // checkSubsumption looks it up. Otherwise it goes to the reusable nodes of
                    // NodeFactory.
                    if (applyOptimizationsAgain)
                        TBoxNode.NODES_MAP.put(c.getURI(), n);

                    else
                        NodeFactory.addReusableNode(n);
                }
                catch (ClashDetectedException e)
                {
                    // A clash without class stacks is the owl:Nothing of a told superclass already
                    // found inconsistent; that superclass is recorded as its cause.
                    if (e.getClassStack()==null)
                        e.setInconsistentParentClass(findInconsistentToldSuperclass(c, new HashSet<String>()));
                    addInconsistentClass(c, new ClashDetectedException[]{e});
                    isTBoxConsistent=false;
                }
                catch (ClashesDetectedException e)
                {
                    addInconsistentClass(c, e.getClashes().toArray(new ClashDetectedException[e.getClashes().size()]));
                    isTBoxConsistent=false;
                }
            }
        }
        if (!getInconsistentTBoxException().isEmpty())
            throw getInconsistentTBoxException();
    }

    /**
     * Check the consistency of an ontology.
     * Given an ontology, the reasoner says if it is consistent or not.
     * @param ontology is the ontology to be tested.
     * @param detectAllClashes if <code>true</code>, the reasoner tries to detect all clashes of the ABox.
     * @param onlyABoxConsistency enables the debug mode of the reasoner.
     * @throws InconsistentABoxException
     */
    @Override
    public void checkABoxConsistency(IOntology ontology, boolean detectAllClashes, boolean onlyABoxConsistency) throws InconsistentABoxException
    {
        init();
        setCurrentOntology(ontology, true);
        TBoxNode.initStatics();
        ReasonerUtil.setDebugEnabled(onlyABoxConsistency);
        ReasonerUtil.setAboxDetectAll(detectAllClashes);

        ABoxEngine.checkABoxConsistency(ontology);

    }

    /**
     * Check the consistency of an individual.
     * Given an individual, the reasoner says if it is consistent or not.
     * @param ontology is the ontology of the individual.
     * @param individual is the individual to be tested.
     * @throws InconsistentABoxException
     */
    @Override
    public void checkABoxConsistency(IOntology ontology, IOntNamedIndividual individual) throws InconsistentABoxException
    {
        init();
        setCurrentOntology(ontology, true);
        TBoxNode.initStatics();

        ABoxEngine.checkABoxConsistency(ontology, individual);

    }

    /**
     * Instance checking. Given an <code>individual</code> and an <code>expression</code>, the reasoner says if <code>individual</code> is asserted in <code>expression</code>.
     * @param ontology is the ontology of <code>individual</code> and <code>expression</code>.
     * @param individual is the individual to be tested.
     * @param expression is the expression that should be inferred.
     * @return <code>true</code> if <code>individual</code> is asserted in <code>expression</code>, <code>false</code> otherwise.
     */
    @Override
    public boolean instanceChecking(IOntology ontology, IOntNamedIndividual individual, IOntClassExpression expression)
    {

        init();
        setCurrentOntology(ontology, true);
        TBoxNode.initStatics();
        ReasonerUtil.setDebugEnabled(false);
        ReasonerUtil.setAboxDetectAll(false);
        return ABoxEngine.instanceChecking(ontology, individual, expression);
    }

    /**
     * Retrieve all the instances and the sub-instances of an expression.
     * Given an expression, the reasoner returns back the set of all <code>individuals</code> and the sub-individuals of that expression.
     * @param ontology is the ontology of <code>expression</code>.
     * @param expression is the expression we want to retrieve the instances from.
     * @return a set of all the instances of <code>expression</code> and their sub-instances.
     */
    @Override
    public Collection<IOntNamedIndividual> instanceRetrieval(IOntology ontology, IOntClassExpression expression)
    {
        init();
        setCurrentOntology(ontology, true);
        TBoxNode.initStatics();
        ReasonerUtil.setDebugEnabled(false);
        ReasonerUtil.setAboxDetectAll(false);
        return ABoxEngine.instanceRetrieval(ontology, expression);
    }

    /**
     * Realize an individual. Given an individual, the reasoner return all the expressions of that individual.
     * @param ontology is the ontology of <code>individual</code>.
     * @param individual is the individual to be realized.
     * @param immediateTypes return only those expression that are immediately asserted.
     * @param ignoredExpressions do not infer instances for the expressions in <code>ignoredExpressions</code>.
     * @return all the expression of <code>individual</code>, or an empty set if <code>individual</code> is <code>null</code>.
     */
    @Override
    public Collection<IOntClass> instanceRealization(IOntology ontology, IOntNamedIndividual individual, boolean immediateTypes, HashSet<IOntClass> ignoredExpressions)
    {
        if (individual!=null)
        {
            if (currentOntology!=ontology)
                setCurrentOntology(ontology, false);
            // Classification is skipped while isClassified stays true for the same ontology
            // object.
            if (!isClassified)
                classify(ontology, false);

            ReasonerUtil.setDebugEnabled(false);
            ReasonerUtil.setAboxDetectAll(false);
            return ABoxEngine.instanceRealization(ontology, tbox, individual, immediateTypes, ignoredExpressions);
        }
        else
            return Collections.emptySet();
    }

    /**
     * Realize all the individuals in the <code>individuals</code> list.
     * Given individuals, the reasoner return all the expressions of each individual.
     * @param ontology is the ontology of <code>individuals</code>.
     * @param individuals are the individuals to be realized.
     * @param immediateTypes return only those expression that are immediately asserted.
     * @param ignoredExpressionsMap do not infer instances for the expressions given per individual.
     * @return the expressions of each individual, or an empty map if <code>individuals</code> is <code>null</code> or empty.
     */
    @Override
    public Map<IOntNamedIndividual, Collection<IOntClass>> instanceRealization(IOntology ontology, Collection<IOntNamedIndividual> individuals, boolean immediateTypes, Map<IOntNamedIndividual, HashSet<IOntClass>> ignoredExpressionsMap)
    {
        if (individuals!=null && !individuals.isEmpty())
        {
            if (currentOntology!=ontology)
                setCurrentOntology(ontology, false);
            if (!isClassified)
                classify(ontology, false);

            ReasonerUtil.setDebugEnabled(false);
            ReasonerUtil.setAboxDetectAll(false);
            return ABoxEngine.instanceRealization(ontology, tbox, individuals, immediateTypes, ignoredExpressionsMap);
        }
        else
            return Collections.emptyMap();
    }

    /**
     * Returns the URI of a told superclass, direct or inherited, that is already inconsistent, or
     * null if there is none.
     */
    private String findInconsistentToldSuperclass(IOntClass c, Set<String> visited)
    {
        IOntClassExpression necDef=tbox.getNecessaryDefinition(c.getURI());
        Collection<?> superClasses=necDef instanceof IOntObjectIntersectionOf ? ((IOntObjectIntersectionOf)necDef).getMembers() : Collections.singleton(necDef);
        for (Object s : superClasses)
        {
            if (s instanceof IOntClass && visited.add(((IOntClass)s).getURI()))
            {
                String parent=inconsistentClasses.contains(s) ? ((IOntClass)s).getURI() : findInconsistentToldSuperclass((IOntClass)s, visited);
                if (parent!=null)
                    return parent;
            }
        }
        return null;
    }

    /**
     * Records a class only once. It is linked below Nothing and declared inconsistent in the tbox,
     * and each given clash is added to the shared exception. Null errors add no clash.
     */
    private void addInconsistentClass(IOntClass c, ClashDetectedException[] errors)
    {
        if (!inconsistentClasses.contains(c))
        {
            String className=c.getURI();
            System.out.println("Inconsistent: "+className);

            tbox.addDirectSubsumptionRelation(c, ReasonerUtil.getNothingClass());

            inconsistentClasses.add(c);
            tbox.declareInconsistent(className);
            if (errors!=null)
            {
                for (ClashDetectedException e : errors)
                    getInconsistentTBoxException().addInconsistentClass(c, e);
            }
        }
    }

    /**
     * Classify the hierarchy of the ontology and return the inferred classification.
     * @param ontology to be classified.
     * @param applyOptimizationsAgain indicates if the reasoner should check the TBox consistency again during classification or not.
     * @return the inferred classification of <code>ontology</code>.
     */
    @Override
    public InferredClassification classify(IOntology ontology, boolean applyOptimizationsAgain)
    {
        init();
        setCurrentOntology(ontology, false);
        tbox.clear();
        Collection<IOntClass> classes=tbox.init(ontology, true, true);
        TBoxNode.initStatics();

        // The consistency check runs only when applyOptimizationsAgain is true. Its exception is
        // printed, and classification goes on with inconsistent classes left out of the taxonomy.
        if (applyOptimizationsAgain)
        {
            try
            {
                checkTBoxConsistency(classes, applyOptimizationsAgain);
            }
            catch (InconsistentTBoxException e)
            {
                e.printStackTrace();
            }
        }

        identifySubsumption(classes);
        InferredClassification cls=new InferredClassification(tbox);
        // Lets instanceRealization skip classification until setCurrentOntology sees a different
        // ontology or a TBox check reloads the tbox.
        isClassified=true;
        return cls;
    }

    /**
     * Completely defined classes are placed first, using only their told subsumers and no
     * satisfiability test. They and the inconsistent classes are then removed from classes, which
     * changes the collection passed in.
     */
    private void identifySubsumption(Collection<IOntClass> classes)
    {
        for (IOntClass c : tbox.getCompletelyDefinedTConcepts())
        {
            // antecedentConcepts holds the chain of classes in the current recursive insertion and
            // stops cyclic definitions. It is emptied before each top-level insertion.
            antecedentConcepts.clear();
            insertCompletelyDefinedClassInTaxonomy(c);

        }

        classes.removeAll(inconsistentClasses);
        classes.removeAll(tbox.getCompletelyDefinedTConcepts());

        for (IOntClass c : classes)
        {
            if (!insertedClasses.contains(c.getURI()))
            {
                try
                {
                    antecedentConcepts.clear();
                    insertClassInTaxonomy(c);
                }
                catch (InconsistentClassException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Places a class under its named told subsumers, recursing into each. A named definition, or
     * the named members of an intersection, become direct parents. An empty intersection or no
     * definition puts the class under Thing. Other members and other expression kinds add no edge,
     * but the class is still marked inserted.
     */
    private void insertCompletelyDefinedClassInTaxonomy(IOntClass ioc)
    {
        String className=ioc.getURI();

        if (insertedClasses.contains(className))
            return;

        if (antecedentConcepts.contains(className) || ReasonerUtil.isThingClass(className) || ReasonerUtil.isNothingClass(className))
            return;

        antecedentConcepts.add(className);

        IOntClassExpression necDef=tbox.getNecessaryDefinition(className);
        if (necDef!=null)
        {
            if (necDef instanceof IOntClass)
            {
                IOntClass n=(IOntClass)necDef;
                tbox.addDirectSubsumptionRelation(ioc, n);
                insertCompletelyDefinedClassInTaxonomy(n);
            }
            else if (necDef instanceof IOntObjectIntersectionOf)
            {
                IOntObjectIntersectionOf a=(IOntObjectIntersectionOf)necDef;

                Set<IOntClassExpression> mem=(Set<IOntClassExpression>)(Set)a.getMembers();
                if (!mem.isEmpty())
                {
                    for (IOntClassExpression member : mem)
                    {
                        if (member instanceof IOntClass)
                        {
                            IOntClass m=(IOntClass)member;
                            tbox.addDirectSubsumptionRelation(ioc, m);
                            insertCompletelyDefinedClassInTaxonomy(m);
                        }
                    }
                }
                else
                    tbox.addDirectSubsumptionRelation(ioc, ReasonerUtil.getThingClass());
            }
        }
        else
            tbox.addDirectSubsumptionRelation(ioc, ReasonerUtil.getThingClass());

        insertedClasses.add(className);
    }

    /**
     * Inserts a class and returns all its subsumers, so the caller can add them as inherited told
     * subsumers. A class that is already inserted, on the current chain, completely defined, Thing
     * or Nothing is not processed again; only its current subsumers are returned.
     */
    private Set<String> insertClassInTaxonomy(IOntClass ioc) throws InconsistentClassException
    {
        String className=ioc.getURI();

        // Inconsistent classes are only looked up once the TBox check has found one.
        if (!isTBoxConsistent && inconsistentClasses.contains(ioc))
            throw new InconsistentClassException(className);

        if (insertedClasses.contains(className))
            return tbox.getAllSubsumers(className);

        if (antecedentConcepts.contains(className) || tbox.isCompletelyDefined(ioc) || ReasonerUtil.isThingClass(className) || ReasonerUtil.isNothingClass(className))
            return tbox.getAllSubsumers(className);

        antecedentConcepts.add(className);

        IOntClassExpression necDef=tbox.getNecessaryDefinition(className);
        if (necDef!=null)
        {

            if (necDef instanceof IOntObjectIntersectionOf)
            {
                IOntObjectIntersectionOf a=(IOntObjectIntersectionOf)necDef;
                for (IOntClassExpression expr : (Set<IOntClassExpression>)(Set)a.getMembers())
                    propagateToldSubsumption(ioc, expr);
            }
            else if (necDef instanceof IOntClass || necDef instanceof IOntObjectComplementOf)
            {
                propagateToldSubsumption(ioc, necDef);
            }

            else if (necDef instanceof IOntObjectUnionOf)
            {
                // For a non-primitive class, each named disjunct of a union definition is recorded
                // as a subsumee of the class.
                if (!tbox.isPrimitiveConcept(className))
                {
                    IOntObjectUnionOf u=(IOntObjectUnionOf)necDef;
                    for (IOntClassExpression expr : (Set<IOntClassExpression>)(Set)u.getMembers())
                    {
                        if (expr instanceof IOntClass)
                        {
                            String ss=((IOntClass)expr).getURI();
                            tbox.addSubsumptionRelation(ss, className);
                        }
                    }
                }
            }
        }

        // Told relations are in place before the searches so that hasSubsumer and nonSubsume can
        // spare tests.
        topDownSearch(ioc, ReasonerUtil.getThingClass());
        bottomUpSearch(ioc, ReasonerUtil.getNothingClass());

        // Marked inserted only after both searches. A class reached again during its own insertion
        // is caught by antecedentConcepts instead.
        insertedClasses.add(className);

        return tbox.getAllSubsumers(className);
    }

    /**
     * Records told information from one conjunct of a necessary definition. Expressions other than
     * a named class or the complement of a named class are ignored.
     */
    private void propagateToldSubsumption(IOntClass ioc, IOntClassExpression necDefExpr) throws InconsistentClassException
    {
        if (necDefExpr instanceof IOntClass)
        {
            String className=((IOntClass)necDefExpr).getURI();
            // A subclass of an inconsistent class is itself inconsistent. It is recorded with the
            // parent as the cause, and the exception stops its insertion.
            if (!isTBoxConsistent && inconsistentClasses.contains(necDefExpr))
            {
                ClashDetectedException e=new ClashDetectedException();
                e.setInconsistentParentClass(className);
                addInconsistentClass(ioc, new ClashDetectedException[]{e});
                throw new InconsistentClassException(className);
            }

            String name=ioc.getURI();

            tbox.addSubsumptionRelation(name, className);
            // A parent already on the current insertion chain is part of a cycle, so only the
            // direct told edge is kept and there is no recursion.
            if (!antecedentConcepts.contains(className))
            {
                try
                {
                    tbox.addSubsumptionRelations(name, insertClassInTaxonomy((IOntClass)necDefExpr));
                }
                catch (InconsistentClassException e)
                {
                    // The failure is rethrown, so every class on the chain above an inconsistent
                    // parent is also marked inconsistent.
                    ClashDetectedException ce=new ClashDetectedException();
                    ce.setInconsistentParentClass(className);
                    addInconsistentClass(ioc, new ClashDetectedException[]{ce});

                    throw e;
                }
            }

        }
        else if (necDefExpr instanceof IOntObjectComplementOf)
        {
            IOntClassExpression a=((IOntObjectComplementOf)necDefExpr).getComplementClass();
            if (a instanceof IOntClass)
            {
                String className=ioc.getURI();
                String className1=((IOntClass)a).getURI();

                // A named complement makes the two classes disjoint, so neither can subsume the
                // other; both directions are cached.
                tbox.addNonSubsumee(className1, className);
                tbox.addNonSubsumee(className, className1);
            }
        }
    }

    /**
     * Returns true exactly when rootConcept subsumes ioc. The search starts from Thing and
     * descends only under roots that subsume ioc, so the direct parents found are the deepest
     * subsumers on each path.
     */
    private boolean topDownSearch(IOntClass ioc, IOntClass rootConcept) throws InconsistentClassException
    {
        boolean foundSubsumer=false;

        String className=ioc.getURI();
        String rootName=rootConcept.getURI();

        if (className.equals(rootName))
            return false;

        // Told subsumers and cached non-subsumptions avoid a satisfiability test. A cached
        // negative is ignored for cluster classes, which are always retested.
        if (tbox.hasSubsumer(className, rootName))
            foundSubsumer=true;

        else if (tbox.nonSubsume(rootName, className) && !tbox.isClusterClass(rootConcept))
            foundSubsumer=false;

        else
        {
            if (checkSubsumption(ioc, rootConcept))
            {
                if (!isTBoxConsistent && inconsistentClasses.contains(rootConcept))
                {
                    ClashDetectedException e=new ClashDetectedException();
                    e.setInconsistentParentClass(rootName);
                    addInconsistentClass(ioc, new ClashDetectedException[]{e});
                    throw new InconsistentClassException(rootName);
                }

                foundSubsumer=true;
            }
        }

        if (foundSubsumer)
        {
            boolean hasSubsumee=false;

            Set<IOntClass> children=tbox.getDirectSubsumees(rootName);

            if (!children.isEmpty())
            {
                // Iterates over a copy because the recursive calls add direct subsumption
                // relations that can change the child set of rootName.
                HashSet<IOntClass> set=new HashSet<IOntClass>(children);
                for (Iterator<IOntClass> iterator=set.iterator(); iterator.hasNext(); )
                {
                    IOntClass child=iterator.next();
                    // The recursive call comes first so every child is visited. Swapping the
                    // operands would stop after the first subsuming child.
                    hasSubsumee=(topDownSearch(ioc, child) || hasSubsumee);
                }
            }
            // No child subsumes ioc, so rootConcept is one of its direct parents.
            if (!hasSubsumee)
                tbox.addDirectSubsumptionRelation(ioc, rootConcept);

            return true;
        }
        else
        {
            // Cached so later searches skip this pair without another test.
            tbox.addNonSubsumee(rootName, className);
            return false;
        }
    }

    /**
     * Mirror of topDownSearch: returns true when rootConcept is subsumed by ioc. The search starts
     * at Nothing and climbs through direct subsumers.
     */
    private boolean bottomUpSearch(IOntClass ioc, IOntClass rootConcept) throws InconsistentClassException
    {
        boolean foundSubsumee=false;

        String className=ioc.getURI();
        String rootName=rootConcept.getURI();

        if (className.equals(rootName))
            return false;

        // Nothing lies below every class, so it counts as a subsumee without a test.
        if (ReasonerUtil.isNothingClass(rootConcept))
            foundSubsumee=true;

        else
        {
            // Roots already placed under this class during the run are accepted again without
            // retesting. The table is emptied only by init().
            if (alreadyBottomUpInserted.containsKey(className) && alreadyBottomUpInserted.get(className).contains(rootName))
                return true;

            if (tbox.hasSubsumer(rootName, className))
                foundSubsumee=true;

            else if (tbox.nonSubsume(className, rootName))
            {
                foundSubsumee=false;
                // Counts subsumption tests skipped because a non-subsumption was already cached.
                nonsubsumeeOptimization++;
            }
            else
            {
                if (checkSubsumption(rootConcept, ioc))
                {
                    if (!isTBoxConsistent && inconsistentClasses.contains(ioc))
                    {
                        ClashDetectedException e=new ClashDetectedException();
                        e.setInconsistentParentClass(className);
                        addInconsistentClass(rootConcept, new ClashDetectedException[]{e});
                        throw new InconsistentClassException(className);
                    }

                    foundSubsumee=true;
                }
            }
        }
        if (foundSubsumee)
        {
            if (!alreadyBottomUpInserted.containsKey(className))
                alreadyBottomUpInserted.put(className, new HashSet<String>());

            alreadyBottomUpInserted.get(className).add(rootName);

            boolean hasSubsumer=false;

            // rootConcept is both a direct subsumer and a subsumee of ioc, so the two are recorded
            // as equivalent and the climb stops.
            if (tbox.getDirectSubsumers(className).contains(rootName))
            {
                tbox.addEquivalenceRelation(ioc, rootConcept);
                return true;
            }

            Set<String> parents=tbox.getDirectSubsumers(rootName);
            HashSet<String> set=null;

            if (!parents.isEmpty())
            {
                set=new HashSet<String>(parents);
                for (Iterator<String> iterator=set.iterator(); iterator.hasNext(); )
                {
                    String name=iterator.next();
                    IOntClass parent=tbox.getOntClass(name);
                    hasSubsumer=(bottomUpSearch(ioc, parent) || hasSubsumer);
                }
            }
            // No parent of rootConcept lies below ioc, so rootConcept becomes a direct subsumee of
            // ioc.
            if (!hasSubsumer)
            {
                if (tbox.getDirectSubsumers(className).contains(rootName))
                    tbox.addEquivalenceRelation(ioc, rootConcept);
                else
                {
                    tbox.addDirectSubsumptionRelation(rootConcept, ioc);
                    if (set!=null)
                    {
                        // Parents of rootConcept that now subsume ioc are reached through ioc, so
                        // their direct links from rootConcept are dropped. Example: if B ⊑ A was
                        // direct and B ⊑ C ⊑ A is found while inserting C, the direct edge from B
                        // to A is removed.
                        for (Iterator<String> iterator=set.iterator(); iterator.hasNext(); )
                        {
                            String current=iterator.next();
                            if (tbox.hasSubsumer(className, current))
                            {
                                IOntClass cls=tbox.getOntClass(current);
                                tbox.removeDirectSubsumptionRelation(rootName, cls);
                            }
                        }
                    }
                }
            }
            return true;
        }
        else
        {
            tbox.addNonSubsumee(className, rootName);
            return false;
        }
    }

    /**
     * Tests subConcept ⊑ superConcept by refutation. The subsumption holds exactly when subConcept
     * ⊓ ¬superConcept has no model, so an unsatisfiable node or any clash exception yields true.
     */
    private boolean checkSubsumption(IOntClass subConcept, IOntClass superConcept)
    {
        String subConceptName=subConcept.getURI();
        IOntClassExpression superConceptComplement=ReasonerUtil.getObjectComplementOf(superConcept);

        try
        {
            // Shortcut for a primitive or cluster superConcept. If the cached node of subConcept
            // has no union and ClashDetector says it can be merged with the cached node of
            // ¬superConcept, the answer is false without a tableau run.
            if (TBoxNode.NODES_MAP.containsKey(subConceptName))
            {
                TBoxNode subNode=TBoxNode.NODES_MAP.get(subConceptName);

                if (!subNode.hasUnion())
                {
                    String complSuperExpr=ReasonerUtil.exprToString(superConceptComplement);

                    if (tbox.isPrimitiveConcept(superConcept.getURI()) || tbox.isClusterClass(superConcept))
                    {
                        // The complement node is built and preprocessed once. It is kept in
                        // NODES_MAP under its string form, in the same map that holds class nodes
                        // keyed by URI.
                        if (!TBoxNode.NODES_MAP.containsKey(complSuperExpr))
                        {
                            TBoxNode complNode=NodeFactory.create(superConceptComplement, true);
                            complNode.preprocessOptimizations();
                            TBoxNode.NODES_MAP.put(complSuperExpr, complNode);
                        }
                        boolean reusable=ClashDetector.canBeMerged(subNode, TBoxNode.NODES_MAP.get(complSuperExpr));
                        if (reusable)
                            return false;
                    }
                }
            }
            TBoxNode newSubNode=NodeFactory.create(subConcept, true);

            newSubNode.addMember(superConceptComplement, 0, null);

            if (!newSubNode.checkSatisfiability())
                return true;

            return false;
        }
        catch (ClashDetectedException e)
        {
            return true;
        }
        catch (ClashesDetectedException e)
        {
            return true;
        }
    }

    /**
     * Ontologies are compared by identity, so state is reset only when a different object is
     * given. The tbox is reloaded only when forceReset is true.
     */
    private void setCurrentOntology(IOntology ontology, boolean forceReset)
    {
        if (currentOntology!=ontology)
        {
            currentOntology=ontology;
            isClassified=false;
            if (forceReset)
            {
                tbox.init(currentOntology, false, true);
            }
        }
    }

    public DLTBox getTbox()
    {
        return tbox;
    }

    @Override
    public Collection<IOntClass> getInconsistentClasses()
    {
        // Returns the live list, which the next init() empties.
        return inconsistentClasses;
    }

    public InconsistentTBoxException getInconsistentTBoxException()
    {
        // Created lazily, so callers never receive null.
        if (inconsistentTBoxException==null)
            inconsistentTBoxException=new InconsistentTBoxException();

        return inconsistentTBoxException;
    }

}
