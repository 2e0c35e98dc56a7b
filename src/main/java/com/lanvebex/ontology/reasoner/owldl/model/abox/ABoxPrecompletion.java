package com.lanvebex.ontology.reasoner.owldl.model.abox;

import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.exception.ClashesDetectedException;
import com.lanvebex.ontology.reasoner.util.NNFBuilder;
import com.lanvebex.ontology.reasoner.util.ReasonerUtil;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
* Represents the pre-completion graph storing iteratively multiple individual
* nodes from the A-Box.
* 
 */
public class ABoxPrecompletion implements PropertyChangeListener {
	public static int counter = 0;
	public static int allValuesCounter = 0;
	public static int unionCounter = 0;

	// Pre-completion graph containing currently handled individual nodes (for each individual URI a stack of pre-completion nodes).
	private static Hashtable<String, Stack<ABoxPrecompletionNode>> individualNodes = new Hashtable<String, Stack<ABoxPrecompletionNode>>();
	// Set of individuals having remaining disjunctions to handle.
	private static HashSet<String> individualsWithUnions = new HashSet<String>();
	// List of individuals having owl:allValuesFrom restrictions that need to be propagated.
	private ArrayList<String> individualsWithUniversalRules = new ArrayList<String>();
	// Used to avoid useless object creation across different methods.
	private ArrayList<String> tempList = new ArrayList<String>();
	// Will contain the precompletion nodes created in the current set.
	private ArrayList<String> nodesCreatedInThisSet;
	// The collection of clashes detected when processing the pre-completion graph.
	private ClashesDetectedException clashesException;
	// Stores the list of owl:allValuesFrom class expressions that were already applied by individual to keep track of the graph closure.
	private Hashtable<String, ArrayList<String>> allValuesFromByIndividual = new Hashtable<String, ArrayList<String>>();
	// The working ontology, needed in order to access objects by URI.
	private static IOntology ontology = null;


	/**
	* Default constructor. Initializes private data structures.
	*/
	private ABoxPrecompletion() {
		// The constructor is private, so instances come only from the factory methods and copy
		// constructors.
		clashesException = new ClashesDetectedException();
		nodesCreatedInThisSet = new ArrayList<String>();
	}

	/**
	 * Resets per-run state only. The static graph, the union set and the pending universal rules
	 * are left as they are.
	 */
	public void init() {
		tempList.clear();
		allValuesFromByIndividual.clear();
		clashesException = new ClashesDetectedException();
		nodesCreatedInThisSet.clear();
	}

	/**
	* Creates a copy of the provided ABoxPrecompletion object.
	* This is used when creating a branch of this set.
	* 
	*/
	protected ABoxPrecompletion(ABoxPrecompletion clone) {
		this();
		// Per-individual lists are copied, so the copy can record applied restrictions without
		// changing this set's lists.
		for (String key : clone.allValuesFromByIndividual.keySet()) {
			allValuesFromByIndividual.put(key, new ArrayList<String>(clone.allValuesFromByIndividual.get(key)));
		}
		individualsWithUniversalRules.addAll(clone.individualsWithUniversalRules);
	}

	/**
	* Creates a copy of the provided ABoxPrecompletion object that will be given to a child branch.
	* Note that the only information relevant for subsets of the current set is the information about the owl:allValuesFrom being taken into account.
	* 
	*/
	protected static ABoxPrecompletion createSubCopy(ABoxPrecompletion clone) {
		// Pending universal rules are not carried over; createConsistentPrecompletion drains them
		// in applyUniversalRules before it branches.
		ABoxPrecompletion newCopy = new ABoxPrecompletion();
		for (String key : clone.allValuesFromByIndividual.keySet()) {
			newCopy.allValuesFromByIndividual.put(key, new ArrayList<String>(clone.allValuesFromByIndividual.get(key)));
		}
		return newCopy;
	}

	/**
	* Creates the initial pre-completion set based on all class expressions from the individuals
	* of the A-Box and applies transitive closing.
	* 
	*/
	protected static ABoxPrecompletion createInitialPrecompletion(IOntology toProcessOntology) throws ClashesDetectedException {
		ABoxPrecompletion set = new ABoxPrecompletion();
		// The graph and the union set are static and shared by all sets. Resetting them here
		// discards any graph still in use. The ontology must be set before any lookup by URI.
		individualNodes.clear();
		individualsWithUnions.clear();
		ontology = toProcessOntology;
		@SuppressWarnings("unchecked")
		Collection<IOntNamedIndividual> individuals = (Collection<IOntNamedIndividual>) (Collection) toProcessOntology.getNamedIndividuals(false);

		// For each individual create a node with all its direct parent class expressions, then pre-process it to check if it presents a clash.
		for (IOntNamedIndividual individual : individuals) {
			try {
				ABoxPrecompletionNode node = new ABoxPrecompletionNode();
				node.addPropertyChangeListener(set);
				node.setIndividual(individual);
				node.fastCheckSatisfiability();
				set.addIndividualNodeToPrecompletion(node);
			}
			catch (ClashDetectedException ex) {
				// In detect-all mode, clashes are only collected here. They are thrown after
				// preprocess, so clashes found there are reported as well.
				set.declareOrThrowClashesDetectedException(ex);
			}
		}

		// Propagate existing local and global axioms across the partitions of the graph.
		set.preprocess();

		// Throw the collected clashes, if any.
		if (!set.clashesException.isEmpty()) {
			// Pop the nodes before throwing, so no partial graph is left on the stacks.
			set.clear();
			throw set.clashesException;
		}
		return set;
	}

	/**
	* Creates the initial pre-completion set based on the class expressions of the individual and its relation connections.
	* 
	*/
	protected static ABoxPrecompletion createInitialPrecompletion(IOntology toProcessOntology, IOntNamedIndividual individual) throws ClashesDetectedException {
		ABoxPrecompletion set = new ABoxPrecompletion();
		individualNodes.clear();
		individualsWithUnions.clear();
		ontology = toProcessOntology;
		try {
			// Only single clashes are collected here. A ClashesDetectedException from the
			// partition or from preprocess propagates unchanged.
			set.addIndividualPartition(individual);
			set.preprocess();
		}
		catch (ClashDetectedException ex) {
			set.declareOrThrowClashesDetectedException(ex);
		}
		if (!set.clashesException.isEmpty()) {
			set.clear();
			throw set.clashesException;
		}
		return set;
	}

	/**
	* Creates the initial pre-completion set based on the class expressions of a collection of named individuals and their relation connections.
	* 
	*/
	@SuppressWarnings("unchecked")
	protected static ABoxPrecompletion createInitialPrecompletion(IOntology toProcessOntology, Collection<IOntNamedIndividual> individuals) throws ClashesDetectedException {
		ABoxPrecompletion set = new ABoxPrecompletion();
		individualNodes.clear();
		individualsWithUnions.clear();
		ontology = toProcessOntology;
		Collection<IOntNamedIndividual> allIndividuals = (Collection<IOntNamedIndividual>) (Collection) toProcessOntology.getNamedIndividuals(false);
		int allIndividualsCount = allIndividuals.size();
		// Equal sizes are taken to mean the collection is the whole ontology. A collection larger
		// than the ontology matches neither branch and adds no individual.
		if (allIndividualsCount == individuals.size()) {
			// If this list of individuals contains all individuals of the ontology, create the precompletion nodes as in the full version above (Consistency checks).
			for (IOntNamedIndividual individual : individuals) {
				try {
					ABoxPrecompletionNode node = new ABoxPrecompletionNode();
					node.addPropertyChangeListener(set);
					node.setIndividual(individual);
					node.fastCheckSatisfiability();
					set.addIndividualNodeToPrecompletion(node);
				}
				catch (ClashDetectedException ex) {
					set.declareOrThrowClashesDetectedException(ex);
				}
			}
		}
		else if (individuals.size() < allIndividualsCount) {
			// Otherwise, go sequentially through the individual collection, propagate existing axioms by checking with their relation connections and create a pre-completion node for each.
			for (IOntNamedIndividual individual : individuals) {
				try {
					// The partition pulls in every individual connected through relations, in both
					// directions.
					set.addIndividualPartition(individual);
				}
				catch (ClashDetectedException ex) {
					set.declareOrThrowClashesDetectedException(ex);
				}
			}
		}
		if (!set.clashesException.isEmpty()) {
			set.clear();
			throw set.clashesException;
		}
		// Propagate existing local and global axioms across the partitions of the graph.
		set.preprocess();
		if (!set.clashesException.isEmpty()) {
			set.clear();
			throw set.clashesException;
		}
		return set;
	}

	/**
	* Adds the provided individual's opposed individuals to this set (transitive closing by relations).
	* 
	*/
	private void addIndividualPartition(IOntNamedIndividual individual) throws ClashDetectedException, ClashesDetectedException {
		String uri = individual.getURI();
		// This check stops the recursion on cycles in the relation graph: an individual already in
		// the graph is not visited again.
		if (!individualNodes.containsKey(uri)) {
			try {
				// Create a pre-completion node for the current individual and add it to this set.
				ABoxPrecompletionNode node = new ABoxPrecompletionNode();
				node.addPropertyChangeListener(this);
				node.setIndividual(individual);
				node.fastCheckSatisfiability();
				addIndividualNodeToPrecompletion(node);
				// Call recursively this method for all the individuals that point at this one and for all individuals this one points at.
				ABoxIndividual aBoxIndividual = ABoxIndividual.getABoxIndividual(uri);
				for (IOntNamedIndividual other : aBoxIndividual.getTargetIndividuals()) {
					addIndividualPartition(other);
				}
				for (IOntNamedIndividual other : aBoxIndividual.getSourceIndividuals()) {
					addIndividualPartition(other);
				}
			}
			catch (ClashDetectedException ex) {
				// clear() pops every node this set has pushed so far, not only this individual's.
				// Outer recursive calls call it again and pop nothing.
				clear();
				throw ex;
			}
			catch (ClashesDetectedException ex) {
				clear();
				throw ex;
			}
		}
	}

	/**
	* Pre-processes all individuals of this set by inserting 
	* axioms relative to the properties that are used in this set.
	* 
	*/
	public void preprocess() throws ClashesDetectedException {
		// For each assertion "a P b", the ranges of P and its super-properties are added to b's
		// node, and the domains are added to a's node.
		for (String uri : individualNodes.keySet()) {
			IOntNamedIndividual individual = getNamedIndividual(uri);
			Enumeration<String> propUris = individual.getObjectPropertyValues().keys();
			while (propUris.hasMoreElements()) {
				String propUri = propUris.nextElement();
				IOntObjectProperty property = getObjectProperty(propUri);
				Set<IOntNamedIndividual> relatedIndividuals = individual.getObjectPropertyValue(propUri);
				try {
					applyPropertyRanges(property, relatedIndividuals);
				}
				catch (ClashesDetectedException ex) {
					// Clashes were already recorded through
					// declareOrThrowClashesDetectedException. In detect-all mode the exception is
					// swallowed, so the remaining properties and individuals are still processed.
					if (!ReasonerUtil.isAboxDetectAll()) {
						throw ex;
					}
				}
				ABoxPrecompletionNode node = getIndividualNode(uri);
				try {
					applyPropertyDomains(property, node);
				}
				catch (ClashesDetectedException ex) {
					if (!ReasonerUtil.isAboxDetectAll()) {
						throw ex;
					}
				}
			}
		}
	}

	/**
	* Propagates the owl:allValuesFrom restrictions of the individuals having new ones
	* to the individuals related to them through the restricted properties.
	* 
	*/
	private void applyUniversalRules() throws ClashesDetectedException {
		tempList.clear();
		// Propagating a filler can add new allValuesFrom members. Their events append to
		// individualsWithUniversalRules through propertyChange. The list is drained into tempList
		// first, so those additions don't disturb this round and are handled in the next one. The
		// loop ends when a round records nothing new.
		while (!individualsWithUniversalRules.isEmpty()) {
			tempList.addAll(individualsWithUniversalRules);
			individualsWithUniversalRules.clear();
			for (String individualUri : tempList) {
				ABoxPrecompletionNode individualNode = getIndividualNode(individualUri);
				try {
					ReasonerUtil.simplifyLocally(individualNode);
				}
				catch (ClashDetectedException ex) {
					declareOrThrowClashesDetectedException(ex);
				}
				if (individualNode.hasAllValuesFrom()) {
					++allValuesCounter;
					IOntNamedIndividual individual = getNamedIndividual(individualUri);
					// Get all properties for which value restrictions exist in the current individual node.
					for (String allValuesFromPropertyUri : individualNode.getAllValuesFromList().keySet()) {
						// Be sure not to apply the same rules again on the same individual.
						if (!allValuesFromByIndividual.containsKey(individualUri)) {
							allValuesFromByIndividual.put(individualUri, new ArrayList<String>());
						}
						List<String> allValuesFrom = individualNode.getAllValuesFrom(allValuesFromPropertyUri);
						// Shortcut that skips the property when every one of its restrictions was
						// already applied to this individual.
						if (!allValuesFromByIndividual.get(individualUri).containsAll(allValuesFrom)) {
							Iterator<String> it = allValuesFrom.iterator();
							while (it.hasNext()) {
								String allValuesFromUri = it.next();
								if (!allValuesFromByIndividual.get(individualUri).contains(allValuesFromUri)) {
									// The restriction is recorded before it is propagated, so it
									// is not retried after a clash during propagation.
									allValuesFromByIndividual.get(individualUri).add(allValuesFromUri);
									IOntObjectProperty allValuesFromProperty = getObjectProperty(allValuesFromPropertyUri);
									Set<IOntNamedIndividual> p_targets = new HashSet<IOntNamedIndividual>();
									// Targets include values of sub-properties, since such a value
									// is also a value of the restricted property.
									getAllTargetIndividuals(individual, allValuesFromProperty, p_targets);
									if ((p_targets != null) && !p_targets.isEmpty()) {
										// Only the filler is propagated: for allValuesFrom(P, C),
										// C is added to every P-target.
										IOntClassExpression allValuesFromClass = ((IOntObjectAllValuesFrom) ReasonerUtil.getClassExpression(allValuesFromUri)).getFiller();
										try {
											// Propagate the class expression of this allValuesFrom to all target individuals.
											propagateClassExpression(allValuesFromClass, p_targets);
										}
										catch (ClashesDetectedException ex) {
											if (!ReasonerUtil.isAboxDetectAll()) {
												clear();
												throw ex;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			tempList.clear();
		}
	}

	/**
	* Attempts to recursively build a pre-completion where all the individuals
	* found in this pre-completion are consistent. Uses a more traditional tableau method
	* as in TBox reasoning.
	* 
	*/
	public void createConsistentPrecompletion() throws ClashesDetectedException {
		try {
			applyUniversalRules();
		}
		catch (ClashesDetectedException ex) {
			declareOrThrowClashesDetectedException(ex);
		}
		if (!individualsWithUnions.isEmpty()) {
			// If at least one existing individual deals with disjunctions,They have to be considered separately, grouped with their neighbors.
			String individualUri = individualsWithUnions.iterator().next();
			ABoxPrecompletionNode individualNode = getIndividualNode(individualUri);
			// The individual is removed from the shared static set before branching, so recursive
			// calls on the copies pick another one. One individual is handled per call.
			individualsWithUnions.remove(individualUri);
			HashSet<String> pendingUnions = new HashSet<String>(individualsWithUnions);
			if (individualNode.hasUnion()) {
				// Start making a choice among the disjuncts of the individual through a semantic branching approach.
				++unionCounter;
				HashSet<String> processedDisjunctions = new HashSet<String>();
				IOntClassExpression classExpression = ReasonerUtil.semanticBranching(individualNode, processedDisjunctions);
				if (classExpression != null) {
					// If this class expression exists for this individual, create a copy of the node to propagate the class expression into.
					ABoxPrecompletion copy = null;
					ABoxPrecompletionNode node = new ABoxPrecompletionNode(individualNode);
					Iterator<String> disjIt = processedDisjunctions.iterator();
					while (disjIt.hasNext()) {
						String disjUri = disjIt.next();
						node.removeUnionMember(disjUri);
					}
					node.incrementBranchingPoint();
					try {
						copy = createSubCopy(this);
						// Add the class expression to the first node copy and check its satisfiability.
						node.addPropertyChangeListener(copy);
						addClassExpressionToNodeAndFastCheck(node, classExpression);
						// Connect the copy with its sub-graph of individuals for check again.
						copy.addIndividualNodeToPrecompletion(node);
						// If the branch succeeds, a consistent choice was found: this set's nodes
						// are popped and the negated alternative is never tried.
						copy.createConsistentPrecompletion();
						// If everything went fine, release the nodes of this set.
						clear();
						return;
					}
					catch (ClashDetectedException ex) {
						// The other branch is tried below.
					}
					catch (ClashesDetectedException ex) {
						// Clashes of the first branch are dropped; only the second branch's
						// clashes are declared.
						copy.clear();
						// Decide for now to ignore all nodes with type clashes.
						// TODO: keep node in this set and process others to get more detailed error info.
					}
					// Performing the second check case.
					individualsWithUnions.clear();
					individualsWithUnions.addAll(pendingUnions);
					// Create a new copy of the pre-completion node, add the negation of the class expression and check again its satisfiability.
					IOntClassExpression negatedClassExpression = ReasonerUtil.getObjectComplementOf(classExpression);
					// The complement is put in negation normal form before it enters the node.
					negatedClassExpression = NNFBuilder.getNNF(negatedClassExpression);
					ABoxPrecompletion copy2 = null;
					// Fresh copy of the original node, so the disjunction removals and
					// branching-point increment of the first branch are not applied here.
					node = new ABoxPrecompletionNode(individualNode);
					try {
						copy2 = createSubCopy(this);
						// Add the negated class expression to the second node copy and check its satisfiability.
						node.addPropertyChangeListener(copy2);
						addClassExpressionToNodeAndFastCheck(node, negatedClassExpression);
						// Connect the second copy with its sub-graph of individuals for check again.
						copy2.addIndividualNodeToPrecompletion(node);
						copy2.createConsistentPrecompletion();
						// If everything went fine, release the nodes of this set.
						clear();
						return;
					}
					catch (ClashDetectedException ex) {
						declareOrThrowClashesDetectedException(ex);
					}
					catch (ClashesDetectedException ex) {
						copy2.clear();
						declareOrThrowClashesDetectedException(ex);
					}
				}
				else {
					Exception err = null;
					// Unions are stored as class expression URIs. Only the first one is split
					// here, with one branch per member.
					String allABoxDisjUris = individualNode.getUnions().get(0);
					IOntObjectUnionOf unionOf = (IOntObjectUnionOf) ReasonerUtil.getClassExpression(allABoxDisjUris);
					Iterator<? extends IOntClassExpression> members = unionOf.getMembers().iterator();
					// Every member is tried, each on its own node copy and sub-copy. A successful
					// member ends the search.
					while (members.hasNext()) {
						individualsWithUnions.clear();
						individualsWithUnions.addAll(pendingUnions);
						ABoxPrecompletion copy = null;
						ABoxPrecompletionNode node = new ABoxPrecompletionNode(individualNode);
						try {
							// The sub-copy is made and registered before the member is added, so
							// the member's events reach it.
							copy = createSubCopy(this);
							node.addPropertyChangeListener(copy);
							addClassExpressionToNodeAndFastCheck(node, members.next());
							node.incrementBranchingPoint();
							node.removeUnionMember(allABoxDisjUris);
							copy.addIndividualNodeToPrecompletion(node);
							copy.createConsistentPrecompletion();
							// If everything went fine, release the nodes of this set.
							clear();
							return;
						}
						catch (ClashDetectedException ex) {
							err = ex;
						}
						catch (ClashesDetectedException ex) {
							if (copy != null) {
								copy.clear();
							}
							err = ex;
						}
					}
					// Every member failed: the clash of the last one is declared.
					if (err != null) {
						if (err instanceof ClashDetectedException) {
							declareOrThrowClashesDetectedException((ClashDetectedException) err);
						}
						else if (err instanceof ClashesDetectedException) {
							declareOrThrowClashesDetectedException((ClashesDetectedException) err);
						}
					}
				}
			}
		}
		// Final check of every individual's current node. Decided nodes reuse their stored status;
		// the others run the full check.
		Iterator<String> it = individualNodes.keySet().iterator();
		boolean consistent = true;
		while (it.hasNext()) {
			String uri = it.next();
			ABoxPrecompletionNode node = getIndividualNode(uri);
			if (node.isDecided()) {
				consistent = node.isSatisfiable() && consistent;
			}
			else {
				try {
					// An unsatisfiable result without a clash exception goes to the catch below as an
					// empty clash for the individual, so the exception thrown at the end is non-empty.
					if (!node.checkSatisfiability()) {
						throw new ClashDetectedException();
					}
				}
				catch (ClashDetectedException ex) {
					ex.setIndividualURI(uri);
					declareOrThrowClashesDetectedException(ex);
				}
			}
		}
		// Nodes are popped before throwing too, so the shared stacks are restored whether or not a
		// clash was found.
		clear();
		if (!consistent || !clashesException.isEmpty()) {
			throw clashesException;
		}
	}

	/**
	* Retrieves and gathers in the provided collection 
	* the individuals related to the provided individual 
	* through all properties implied by the current property.
	* 
	*/
	private void getAllTargetIndividuals(IOntNamedIndividual individual, IOntObjectProperty property, Set<IOntNamedIndividual> p_targets) {

		// Iterate over all descendents of the provided property, if available.
		Set<? extends IOntObjectPropertyExpression> descendents = property.getSubProperties();
		if (!descendents.isEmpty()) {
			Iterator<? extends IOntObjectPropertyExpression> propExprIt = descendents.iterator();
			while (propExprIt.hasNext()) {
				// Consider only properties and ignore inverse and complex ones.
				IOntObjectPropertyExpression propExpr = propExprIt.next();
				if (propExpr instanceof IOntObjectProperty) {
					getAllTargetIndividuals(individual, (IOntObjectProperty) propExpr, p_targets);
				}
			}
		}
		// Null when the individual has no value for this property.
		Set<IOntNamedIndividual> values = individual.getObjectPropertyValue(property.getURI());
		if (values != null) {
			p_targets.addAll(values);
		}
	}

	/**
	* Retrieves all ranges from the provided property (and its ancestors) and applies to each of them the provided individual connections.
	* 
	*/
	private void applyPropertyRanges(IOntObjectProperty property, Set<IOntNamedIndividual> relatedIndividuals) throws ClashesDetectedException {
		if ((relatedIndividuals != null) && !relatedIndividuals.isEmpty()) {
			// Iterate over all ancestors of the provided property.
			Set<? extends IOntObjectPropertyExpression> ancestors = property.getSuperProperties();
			if (!ancestors.isEmpty()) {
				Iterator<? extends IOntObjectPropertyExpression> propExprIt = ancestors.iterator();
				while (propExprIt.hasNext()) {
					// Consider only properties and ignore inverse and complex ones.
					IOntObjectPropertyExpression propExpr = propExprIt.next();
					if (propExpr instanceof IOntObjectProperty) {
						applyPropertyRanges((IOntObjectProperty) propExpr, relatedIndividuals);
					}
				}
			}
			// Retrieve range restrictions.
			Set<? extends IOntClassExpression> ranges = property.getRanges();
			if (!ranges.isEmpty()) {
				Iterator<? extends IOntClassExpression> rangeIt = ranges.iterator();
				while (rangeIt.hasNext()) {
					// Insert the range class expression into all the provided related individual partitions (represented by the graph pre-completion nodes).
					propagateClassExpression(rangeIt.next(), relatedIndividuals);
				}
			}
		}
	}

	/**
	* Retrieves all domains from the provided property (and its ancestors) and applies to the provided node to be considered as a domain individual.
	* 
	*/
	private void applyPropertyDomains(IOntObjectProperty property, ABoxPrecompletionNode node) throws ClashesDetectedException {
		// Iterate over all ancestors of the provided property.
		Set<? extends IOntObjectPropertyExpression> ancestors = property.getSuperProperties();
		if (!ancestors.isEmpty()) {
			Iterator<? extends IOntObjectPropertyExpression> propExprIt = ancestors.iterator();
			while (propExprIt.hasNext()) {
				// Consider only properties and ignore inverse and complex ones.
				IOntObjectPropertyExpression propExpr = propExprIt.next();
				if (propExpr instanceof IOntObjectProperty) {
					applyPropertyDomains((IOntObjectProperty) propExpr, node);
				}
			}
		}
		// Retrieve domain restrictions.
		Set<? extends IOntClassExpression> domains = property.getDomains();
		if (!domains.isEmpty()) {
			Iterator<? extends IOntClassExpression> domainIt = domains.iterator();
			while (domainIt.hasNext()) {
				// Insert the domain class expression into the provided domain individual partition (represented by its pre-completion node).
				try {
					// Domains are added to the node in place, without pushing a copy as
					// propagateClassExpression does.
					node.addMember(domainIt.next(), null);
				}
				catch (ClashDetectedException ex) {
					declareOrThrowClashesDetectedException(ex);
				}
			}
		}
	}

	/**
	* Adds the provided class expression to the nodes of the provided individuals
	* that don't contain it yet, creating new nodes in this set where needed.
	* 
	*/
	@SuppressWarnings("unchecked")
	private void propagateClassExpression(IOntClassExpression classExpression, Set<IOntNamedIndividual> individuals) throws ClashesDetectedException {
		ClashesDetectedException ex = new ClashesDetectedException();

		ABoxPrecompletionNode node;
		for (IOntNamedIndividual individual : individuals) {
			String individualUri = individual.getURI();
			node = getIndividualNode(individualUri);
			// Insert the property range in all individuals found in the set carrying this relation individual connection.
			if (!node.exists(classExpression)) {
				// Copy-on-write: a node pushed by an ancestor set is never changed here. A copy is
				// pushed onto the individual's stack instead, so the ancestor's version stays
				// intact for its other branch. A node this set already pushed is updated in place.
				if (!nodesCreatedInThisSet.contains(individualUri)) {
					node = new ABoxPrecompletionNode(node);
					node.addPropertyChangeListener(this);
					addIndividualNodeToPrecompletion(node);
				}
				try {
					addClassExpressionToNodeAndFastCheck(node, classExpression);
				}
				catch (ClashDetectedException ce) {
					declareOrThrowClashesDetectedException(ce);
				}
			}
		}

		if (!ex.isEmpty()) {
			throw ex;
		}
	}

	/**
	* Adds the provided precompletion node to this pre-completion graph.
	* 
	*/
	public void addIndividualNodeToPrecompletion(ABoxPrecompletionNode node) {
		String individualUri = node.getIndividual().getURI();
		if (!individualNodes.containsKey(individualUri)) {
			individualNodes.put(individualUri, new Stack<ABoxPrecompletionNode>());
		}
		// The stack is shared by every set through the static map, and its top is what
		// getIndividualNode returns. The URI is recorded once per push, duplicates included, so
		// clear() can undo each push.
		individualNodes.get(individualUri).push(node);
		nodesCreatedInThisSet.add(individualUri);
	}

	/**
	* Throws an exception if the current analysis mode is set to turn off the detection of all possible clashes. Otherwise,
	* adds the current clash to the exception of clashes to be returned.
	* 
	*/
	private void declareOrThrowClashesDetectedException(ClashDetectedException ex) throws ClashesDetectedException {
		// The same accumulating exception instance is thrown each time, so it carries every clash
		// declared earlier in this set. The set's nodes are popped first. In detect-all mode this
		// just returns and processing goes on.
		clashesException.addClash(ex);
		if (!ReasonerUtil.isAboxDetectAll()) {
			clear();
			throw clashesException;
		}
	}

	/**
	* Throws an exception if the current analysis mode is set to turn off the detection of all possible clashes. Otherwise,
	* adds the list of clashes as internal clashes to the final exception thrown by this graph analysis.
	* 
	*/
	private void declareOrThrowClashesDetectedException(ClashesDetectedException ex) throws ClashesDetectedException {
		clashesException.addClashes(ex);
		if (!ReasonerUtil.isAboxDetectAll()) {
			clear();
			throw clashesException;
		}
	}

	/**
	* Creates a new precompletion node from the provided individual and adds to it the provided class expression, and
	* then re-run the pre-completion node algorithm to insure that no clash is generated by the new class expression.
	* 
	*/
	public void addClassExpressionToIndividualNodeAndFastCheck(IOntNamedIndividual individual, IOntClassExpression classExpression) throws ClashDetectedException, ClashesDetectedException {
		String individualUri = individual.getURI();
		// The current top node is copied, and the copy is pushed only after the fast check passes,
		// so a clash leaves the graph unchanged.
		ABoxPrecompletionNode node = new ABoxPrecompletionNode(getIndividualNode(individualUri));
		node.addPropertyChangeListener(this);
		addClassExpressionToNodeAndFastCheck(node, classExpression);
		addIndividualNodeToPrecompletion(node);
	}

	/**
	* Adds the provided class expression to the provided pre-completion node, and
	* run the pre-completion node algorithm to ensure that no clash is generated by the new class expression.
	* 
	*/
	public void addClassExpressionToNodeAndFastCheck(ABoxPrecompletionNode node, IOntClassExpression classExpression) throws ClashDetectedException, ClashesDetectedException {
		node.addMember(classExpression, null);
		node.fastCheckSatisfiability();
	}

	/**
	* Returns the ABoxPrecompletion node node for the current individual uri.
	* 
	* @param uri the URI of the searched ABoxPrecompletionNode
	* @return the found ABoxPrecompletionNode node, null if no node found
	*/
	private static ABoxPrecompletionNode getIndividualNode(String uri) {
		// The top of the stack is the version from the most recent branch. Returns null when the
		// individual has no stack.
		if (individualNodes.containsKey(uri)) {
			return (individualNodes.get(uri)).peek();
		}
		return null;
	}

	public void clear() {
		// Pops exactly one node per recorded URI, so the shared stacks return to the state the
		// parent set saw. A second call pops nothing because the list is emptied below.
		for (String uri : nodesCreatedInThisSet) {
			individualNodes.get(uri).pop();
		}
		nodesCreatedInThisSet.clear();
		individualsWithUniversalRules.clear();
		allValuesFromByIndividual.clear();
	}

	private static IOntNamedIndividual getNamedIndividual(String uri) {
		return ontology.getNamedIndividual(uri);
	}

	private static IOntObjectProperty getObjectProperty(String uri) {
		return ontology.getObjectProperty(uri);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Event names must match the ones fired by the node. Union events go into the static set
		// shared by all sets, while allValuesFrom events go only to the listening set's list.
		if (evt.getPropertyName().equals("added_allvaluesfrom")) {
			// If a new owl:allValuesFrom class expression has been added, notify it by inserting it to the list of individuals having new owl:allValuesFrom.
			String uri = ((ABoxPrecompletionNode) evt.getSource()).getIndividual().getURI();
			individualsWithUniversalRules.add(uri);

		}
		else if (evt.getPropertyName().equals("added_union")) {
			// If a new disjunction has been added, notify it by inserting it to the list of individuals having new disjunction that should to be inserted to the set of individuals to be handled.
			String uri = ((ABoxPrecompletionNode) evt.getSource()).getIndividual().getURI();
			individualsWithUnions.add(uri);
		}
	}
}
