package com.lanvebex.ontology.reasoner.owldl.model.tbox;

import com.lanvebex.ontology.reasoner.model.ITBox;
import com.lanvebex.ontology.reasoner.util.NNFBuilder;
import com.lanvebex.ontology.reasoner.util.ReasonerUtil;
import com.lanvebex.ontologyitf.exception.OntDuplicatedIdentifierException;
import com.lanvebex.ontologyitf.model.IOntClass;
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
import java.util.Set;

/**
 * This class is an implementation of a T-Box that manages following aspects for each {@link IOntClass}
 * <li>subsumers
 * <li>non-subsumees
 * <li>necessary definition
 * <li>necessary sufficient definition
 * <li>nnf
 * <li>direct subsumees
 * <br>
 * Besides it managed global inferred information as
 * <li>inferred equivalences
 * 
 *
 */
public class DLTBox implements ITBox {

	/**
	 * Keyed by class URI. Most accessors dereference the entry without a check, so a URI must be
	 * indexed before it is queried.
	 */
	private Hashtable<String, TBoxClass> tboxClasses = new Hashtable<String, TBoxClass>();
	//the classes for which the sufficient definition has only named node's on the left-side
	private HashSet<IOntClass> completelyDefinedTConcepts = new HashSet<IOntClass>();
	
	//all the equivalences that have been added through the completion procedure
	private Hashtable<String, HashSet<IOntClass>> inferredEquivalence = new Hashtable<String, HashSet<IOntClass>>();
	
	//the direct sub-subsumees of a concept are those for which the concept (<classUri>) is in the list of its direct subsumers
	private Hashtable<String, HashSet<IOntClass>> directSubsumees = new Hashtable<String, HashSet<IOntClass>>();
	
	//the tested classes are used during the classification process to avoid multiple tests on the same class
	private ArrayList<String> tested = new ArrayList<String>();
	
	//the inferred clusters during classification
	private Hashtable<String, IOntClass> clusterClasses = new Hashtable<String, IOntClass>();
	
	//the number of inferred cluster class so far
	public int clusterCount = 0;
	
	/**
	 * Set only by init; getOntClass needs it for every non-cluster URI.
	 */
	private IOntology ontology = null;
	
	public DLTBox() {
		
	}
	
	/**
	 * Resets the t-box to the initial state, which is empty.
	 */
	public void clear(){
		completelyDefinedTConcepts.clear();
		tboxClasses.clear();
		directSubsumees.clear();
		inferredEquivalence.clear();
		
		clusterClasses.clear();
		tested.clear();
		
		// Cluster numbering restarts at 1 after a reset.
		clusterCount = 0;
		
		ontology = null;
	}
	
	/**
	 * 
	 * this method computes the set of left-definitions (i.e. necessary - named concept in the left-hand side-,
	 * sufficient - conjunction of primitive concepts and including at most one defined concept, and general
	 * @param ontologyHandle 
	 * @param keepOBO
	 * @param classifyOnlyExtractedMOs
	 */
	public Collection<IOntClass> init(IOntology ontologyHandle, boolean keepOBO, boolean classifyOnlyExtractedMOs) {
		//clear the old content
		clear();
		
		this.ontology = ontologyHandle;
		
		// The collection is copied, so removing the obsolete classes leaves the ontology's own
		// collection untouched.
		Collection<IOntClass> classes = new HashSet<IOntClass>(ontologyHandle.getClasses(classifyOnlyExtractedMOs));
		
		String obsoleteClassUri = "ObsoleteClass";
		
		IOntClass obsoleteClass = ontologyHandle.getClass(obsoleteClassUri);
		
		if( obsoleteClass != null )
		{
			//the obsolete class and its sub-classes are kept out of the classification
			classes.remove(obsoleteClass);
			classes.removeAll(obsoleteClass.getSubClasses());
			// Keyed by the literal name, not by obsoleteClass.getURI(). The obsolete class is
			// never indexed, so its subclasses appear under that key without being classified.
			directSubsumees.put(obsoleteClassUri, new HashSet<IOntClass>(obsoleteClass.getSubClasses()));
		}
		
		for(IOntClass iClass: classes)
		{
			normalizeClass(iClass, keepOBO);	//complete the definition IF necessary
		}
		
		String thingClassUri = ReasonerUtil.getThingClass().getURI();
		String nothingClassUri = ReasonerUtil.getNothingClass().getURI();
		
		// indexClass is idempotent, so these calls only guarantee entries for owl:Thing and
		// owl:Nothing even when the ontology declares neither.
		indexClass(thingClassUri);
		indexClass(nothingClassUri);
		
		return classes;
	}

	
	/**
	 * adds the class iClass URI in the TBox with an empty (i.e. new) definition.
	 * @param iClassUri
	 */
	private void indexClass(String iClassUri){
		// Presence is tested on tboxClasses only, so existing definitions and subsumee sets are
		// kept. A URI first added by addSubsumptionRelation gets no directSubsumees entry here.
		if( tboxClasses.containsKey(iClassUri) == false)
		{
			tboxClasses.put(iClassUri, new TBoxClass());
			directSubsumees.put(iClassUri, new HashSet<IOntClass>());
		}
	}
	
	//GET/SET
	public HashSet<IOntClass> getCompletelyDefinedTConcepts() {
		return completelyDefinedTConcepts;
	}
	
	public boolean isCompletelyDefined(IOntClass iClass){
		return completelyDefinedTConcepts.contains(iClass);
	}
	
	/**
	 * 
	 * @param iClassUri
	 * @return true if the concept is primitive (i.e. it has at least a necessary definition, not necessary not-empty)
	 */
	public boolean isPrimitiveConcept(String iClassUri){
		return tboxClasses.get(iClassUri).isPrimitiveConcept();
	}
	
	/**
	 * test if the class is a cluster
	 * @param iClass
	 * @return
	 */
	public boolean isClusterClass(IOntClass iClass){
		// containsValue scans all clusters and compares with equals.
		return clusterClasses.containsValue(iClass);
	}
	
	/**
	 * test if the class is a cluster
	 * @param iClassUri
	 * @return
	 */
	public boolean isClusterClass(String iClassUri){
		return clusterClasses.containsKey(iClassUri);
	}
	
	/**
	 * 
	 * <br>this method tests if a class /subsumer/ directly subsumes /subsumee/ without any deduction
	 * <li/>only primitive subsumees are considered
	 * @return true if the subsumer is told subsumer of subsumee
	 */
	public boolean isToldSubsumer(IOntClass subsumer, IOntClass subsumee){
		// A class is never its own told subsumer; the comparison is by reference.
		if( subsumer == subsumee ) return false;
		else{
			String subsumeeUri = subsumee.getURI();
			
			if(tboxClasses.get(subsumeeUri).isPrimitiveConcept()){
				IOntClassExpression necessaryDefinition = tboxClasses.get(subsumeeUri).getNecessaryDefinition();
				
				// Only the top-level conjuncts of the necessary definition are searched, so a
				// subsumer nested deeper is not told.
				if( necessaryDefinition instanceof IOntObjectIntersectionOf )
				{
					if( ((IOntObjectIntersectionOf)necessaryDefinition).getMembers().contains(subsumer) )
					{
						return true;
					}
				}
				else if( necessaryDefinition == subsumer )
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 
	 * <br>A completely defined concept is defined as follows:
	 * <li/> a concept is completely defined if it has a necessary and sufficient definition
	 * and none of the concept that occurs in it is related to the defined concept by an is-a relation
	 * 
	 * <br>for example, the concept A SUB B AND E
	 * is completely defined if none of the concepts B and E subsumes the other.
	 * If B is a sub-class of E then A is not be completely defined.
	 */
	private boolean isCompletelyDefined(IOntClassExpression necessaryDefinition){
		// Only top-level conjuncts are examined. A single named class is judged by its membership
		// in completelyDefinedTConcepts, and any other expression, including null, gives false.
		if( necessaryDefinition instanceof IOntObjectIntersectionOf )
		{
			Set<IOntClassExpression> members = (Set<IOntClassExpression>) (Set) ((IOntObjectIntersectionOf)necessaryDefinition).getMembers();
			
			for(IOntClassExpression member: members)
			{
				if( member instanceof IOntClass )
				{
					// Normalizing first indexes the member, so isPrimitiveConcept below finds its
					// entry.
					normalizeClass((IOntClass)member, true);
					
					// Casting to IOntClass selects the public overload, which only looks the
					// member up in completelyDefinedTConcepts and does not recurse into this
					// method.
					if( !isCompletelyDefined((IOntClass)member) || !isPrimitiveConcept(((IOntClass)member).getURI()) ) 
					{
						return false;
					}
				}
				else{
					return false; //if the concept is not conjunction of primitive concepts, then return false
				}
			} 
			
			//test if two commons subsumer exists
			for( IOntClass toldSubsumer: (Set<IOntClass>) (Set) members)
			{
				for( IOntClass subsumee: (Set<IOntClass>) (Set) members)
				{
					if( isToldSubsumer(toldSubsumer, subsumee)) return false;
				}
			}
			
			return true;
		}
		else if( necessaryDefinition instanceof IOntClass )
		{
			normalizeClass((IOntClass)necessaryDefinition, true);
			return isCompletelyDefined((IOntClass)necessaryDefinition);
		}
		else{
			return false; //necessaryDefinition is not a conjunction
		}
	}
	
	public IOntClassExpression getNecessaryDefinition(String iClassUri){
		if( tboxClasses.get(iClassUri) != null)
		{
			return tboxClasses.get(iClassUri).getNecessaryDefinition();
		}
		
		return null;
	}
	
	/**
	 * 
	 * <br>this method determines if the expression could be unfolded to one of the existing definitions
	 * <li>a named class can be unfolded if it has a necessary definition, a negated named class
	 * if it has a necessary and sufficient definition.
	 * 
	 * @param iClassExpression
	 * @return
	 */
	public boolean canBeUnfolded(IOntClassExpression iClassExpression){
		// These are exactly the cases where lazyUnfold returns something other than its argument.
		// Unindexed names and negated complex expressions give false.
		if( iClassExpression instanceof IOntClass ){
			String iClassUri = ((IOntClass)iClassExpression).getURI();
			TBoxClass tBoxClass = tboxClasses.get(iClassUri);
			
			if( tBoxClass != null)	//iClassUri is some kind of concept name
			{
				return (tBoxClass.getNecessaryDefinition() != null);
			}
		}
		else if( iClassExpression instanceof IOntObjectComplementOf )
		{
			IOntClassExpression complementExpression = ((IOntObjectComplementOf)iClassExpression).getComplementClass();
				
			if( complementExpression instanceof IOntClass )
			{
				String iClassUri = ((IOntClass)complementExpression).getURI();
				TBoxClass tBoxClass = tboxClasses.get(iClassUri);
				
				if( tBoxClass != null)	//iClassUri is some kind of concept name
				{
					return (tBoxClass.getNecessarySufficientDefinition() != null);
				}
			}
		}
		
		return false;
	}
	
	//adds owl:Nothing to the necessary definition of the class
	public void declareInconsistent(String iClassUri)
	{
		TBoxClass tBoxClass = tboxClasses.get(iClassUri);
		
		IOntClassExpression necessaryDefinition = tBoxClass.getNecessaryDefinition();
		
		// The URI must be indexed. An existing intersection gets owl:Nothing added in place rather
		// than being replaced.
		if( necessaryDefinition instanceof IOntObjectIntersectionOf )
		{
			((IOntObjectIntersectionOf)necessaryDefinition).addMember(ReasonerUtil.getNothingClass());
		}
		else
		{
			IOntObjectIntersectionOf iconcept = ReasonerUtil.ontology_aux.createObjectIntersectionOf();
			iconcept.addMember(necessaryDefinition);iconcept.addMember(ReasonerUtil.getNothingClass());
			
			tBoxClass.setNecessaryDefinition(iconcept);
		}
	}
	
	//removes owl:Nothing from the necessary definition of the class
	public void undeclareInconsistent(String iClassUri)
	{
		TBoxClass tBoxClass = tboxClasses.get(iClassUri);
		
		IOntClassExpression necessaryDefinition = tBoxClass.getNecessaryDefinition();
		
		// Rebuilds the intersection without any owl:Nothing member, including one that came from
		// the class's own axioms. A one-class definition wrapped by declareInconsistent stays a
		// single-member intersection, and non-intersection definitions are left as they are.
		if( necessaryDefinition instanceof IOntObjectIntersectionOf )
		{
			IOntObjectIntersectionOf iconcept = ReasonerUtil.ontology_aux.createObjectIntersectionOf();
			
			for(IOntClassExpression member: (Set<IOntClassExpression>) (Set) ((IOntObjectIntersectionOf)necessaryDefinition).getMembers())
			{ 
				if( !ReasonerUtil.isNothingClass(member))
				{
					iconcept.addMember(member);
				}
			}
			
			tBoxClass.setNecessaryDefinition(iconcept);
		}
	}
	
	/**
	*<br> this method treats the premise of an atomic CI of the form: C \sqsumbset D
	* <li>axioms of the form C EQuiv D are treated as two CI: C \sqsubset D \and D \subset C. Also, equivalence between complex concepts will be also treated as above by the {@link IOntology}
	*<li>the necessary set is automatically filled and, if possible, the sufficient set is build
				 * a completely defined concept is a concept where concepts on the left-hand hand 
				 * side are unrelated - no pairs of distinct ontConcepts subsumes. 
				 * more formal, given a concept A defined in CDef, A is completely defined if
				 * none of the pairs of concepts (B,C), where B, C \in UD_a, 
				 * there is no entailment of the form (B \sqsupseteq C).
				 * An obvious particular case is connected to the case of atomic definitions of the 
				 * form  A \equivalent B1 \and ... \and Bn, where none of the B1, .., Bn is defined
				 * 
				 * A concept is said to be semi complete if the intersection contains at most 
				 * one defined concept
	* @param iClass
	 * @param isTBoxCreationEnvironment 
	*/
	private void normalizeClass(IOntClass iClass,boolean isTBoxCreationEnvironment)
	{
		String iClassUri = iClass.getURI();
		indexClass(iClassUri);
		
		// owl:Thing and owl:Nothing are indexed but never get definitions. A class that produced
		// no necessary definition is processed again on every call; adding it again to
		// completelyDefinedTConcepts has no effect.
		if( tboxClasses.get(iClassUri).getNecessaryDefinition() != null 
				|| ReasonerUtil.isThingClass(iClassUri) || ReasonerUtil.isNothingClass(iClassUri))
		{
			//class already normalized
			return ;
		}
		
		boolean isCompletelyDefined = true;	

		TBoxClass tbClass = tboxClasses.get(iClassUri);
		IOntObjectIntersectionOf necessary = null;
		IOntObjectIntersectionOf sufficient = null;

		Collection<IOntClassExpression> superClasses = iClass.getSuperClassExpressions();
		Collection<IOntClassExpression> disjointClasses = iClass.getDisjointClassExpressions();		
		
		if( ( superClasses != null && !superClasses.isEmpty()) 	|| (disjointClasses != null && !disjointClasses.isEmpty())){

			necessary = ReasonerUtil.ontology_aux.createObjectIntersectionOf();

			//create the definition generated on the base the disjointness axioms
			if( disjointClasses != null){
				for(IOntClassExpression mdisjClss: disjointClasses)
				{
					// Disjointness with owl:Nothing holds trivially and adds nothing. Otherwise
					// each disjoint class D contributes the NNF of NOT D, so being disjoint with B
					// and C gives the conjuncts NOT B and NOT C.
					if( !ReasonerUtil.isNothingClass(mdisjClss) )
					{
						isCompletelyDefined = false; //this class has a disjunction explicitly defined

						//get the negation first
						IOntClassExpression negNecc = ReasonerUtil.getObjectComplementOf(mdisjClss);

						IOntClassExpression neccNNF = NNFBuilder.getNNF(negNecc);	//related necessary set

						// Top-level intersections are flattened into the one conjunction rather
						// than nested.
						if( neccNNF instanceof IOntObjectIntersectionOf)
						{
							necessary.addMembers(((IOntObjectIntersectionOf)neccNNF).getMembers());
						}
						else{
							necessary.addMember(neccNNF);
						}
					}
				}
			}

			//now create the definition from super classes
			if( superClasses != null)
			{
				for(IOntClassExpression mSuperClss: superClasses)
				{
					// owl:Thing as a superclass adds no constraint and is dropped.
					if( !ReasonerUtil.isThingClass(mSuperClss) )
					{
						IOntClassExpression neccNNF = NNFBuilder.getNNF(mSuperClss);	//related necessary set

						if( neccNNF instanceof IOntObjectIntersectionOf)
						{
							necessary.addMembers(((IOntObjectIntersectionOf)neccNNF).getMembers());
						}
						else
						{
							necessary.addMember(neccNNF);
						}
					}
				}
			}

			// Every axiom was trivial, so the class gets no necessary definition.
			if(necessary.getMembers().isEmpty()) necessary = null;
		}


		Collection<IOntClassExpression> equivalentClasses = iClass.getEquivalentClassExpressions();
		if( equivalentClasses != null && !equivalentClasses.isEmpty())
		{
			sufficient = ReasonerUtil.ontology_aux.createObjectIntersectionOf();	
			isCompletelyDefined = false;
			// Several equivalent expressions are conjoined: A equivalent to B and to C gives the
			// sufficient definition B AND C.
			for(IOntClassExpression mEqvCls: equivalentClasses)
			{
				IOntClassExpression mSufCnpt = NNFBuilder.getNNF(mEqvCls);

				if( mSufCnpt instanceof IOntObjectIntersectionOf)
				{
					sufficient.addMembers(((IOntObjectIntersectionOf)mSufCnpt).getMembers());
				}
				else
				{
					sufficient.addMember(mSufCnpt);
				}
			}

			if( !sufficient.getMembers().isEmpty())
			{
				// A single conjunct is stored unwrapped rather than as a one-member intersection;
				// the same holds for the necessary definition below.
				if( sufficient.getMembers().size() == 1)
				{
					tbClass.setNecessarySufficientDefinition(sufficient.getMembers().iterator().next());
				}
				else
				{
					tbClass.setNecessarySufficientDefinition(sufficient);
				}

				// Sufficient conjuncts join the necessary definition only when superclass or
				// disjointness axioms created one. A class with equivalences alone gets a
				// necessary-sufficient definition and no necessary definition.
				if( necessary != null )
					necessary.addMembers(sufficient.getMembers());	//tread the sufficient set as necessary
			}
		}

		// sufficient is non-null whenever any equivalence exists, so only classes with no usable
		// axioms at all take this branch.
		if( necessary == null && sufficient == null)
		{
			//this concept has no necessary definition - therefore it is completely defined
			completelyDefinedTConcepts.add(iClass);
		}
		else
		{
			/* This test is used only in the reasoning process. As we want a set of concepts on the left-hand side of GCIs
			 * that is as small as possible, we can make the observation that a concept A is completely defined if (1) 
			 * is primitive, i.e. has a necessary definition and (2) the necessary definition consists only of named concepts
			 */
			if( isCompletelyDefined && isCompletelyDefined(tbClass.getNecessaryDefinition())) // fully defined
			{
				completelyDefinedTConcepts.add(iClass);
			}

			//give priority to the necessary definition if it exists in this case only disjointness axioms
			//exists
			if( necessary != null )
			{	
				if( necessary.getMembers().size() == 1)
				{
					tbClass.setNecessaryDefinition(necessary.getMembers().iterator().next());
				}
				else
				{
					tbClass.setNecessaryDefinition(necessary);
				}
			}
		}
	}

	/**
	 * <br>this method implements a lazy unfolding mechanism for atomic CA's
	 * @param iClass
	 * @return
	 */
	public IOntClassExpression lazyUnfold(IOntClassExpression iClass)
	{
		if( iClass instanceof IOntClass)
		{
			//apply the unfolding mechanism
			IOntClassExpression definition = getNecessaryDefinition(((IOntClass)iClass).getURI());
			
			if( definition != null)
				return definition;
		}
		else if( iClass instanceof IOntObjectComplementOf)
		{
			IOntClassExpression unnegatedClass = ((IOntObjectComplementOf)iClass).getComplementClass();
			
			if( unnegatedClass instanceof IOntClass )
			{
				String cnptUri = ((IOntClass)unnegatedClass).getURI();
				TBoxClass cnpt = tboxClasses.get(cnptUri);
				
				// The negated NNF is computed once per class and cached on its TBoxClass. The
				// complemented class must be indexed, or this throws NullPointerException.
				if( cnpt.getNnf() != null) return cnpt.getNnf();
				
				if( cnpt.getNecessarySufficientDefinition() != null)
				{
					IOntObjectComplementOf neg = ReasonerUtil.ontology_aux.createObjectComplementOf();
					neg.setComplementClass(cnpt.getNecessarySufficientDefinition());
					
					IOntClassExpression nnf = NNFBuilder.getNNF(neg);
					
					cnpt.setNnf(nnf);
					
					return nnf;
				}
			}
		}
			
		// Named classes without a necessary definition come back unchanged. So do negated classes
		// without a necessary-sufficient definition, negations of complex expressions, and any
		// other expression.
		return iClass;	//nothing to unfold
	}
	
	public void addNonSubsumee(String iClassUri, String toldnonSubsumer){
		// Stores the non-subsumee only when it cannot already be derived through the class or its
		// direct subsumers.
		if( nonSubsume(iClassUri, toldnonSubsumer)==false ){
			tboxClasses.get(iClassUri).addNonSubsumee(toldnonSubsumer);
		}
	}

	public boolean hasSubsumer(String iClassUri, String subsumer) {
		// Checks the cheap cases first: owl:Thing subsumes everything, then the stored
		// all-subsumers set. Only after that does it search the direct subsumers.
		if( ReasonerUtil.isThingClass(subsumer)) return true;	//everything is subsumed
		else if( tboxClasses.get(iClassUri).getAllSubsumers().contains(subsumer)) return true;	//known subsumer
		else{
			//search through the direct subsumers
			tested.clear();
			return hasSubsumerRecursive(iClassUri, subsumer);
		}
	}

	private boolean hasSubsumerRecursive(String parContextC,String subsumer) {
		// Each class is expanded once per search, so shared ancestors are not revisited. contains
		// on the ArrayList is linear in the number of classes visited.
		if( !tested.contains(parContextC) )
		{
			TBoxClass parContext = tboxClasses.get(parContextC);

			if( parContext.getDirectSubsumers().contains(subsumer) ) return true;

			tested.add(parContextC);

			for( String directSubsumer: parContext.getDirectSubsumers())
			{
				if( hasSubsumerRecursive(directSubsumer, subsumer)) return true;
			}
		}

		return false;
	}

	public boolean nonSubsume(String iClassUri, String toldNonSubsumedClassUri) {
		tested.clear();

		return nonSubsumeRecursive(iClassUri, toldNonSubsumedClassUri);
	}

	/**
	 * Callers other than nonSubsume must clear tested first, since classes left from an earlier
	 * search are skipped.
	 */
	public boolean nonSubsumeRecursive(String iClassUri,String toldNonSubsumedUri)
	{
		if(!tested.contains(iClassUri))
		{
			TBoxClass iClass = tboxClasses.get(iClassUri);

			// A non-subsumee of any ancestor reached through direct subsumers counts for this
			// class as well.
			if(iClass.getAllNonSubsumees().contains(toldNonSubsumedUri))
			{
				return true;
			}

			tested.add(iClassUri);

			for( String dirSubsumer: iClass.getDirectSubsumers())
			{
				if( nonSubsumeRecursive(dirSubsumer, toldNonSubsumedUri)) return true;
			}
		}

		return false;
	}	

	public Set<String> getAllSubsumers(String iClassUri){
		return tboxClasses.get(iClassUri).getAllSubsumers();
	}
	
	public Set<String> getDirectSubsumers(String iClassUri){
		return tboxClasses.get(iClassUri).getDirectSubsumers();
	}
	
	public Set<IOntClass> getDirectSubsumees(String iClassUri){
		// Null for a URI without a directSubsumees entry.
		return directSubsumees.get(iClassUri);
	}
	
	public void addSubsumptionRelation(String subsumeeClassUri, String subsumerClassUri)
	{
		if( !tboxClasses.containsKey(subsumeeClassUri))
		{
			// Creates the TBoxClass entry only; no directSubsumees entry is added.
			tboxClasses.put(subsumeeClassUri, new TBoxClass());
		}
		
		tboxClasses.get(subsumeeClassUri).addSubsumptionRelation(subsumerClassUri);
	}
	
	public void addSubsumptionRelations(String subsumeeClassUri, Set<String> subsumersClassUris)
	{
		if( subsumersClassUris == null ) return;
		
		if( !tboxClasses.containsKey(subsumeeClassUri))
		{
			tboxClasses.put(subsumeeClassUri, new TBoxClass());
		}
		
		tboxClasses.get(subsumeeClassUri).addSubsumptionRelations(subsumersClassUris);
	}

	/**
	 * @param subsumeeClassUri
	 * @param subsumer
	 */
	public void removeDirectSubsumptionRelation(String subsumeeClassUri, IOntClass subsumer){
		String subsumerClassUri = subsumer.getURI();
		
		tboxClasses.get(subsumeeClassUri).removeDirectSubsumer(subsumerClassUri);
		//the subsumees are stored as classes, so match them by URI
		directSubsumees.get(subsumerClassUri).removeIf(c -> c != null && subsumeeClassUri.equals(c.getURI()));
	}
	
	/**
	 * @param subsumee
	 * @param subsumer
	 */
	public void addDirectSubsumptionRelation(IOntClass subsumee, IOntClass subsumer){
		
		// owl:Thing is never stored as a direct subsumer. The else branch only lists the subsumee
		// under owl:Thing, and no clustering happens there.
		if( !ReasonerUtil.isThingClass(subsumer))
		{
			String subsumeeClassUri = subsumee.getURI();
			String subsumerClassUri = subsumer.getURI();
			
			tboxClasses.get(subsumeeClassUri).addDirectSubsumer(subsumerClassUri);
			
			// owl:Nothing records the subsumer on its own side but is never listed as a direct
			// subsumee, so it never enters a cluster.
			if( ReasonerUtil.isNothingClass(subsumee)) return; //don't add direct subsumees for owl:Nothing
	
			directSubsumees.get(subsumerClassUri).add(subsumee);
	
			//create and add clusters
			HashSet<IOntClass> subsumees = directSubsumees.get(subsumerClassUri);
			
			// Clustering starts once a subsumer has at least five direct subsumees, and every
			// cluster holds exactly five.
			int sizeForClusterClass = 5;
			
			int sizeSubsumees = subsumees.size();
			
			if( sizeSubsumees >= sizeForClusterClass)
			{
				Hashtable<IOntClass,IOntObjectUnionOf> clusteredClass = new Hashtable<IOntClass,IOntObjectUnionOf>();
				
				// The subsumee set is only read while this iterator is live; new clusters are
				// collected in clusteredClass and linked in afterwards, because changing the set
				// here would break the iteration.
				Iterator<IOntClass> iter = subsumees.iterator();
				
				IOntObjectUnionOf clusterUnionExpr = null;
				
				//unite the direct subsumees in groups/clusters of 5 concepts
				while( sizeSubsumees >= sizeForClusterClass)
				{
					int itemsAdded = 0;
					try {
						clusterUnionExpr = ReasonerUtil.ontology_aux.createObjectUnionOf();
					
						while( sizeSubsumees >= sizeForClusterClass && iter.hasNext())
						{
							IOntClass subSubclassNamed = iter.next();
							
							// Only primitive, non-cluster subsumees are grouped. Existing clusters
							// and classes without a necessary definition stay direct subsumees and
							// just lower the count.
							if( isPrimitiveConcept(subSubclassNamed.getURI()) 
									&& ! isClusterClass(subSubclassNamed))
							{
								clusterUnionExpr.addMember(subSubclassNamed);
								itemsAdded++;
							}
							else
							{
								sizeSubsumees--;
								continue;
							}
							
							if( itemsAdded == sizeForClusterClass)
							{
								
								IOntClass clusterClass = createClusterConcept(clusterUnionExpr);
								
								clusteredClass.put(clusterClass, clusterUnionExpr);
								
								clusterUnionExpr = ReasonerUtil.ontology_aux.createObjectUnionOf();
								
								sizeSubsumees -= itemsAdded;
								
								itemsAdded = 0;
								
								break;
							}
						}
					} catch (OntDuplicatedIdentifierException ex)
					{
						// A failed cluster creation is printed and its classes are counted as
						// handled. clusterCount has already advanced, and the five classes taken
						// for that union stay direct subsumees of the subsumer.
						ex.printStackTrace();
						sizeSubsumees -= itemsAdded;
					}

				}
				
				//update the direct subsumers/subsumees
				for(IOntClass cluster:clusteredClass.keySet())
				{
					String cUri = cluster.getURI();
					
					directSubsumees.put(cUri, new HashSet<IOntClass>());
					
					//add the cluster between the subsumer and the subsumees
					directSubsumees.get(subsumerClassUri).add(cluster);
					tboxClasses.get(cUri).addDirectSubsumer(subsumerClassUri);
					
					IOntObjectUnionOf clusterDef = clusteredClass.get(cluster);
					
					for(IOntClassExpression subclass: (Set<IOntClassExpression>) (Set) clusterDef.getMembers())
					{
						IOntClass memberClass = (IOntClass)subclass;
						
						String subClassUri = memberClass.getURI();
						TBoxClass subClassClass = tboxClasses.get(subClassUri);
						
						directSubsumees.get(cUri).add(memberClass);
						
						subClassClass.addDirectSubsumer(cUri);
						// Each clustered class moves below the cluster: it gains the cluster as
						// direct subsumer and loses the original subsumer on both sides.
						subClassClass.removeDirectSubsumer(subsumerClassUri);
						
						directSubsumees.get(subsumerClassUri).remove(memberClass);
					}
				}
			}
			
			//update the other relations
			TBoxClass sublcss = tboxClasses.get(subsumeeClassUri);
			TBoxClass suprclss = tboxClasses.get(subsumerClassUri);
			// Drops links made redundant by transitivity. If the subsumee and its new subsumer
			// share a direct subsumer C, then C stops being a direct subsumer of the subsumee.
			// Example: A under C, then A under B with B under C, leaves A under B only.
			if( Collections.disjoint(suprclss.getDirectSubsumers(), sublcss.getDirectSubsumers() ) == false)
			{
				//handle the update of the concepts that have been un-linked
				HashSet<String> commonSuper = new HashSet<String>(suprclss.getDirectSubsumers());
				
				commonSuper.retainAll(sublcss.getDirectSubsumers());
				
				for(String commonSuperUri: commonSuper)
				{
					sublcss.removeDirectSubsumer(commonSuperUri);
					directSubsumees.get(commonSuperUri).remove(subsumee);
				}
			}
		}
		else	//the subsumer is Thing ==> it has no direct subsumers
		{
			String subsumerClassUri = subsumer.getURI();
			directSubsumees.get(subsumerClassUri).add(subsumee);
		}
	}
	
	/**
	 * this method is used to test and update the inferred equivalent relation between two classes
	 * <br>
	 * <li>equivalent classes are unlinked in the direct subsumee hashtable, while storing this relation inside inferredEquivalents
	 * @param iClass
	 * @param iClass2
	 */
	public void addEquivalenceRelation(IOntClass iClass, IOntClass iClass2) {
		String iClassUri = iClass.getURI();
		String iClass2Uri = iClass2.getURI();
	
		// Each set lists only the classes paired with it directly, not the transitive closure.
		// Pairing A with B and then B with C gives A {B}, B {A, C}, C {B}.
		if( !inferredEquivalence.containsKey(iClassUri))
		{
			inferredEquivalence.put(iClassUri, new HashSet<IOntClass>());
		}
		
		if( !inferredEquivalence.containsKey(iClass2Uri))
		{
			inferredEquivalence.put(iClass2Uri, new HashSet<IOntClass>());
		}
		
		//update the equivalence sets of both classes
		inferredEquivalence.get(iClassUri).add(iClass2);
		inferredEquivalence.get(iClass2Uri).add(iClass);
		
		//<!--- update the data structure
		TBoxClass tBoxClass1 = tboxClasses.get(iClassUri);	//get the taxonomical representation for the ontClasses
		TBoxClass tBoxClass2 = tboxClasses.get(iClass2Uri);
		
		// The links between the pair are cut before merging, so neither class becomes its own
		// direct subsumer or subsumee.
		tBoxClass2.removeDirectSubsumer(iClassUri);
		tBoxClass1.removeDirectSubsumer(iClass2Uri);
		
		directSubsumees.get(iClassUri).remove(iClass2);
		directSubsumees.get(iClass2Uri).remove(iClass);
		
		// After both calls the two classes share the union of their direct subsumers; the subsumee
		// sets below are merged the same way.
		tBoxClass1.addDirectSubsumers(tBoxClass2.getDirectSubsumers());
		tBoxClass2.addDirectSubsumers(tBoxClass1.getDirectSubsumers());
		
		directSubsumees.get(iClass2Uri).addAll(directSubsumees.get(iClassUri));
		directSubsumees.get(iClassUri).addAll(directSubsumees.get(iClass2Uri));
	}
	
	/**
	 * creates a cluster class for the direct subsumees of a concept
	 * @param csdt
	 * @return
	 * @throws OntDuplicatedIdentifierException 
	 */
	private IOntClass createClusterConcept(IOntObjectUnionOf csdt) throws OntDuplicatedIdentifierException {
		
		// The counter advances before creation, so the third cluster is named
		// _cluster_virtual_class_3, and a failed creation still uses up its number.
		clusterCount++;
		
		String clusterUri =  "_cluster_virtual_class_" + clusterCount;
		
		// Clusters are created in ReasonerUtil.ontology_aux and registered in clusterClasses,
		// which getOntClass checks before the ontology.
		IOntClass cls = ReasonerUtil.ontology_aux.createClass(clusterUri);
		cls.addEquivalentClassExpression(csdt);
	
		//index the class
		clusterClasses.put(clusterUri, cls);
		indexClass(clusterUri);
		
		IOntClassExpression csdtNNF = NNFBuilder.getNNF(csdt);
		
		TBoxClass ac_tbxClass = tboxClasses.get(clusterUri);
		// Both definitions are the NNF of the union, so the cluster unfolds to its members and its
		// negation unfolds through lazyUnfold.
		ac_tbxClass.setNecessarySufficientDefinition(csdtNNF);
		ac_tbxClass.setNecessaryDefinition(csdtNNF);
		
		return cls;
	}
	
	public IOntClass getOntClass(String iClassUri){
		if( clusterClasses.containsKey(iClassUri)) return clusterClasses.get(iClassUri);
		
		return ontology.getClass(iClassUri);
	}
	
	/**
	 * Returns the live table, not a copy; InferredClassification reads and rewrites these sets
	 * directly.
	 */
	@Override
	public Hashtable<String, HashSet<IOntClass>> getDirectSubsumees()
	{
		return directSubsumees;
	}
	
	@Override
	public Hashtable<String, HashSet<IOntClass>> getInferredEquivalence()
	{
		return inferredEquivalence;
	}
}
