/*
 * Detects clashes, meaning a node holding both a class and the class it is negated against, and
 * reports them by throwing exceptions. checkSimpleClash intersects a node's members with the keys
 * of its negative-class map and passes the overlap to the collection form of throwClash. That form
 * calls the single-class form once per class and gathers each ClashDetectedException into one
 * ClashesDetectedException. canBeMerged checks two nodes against each other in the same way before
 * they are joined.
 */
package com.lanvebex.ontology.reasoner.util;

import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.exception.ClashesDetectedException;
import com.lanvebex.ontology.reasoner.owldl.model.abox.ABoxPrecompletionNode;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.TBoxNode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * This class is responsible for detecting clashes in ABoxPrecompletionNodes and TBoxNodes.
 */
public final class ClashDetector {

	private ClashDetector() {
	}

	public static void checkSimpleClash(TBoxNode node) throws ClashesDetectedException {
		// The negative-class map goes from a class to the class it clashes with, as the lookup in
		// the single-class throwClash shows.
		if (node.hasNegativeClasses() && !Collections.disjoint(node.getMembers(), node.getNegativeClasses().keySet())) {
			// Works on a copy so that retainAll leaves the node's own member set untouched.
			HashSet<String> clashes = new HashSet<String>(node.getMembers());
			clashes.retainAll(node.getNegativeClasses().keySet());
			throwClash(node, clashes);
		}
	}

	/**
	 * Always ends by throwing. It records the clashing pair and each one's dependency set, and
	 * adds the individual's URI only when the node is an ABox precompletion node.
	 */
	public static void throwClash(TBoxNode n, String classURI) throws ClashDetectedException {
		ClashDetectedException e = new ClashDetectedException();

		if (n instanceof ABoxPrecompletionNode)
			e.setIndividualURI(((ABoxPrecompletionNode) n).getIndividual().getURI());
		e.setCauseClass(classURI, n.getDependencySet(classURI));
		String c2 = n.getNegativeClasses().get(classURI);
		e.setCauseComplementtClass(c2, n.getDependencySet(c2));
		// Origin stacks are gathered only in debug mode, so outside it the exception carries no
		// stacks.
		if(ReasonerUtil.isDebugEnabled()) {
			e.setClassStack(n.getClashOriginStack(classURI));
			e.setComplementClassStack(n.getClashOriginStack(c2));
		}
		throw e;
	}

	public static void throwClash(TBoxNode n, Collection<String> clashClasses) throws ClashesDetectedException {
		ClashesDetectedException e = new ClashesDetectedException();

		// Each call throws, so every class yields exactly one recorded clash; an empty collection
		// still throws, with no clashes inside.
		for (String classURI : clashClasses) {
			try {
				throwClash(n, classURI);
			} catch (ClashDetectedException ce) {
				e.addClash(ce);
			}
		}
		throw e;
	}

	/**
	 * Throws when either node's members overlap the other's negative classes. Returns false,
	 * without throwing, when either node has a union or when one node's allValuesFrom keys meet
	 * the other's someValuesFrom keys, and returns true otherwise.
	 */
	public static boolean canBeMerged(TBoxNode m, TBoxNode n) throws ClashDetectedException {
		if (!Collections.disjoint(m.getMembers(), n.getNegativeClasses().keySet()))
			throw new ClashDetectedException();

		if (!Collections.disjoint(n.getMembers(), m.getNegativeClasses().keySet()))
			throw new ClashDetectedException();

		if (m.hasUnion() || n.hasUnion())
			return false;

		if (!Collections.disjoint(m.getAllValuesFromList().keySet(), n.getSomeValuesFromList().keySet()))
			return false;

		if (!Collections.disjoint(n.getAllValuesFromList().keySet(), m.getSomeValuesFromList().keySet()))
			return false;

		return true;
	}
}
