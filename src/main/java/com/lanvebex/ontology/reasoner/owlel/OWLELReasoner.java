/*
 * Classifies an ontology's named classes in the EL style through one shared instance. classify
 * resets all state, loads the ontology into the ELTBox, saturates each concept's subsumer set from
 * its rule queue while recording existential edges, spreads owl:Nothing back along those edges,
 * and then builds the direct-subsumption taxonomy. It inserts each class after its subsumers and
 * places it with a top-down search from owl:Thing. The tbox carries the subsumers and the taxonomy
 * between these steps, so their order matters.
 */
package com.lanvebex.ontology.reasoner.owlel;

import com.lanvebex.ontology.reasoner.IOWLReasoner;
import com.lanvebex.ontology.reasoner.exception.InconsistentABoxException;
import com.lanvebex.ontology.reasoner.exception.InconsistentTBoxException;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.InferredClassification;
import com.lanvebex.ontology.reasoner.owlel.model.ELTBox;
import com.lanvebex.ontology.reasoner.util.ReasonerUtil;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class OWLELReasoner implements IOWLReasoner {
	private ELTBox tbox;
	
	/**
	 * Maps a property URI to a map from each source concept URI to the filler URIs reached from
	 * it; filled by process_new_edge during saturation and read by the owl:Nothing propagation.
	 */
	private Hashtable<String, Hashtable<String, ArrayList<String>>> rolesDomainRanges = new Hashtable<String, Hashtable<String,ArrayList<String>>>();
	
	/**
	 * URIs already handled as subsumers during taxonomy building, so each one is inserted or made
	 * equivalent at most once per classify.
	 */
	private HashSet<String> insertedClasses;
	
	boolean isTBoxConsistent;
	
	private ArrayList<IOntClass> inconsistentClasses = new ArrayList<IOntClass>();
	
	private Hashtable<String, HashSet<String>> alreadyInserted;
	
	/**
	 * Created eagerly when the class loads; the constructor also initializes ReasonerUtil.
	 */
	private static OWLELReasoner unique_instance = new OWLELReasoner(); 

	private OWLELReasoner() {
		insertedClasses = new HashSet<String>();
		alreadyInserted = new Hashtable<String, HashSet<String>>();
		ReasonerUtil.initialize();
		tbox = new ELTBox();
	}

	public static OWLELReasoner getInstance() {
		return unique_instance;
	}

	/**
	 * Every collection here outlives a call because the instance is shared, so classify runs this
	 * before loading a new ontology.
	 */
	private void init() {
		ReasonerUtil.initialize();
		this.tbox.clear();
		this.rolesDomainRanges.clear();
		this.insertedClasses.clear();
		this.inconsistentClasses.clear();
		alreadyInserted.clear();
	}
	
	@Override
	public InferredClassification classify(IOntology ontology,
			boolean isCancellable) {
		this.init();
		this.tbox.init(ontology);

		// Saturate the subsumers and collect the object property domains and ranges
		this.identifySubsumers();
		
		// Insertion reads the saturated subsumer sets, so it must come after identifySubsumers.
		for (IOntClass ioc : ontology.getClasses(false)) {
			this.insertClassInTaxonomy(ioc.getURI());
		}
		
		return new InferredClassification(this.tbox);
	}

	private void identifySubsumers() {
		Hashtable<String, HashSet<String>> subsumers = tbox.getAllSubsumers();
		Hashtable<String, Queue<String>> rules = tbox.getRuleQueues();
		
		// keys starts at the number of rule queues and drops by one for each queue drained or found
		// empty, so one pass over all queues, which drains each of them completely, ends the loop.
		int keys = rules.size();
		while (keys>0) {
			for (String conceptUri: rules.keySet()) {
				Queue<String> rhs = rules.get(conceptUri);
				if (!rhs.isEmpty()) {
					String rhs_curr;
					// Draining one queue: a named class becomes a subsumer, and when it is new its
					// completion rules are appended to the same queue. Subsumers therefore propagate
					// transitively, e.g. A→B and B→C give A both B and C.
					while (!rhs.isEmpty()) {
						rhs_curr = rhs.poll();
						IOntClassExpression ioce = ReasonerUtil.getClassExpression(rhs_curr);
						if (ioce instanceof IOntClass) {
							// The membership check stops cycles: with A→B and B→A, B's rules are
							// appended to A's queue only once. Every rule-queue key needs an entry
							// in the subsumer table.
							if (!subsumers.get(conceptUri).contains(rhs_curr)) {
								subsumers.get(conceptUri).add(rhs_curr);
								rhs.addAll(tbox.getCompletionRule(rhs_curr));
							}
						} else if (ioce instanceof IOntObjectSomeValuesFrom) {
							IOntObjectSomeValuesFrom ioce_exists = (IOntObjectSomeValuesFrom)ioce;
							IOntObjectPropertyExpression property_expr = ioce_exists.getProperty();
							if (property_expr instanceof IOntObjectProperty) {
								IOntObjectProperty property = (IOntObjectProperty)property_expr;
								process_new_edge(conceptUri, property.getURI(), (IOntClass)ioce_exists.getFiller());
							}
						}
					}
				}
				keys--;
			}
		}
		// A concept with an edge to a filler under owl:Nothing is under owl:Nothing too
		String nothingUri = ReasonerUtil.getNothingClass().getURI();
		boolean changed = true;
		// Repeats until a full scan adds nothing, because putting one concept under owl:Nothing
		// can put the concepts with edges into it there too. add returning false for an existing
		// member is what ends the loop.
		while (changed) {
			changed = false;
			for (Hashtable<String, ArrayList<String>> edges : rolesDomainRanges.values()) {
				for (Map.Entry<String, ArrayList<String>> edge : edges.entrySet()) {
					for (String range : edge.getValue()) {
						if (subsumers.containsKey(range) && subsumers.get(range).contains(nothingUri)
								&& subsumers.get(edge.getKey()).add(nothingUri)) {
							changed = true;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Records the edge under each property URI that getPropertyInclusionAxioms returns for the
	 * edge's property, creating the maps and lists on first use; the same filler may be appended
	 * more than once.
	 */
	private void process_new_edge(String domain, String property, IOntClass range) {
		ArrayList<String> superRoles = tbox.getPropertyInclusionAxioms(property);
		for (String prop: superRoles) {
			if (!rolesDomainRanges.containsKey(prop))
				rolesDomainRanges.put(prop, new Hashtable<String, ArrayList<String>>());
			if (!rolesDomainRanges.get(prop).containsKey(domain))
				rolesDomainRanges.get(prop).put(domain, new ArrayList<String>());
			rolesDomainRanges.get(prop).get(domain).add(range.getURI());
		}
	}

	private void insertClassInTaxonomy(String insertClass) {
		HashSet<String> subsumers = tbox.getAllSubsumers(insertClass);
		if (subsumers!=null && !subsumers.isEmpty()) {
			for (String subsumer : subsumers) {
				// A subsumer that also lists insertClass among its subsumers is mutually subsumed,
				// so it is recorded as equivalent instead of recursed into, which would otherwise
				// recurse back into insertClass.
				if (!insertedClasses.contains(subsumer)) {
					HashSet<String> subsumerSuperclasses = tbox.getAllSubsumers(subsumer);
					if (subsumerSuperclasses!=null && subsumerSuperclasses.contains(insertClass)) 
						tbox.addEquivalenceRelation(insertClass, subsumer);
					else {
						insertClassInTaxonomy(subsumer);
					}
					insertedClasses.add(subsumer);
				}
			}
			// With all subsumers inserted, the search from owl:Thing can descend through them to
			// the lowest ones.
			topDownSearch(insertClass, ReasonerUtil.getThingClass().getURI());
		} else tbox.addDirectSubsumptionRelation(insertClass, ReasonerUtil.getThingClass().getURI());
	}
	
	/**
	 * Returns true when superClass subsumes insertClass (owl:Thing always does) and links
	 * insertClass directly under superClass unless a direct subsumee also subsumes it. Example:
	 * Thing has direct subsumee Animal, which subsumes Dog; the call for Thing gets true from the
	 * call for Animal, so Dog is linked under Animal only.
	 */
	private boolean topDownSearch(String insertClass, String superClass) {
		// An equal class yields false, so a class never becomes its own direct subsumee.
		if (!insertClass.equals(superClass)) {
			boolean subsumerFlag = false;
			if (tbox.getAllSubsumers(insertClass).contains(superClass))
				subsumerFlag = true;
			else if (ReasonerUtil.isThingClass(superClass))
				subsumerFlag = true;
			
			if (subsumerFlag) {
				boolean mustAddAsDirectSubsumer = false;
				if (tbox.getDirectSubsumees().containsKey(superClass)) {
					// Descend into the direct subsumees; once one of them subsumes the class,
					// the class is not a direct subsumee of superClass
					HashSet<IOntClass> subsumees = new HashSet<IOntClass>(tbox.getDirectSubsumees(superClass));
					// The recursive call comes first so every direct subsumee is searched, also
					// after one of them subsumes the class.
					for (IOntClass subsumee: subsumees)
						mustAddAsDirectSubsumer = topDownSearch(insertClass, subsumee.getURI()) || mustAddAsDirectSubsumer;
				} 
				
				if (!mustAddAsDirectSubsumer) {
					tbox.addDirectSubsumptionRelation(insertClass, superClass);
				}
				return true;
			}
		}
			
		return false;
	}
	
	/**
	 * The returned box is cleared and refilled by the next classify.
	 */
	public ELTBox getTbox() {
		return tbox;
	}

	@Override
	public void checkTBoxConsistency(IOntology ontology, boolean isCancellable)
			throws InconsistentTBoxException {
	}

	@Override
	public void checkABoxConsistency(IOntology ontology, boolean checkAABoxClashes,
			boolean checkForTBoxClashes) throws InconsistentABoxException {
	}

	@Override
	public void checkABoxConsistency(IOntology ontology, IOntNamedIndividual individual)
			throws InconsistentABoxException {
	}

	@Override
	public Set<IOntNamedIndividual> instanceRetrieval(IOntology ontology,
			IOntClassExpression concept) {
		return null;
	}

	@Override
	public Collection<IOntClass> getInconsistentClasses() {
		// Returns the list itself, which init empties at the start of every classify.
		return this.inconsistentClasses;
	}

	@Override
	public boolean checkSatisfiability(IOntClassExpression clazz) {
		return false;
	}

	@Override
	public boolean instanceChecking(IOntology ontology,
			IOntNamedIndividual individual, IOntClassExpression clazz) {
		return false;
	}

	@Override
	public Collection<IOntClass> instanceRealization(IOntology ontology,
			IOntNamedIndividual individual, boolean isUnsafeOntology, HashSet<IOntClass> allClasses) {
		return null;
	}

	@Override
	public Map<IOntNamedIndividual, Collection<IOntClass>> instanceRealization(
			IOntology ontology, Collection<IOntNamedIndividual> individuals,
			boolean isUnsafeOntology, Map<IOntNamedIndividual, HashSet<IOntClass>> allClassesByIndividual) {
		return null;
	}

}
