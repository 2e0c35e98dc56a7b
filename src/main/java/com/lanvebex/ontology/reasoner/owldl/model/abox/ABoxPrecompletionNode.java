package com.lanvebex.ontology.reasoner.owldl.model.abox;

import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.exception.ClashesDetectedException;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.TBoxNode;
import com.lanvebex.ontology.reasoner.util.ClashDetector;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;

import java.util.Set;

/**
* Represents an A-Box individual node with its defined class expressions to be processed 
* during the A-Box reasoning tasks. 
* 
 */
public class ABoxPrecompletionNode extends TBoxNode {

	// The individual represented by this node.
	private IOntNamedIndividual individual = null;

	protected ABoxPrecompletionNode() {
		super();
	}

	/**
	* Sets the individual of this node, to which
	* the initial class expressions of this individual are propagated.
	* 
	*/
	@SuppressWarnings("unchecked")
	protected void setIndividual(IOntNamedIndividual individual) throws ClashDetectedException {
		this.individual = individual;
		Set<IOntClass> parents = (Set<IOntClass>) (Set) individual.getParentClasses();
		// Each parent class is added in turn. A clash thrown by addMember leaves the node holding
		// only the parents added so far.
		for (IOntClass parent : parents) {
			addMember(parent, null);
		}
	}

	/**
	* Creates a copy of the provided ABoxPrecompletionNode object.
	* This is used when creating a branch of an A-Box set.
	* 
	*/
	protected ABoxPrecompletionNode(ABoxPrecompletionNode clone) {
		super(clone);
		// The copy refers to the same individual object as the original.
		individual = clone.individual;
	}

	/**
	* Checks the satisfiability of the collection of class expressions found in this node and updates its 
	* satisfiability status when a clash is found.
	* 
	*/
	public void fastCheckSatisfiability() throws ClashDetectedException, ClashesDetectedException {
		preprocessOptimizations();
		try {
			ClashDetector.checkSimpleClash(this);
		}
		catch (ClashesDetectedException ex) {
			// Only a ClashesDetectedException from the clash check marks the node unsatisfiable. A
			// ClashDetectedException propagates and leaves the status unchanged.
			setSatisfiable(false);
			throw ex;
		}
	}

	/**
	* Increments the total number of branching points between this
	* node and the sub-nodes that will be created after branching point.
	* 
	*/
	@Override
	protected void incrementBranchingPoint() {
		super.incrementBranchingPoint();
	}

	public IOntNamedIndividual getIndividual() {
		return individual;
	}
}
