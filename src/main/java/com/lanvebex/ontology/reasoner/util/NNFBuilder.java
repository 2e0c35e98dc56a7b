/*
 * Rewrites class expressions into negation normal form, pushing complements inward until they sit
 * only on named classes. The public getNNF rebuilds universals, existentials, intersections and
 * unions by recursing into their parts. It caches each rebuilt expression in a static map keyed by
 * ReasonerUtil.exprToString. A complement is handed to the private overload, which applies the
 * dualities for double negation, quantifiers, De Morgan and cardinalities, building new complement
 * objects for the inner parts as it goes. normalize turns an existential into a negated universal.
 * The cache outlives single calls, so initialize clears it.
 */
package com.lanvebex.ontology.reasoner.util;

import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntObjectAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.IOntObjectExactCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectMinCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.util.Hashtable;
import java.util.Map;

/**
 * This class implements the class expression normalization by calculating the Negation Normal Form of Class Expressions.
 */
public class NNFBuilder {
	// Contains the NNF of all class expressions that have been calculated so far.
	private static Map<String, IOntClassExpression> allClassExpressionsNFF = new Hashtable<String, IOntClassExpression>();

	/**
	 * Initializes the attribute
	 */
	public static void initialize() {
		// Entries otherwise persist across every later call, because the map is static.
		allClassExpressionsNFF.clear();
	}

	public static IOntClassExpression getNNF(IOntClassExpression expr) {
		if (allClassExpressionsNFF == null)
			initialize();

		// Check if it's a class.
		if (expr instanceof IOntClass) {
			// Thing and Nothing are swapped for the shared instances from ReasonerUtil; any other
			// named class is returned as is and is not cached.
			if (ReasonerUtil.isThingClass(expr))
				return ReasonerUtil.getThingClass();
			if (ReasonerUtil.isNothingClass(expr))
				return ReasonerUtil.getNothingClass();
			return expr;
		}

		// Check if it's an already computed expression.
		String hash = ReasonerUtil.exprToString(expr);
		if (allClassExpressionsNFF.containsKey(hash)) {
			return allClassExpressionsNFF.get(hash);
		}

		// Get the NFF of an ObjectComplementOfExpr.
		if (expr instanceof IOntObjectComplementOf) {
			// The cast makes the private complement overload run; only this top-level result is
			// cached, since that overload stores nothing itself.
			IOntClassExpression result = getNNF((IOntObjectComplementOf) expr);
			allClassExpressionsNFF.put(hash, result);
			return result;
		}

		// Quantifiers keep their property; only the filler is normalized, into a newly created
		// expression.
		if (expr instanceof IOntObjectAllValuesFrom) {
			IOntObjectAllValuesFrom e = ReasonerUtil.ontology_aux.createObjectAllValuesFrom();
			e.setFiller(getNNF(((IOntObjectAllValuesFrom) expr).getFiller()));
			e.setProperty(((IOntObjectAllValuesFrom) expr).getProperty());
			allClassExpressionsNFF.put(hash, e);
			return e;
		}

		if (expr instanceof IOntObjectSomeValuesFrom) {
			IOntObjectSomeValuesFrom e = ReasonerUtil.ontology_aux.createObjectSomeValuesFrom();
			e.setFiller(getNNF(((IOntObjectSomeValuesFrom) expr).getFiller()));
			e.setProperty(((IOntObjectSomeValuesFrom) expr).getProperty());
			allClassExpressionsNFF.put(hash, e);
			return e;
		}

		// Each member is normalized on its own; nested intersections are kept nested, not
		// flattened.
		if (expr instanceof IOntObjectIntersectionOf) {
			IOntObjectIntersectionOf e = ReasonerUtil.ontology_aux.createObjectIntersectionOf();
			for (IOntClassExpression ce : ((IOntObjectIntersectionOf) expr).getMembers()) {
				e.addMember(getNNF(ce));
			}
			allClassExpressionsNFF.put(hash, e);
			return e;
		}

		if (expr instanceof IOntObjectUnionOf) {
			IOntObjectUnionOf e = ReasonerUtil.ontology_aux.createObjectUnionOf();
			for (IOntClassExpression ce : ((IOntObjectUnionOf) expr).getMembers()) {
				e.addMember(getNNF(ce));
			}
			allClassExpressionsNFF.put(hash, e);
			return e;
		}

		// Return the same expression.
		return expr;
	}

	/**
	 * Receives the complement itself, not its inner expression; each branch below chooses a
	 * rewrite from the kind of expression being negated.
	 */
	private static IOntClassExpression getNNF(IOntObjectComplementOf e) {
		// Get the complement class.
		IOntClassExpression ce = e.getComplementClass();

		// Check if it's a class.
		if (ce instanceof IOntClass) {
			// ¬Thing becomes Nothing and ¬Nothing becomes Thing; a complement of any other named
			// class is already in normal form.
			if (ReasonerUtil.isThingClass(ce))
				return ReasonerUtil.getNothingClass();
			if (ReasonerUtil.isNothingClass(ce))
				return ReasonerUtil.getThingClass();
			// The complement is a class. The representation must be preserved.
			return e;
		}

		// The complement is an existing complement of an expression. Return the expression.
		if (ce instanceof IOntObjectComplementOf)
			return getNNF(((IOntObjectComplementOf) ce).getComplementClass());

		// The complement is an ObjectAllValuesFrom expression.
		if (ce instanceof IOntObjectAllValuesFrom) {
			// ¬∀R.C becomes ∃R.¬C; e.g. ¬∀hasChild.Male yields ∃hasChild.¬Male.
			IOntObjectSomeValuesFrom result = ReasonerUtil.ontology_aux.createObjectSomeValuesFrom();
			result.setProperty(((IOntObjectAllValuesFrom) ce).getProperty());
			IOntObjectComplementOf c = ReasonerUtil.ontology_aux.createObjectComplementOf();
			c.setComplementClass(((IOntObjectAllValuesFrom) ce).getFiller());
			// c has the static type IOntObjectComplementOf, so this call resolves to the private
			// overload and skips the cache.
			result.setFiller(getNNF(c));
			return result;
		}

		// The complement is an ObjectSomeValuesFrom expression.
		if (ce instanceof IOntObjectSomeValuesFrom) {
			// ¬∃R.C becomes ∀R.¬C, the dual of the case above.
			IOntObjectAllValuesFrom result = ReasonerUtil.ontology_aux.createObjectAllValuesFrom();
			result.setProperty(((IOntObjectSomeValuesFrom) ce).getProperty());
			IOntObjectComplementOf c = ReasonerUtil.ontology_aux.createObjectComplementOf();
			c.setComplementClass(((IOntObjectSomeValuesFrom) ce).getFiller());
			result.setFiller(getNNF(c));
			return result;
		}

		// The complement is an ObjectIntersectionOf.
		if (ce instanceof IOntObjectIntersectionOf) {
			// De Morgan: ¬(A ⊓ B) becomes ¬A ⊔ ¬B, with each negated member normalized in turn.
			IOntObjectUnionOf result = ReasonerUtil.ontology_aux.createObjectUnionOf();
			for (IOntClassExpression y : ((IOntObjectIntersectionOf) ce).getMembers()) {
				IOntObjectComplementOf c = ReasonerUtil.ontology_aux.createObjectComplementOf();
				c.setComplementClass(y);
				result.addMember(getNNF(c));
			}
			return result;
		}

		// The complement is an ObjectUnionOf.
		if (ce instanceof IOntObjectUnionOf) {
			// De Morgan: ¬(A ⊔ B) becomes ¬A ⊓ ¬B.
			IOntObjectIntersectionOf result = ReasonerUtil.ontology_aux.createObjectIntersectionOf();
			for (IOntClassExpression y : ((IOntObjectUnionOf) ce).getMembers()) {
				IOntObjectComplementOf c = ReasonerUtil.ontology_aux.createObjectComplementOf();
				c.setComplementClass(y);
				result.addMember(getNNF(c));
			}
			return result;
		}

		// The complement is an ObjectMinCardinality.
		if (ce instanceof IOntObjectMinCardinality) {
			int n = ((IOntObjectMinCardinality) ce).getValue();
			// if n > 1
			if (n > 1) {
				IOntObjectMaxCardinality result = ReasonerUtil.ontology_aux.createObjectMaxCardinality();
				result.setValue(n - 1);
				result.setProperty(((IOntObjectMinCardinality) ce).getProperty());
				return result;
			}
			// else
			IOntObjectAllValuesFrom result = ReasonerUtil.ontology_aux.createObjectAllValuesFrom();
			result.setProperty(((IOntObjectMinCardinality) ce).getProperty());
			result.setFiller(ReasonerUtil.getNothingClass());
			return result;
		}

		// The complement is an ObjectMaxCardinality.
		if (ce instanceof IOntObjectMaxCardinality) {
			IOntObjectMinCardinality result = ReasonerUtil.ontology_aux.createObjectMinCardinality();
			// ¬(≤n R) is ≥(n+1) R; e.g. at most 2 becomes at least 3.
			result.setValue(((IOntObjectMaxCardinality) ce).getValue() + 1);
			result.setProperty(((IOntObjectMaxCardinality) ce).getProperty());
			return result;
		}

		// The complement is an ObjectExactCardinality.
		if (ce instanceof IOntObjectExactCardinality) {
			// ¬(=n R) means more than n or fewer than n, so it becomes (≥n+1 R) ⊔ (≤n−1 R); e.g. n
			// = 2 yields at least 3 or at most 1.
			IOntObjectUnionOf result = ReasonerUtil.ontology_aux.createObjectUnionOf();
			IOntObjectPropertyExpression p = ((IOntObjectExactCardinality) ce).getProperty();
			int n = ((IOntObjectExactCardinality) ce).getValue();
			IOntObjectMinCardinality leftClause = ReasonerUtil.ontology_aux.createObjectMinCardinality();
			leftClause.setValue(n + 1);
			leftClause.setProperty(p);
			IOntObjectMaxCardinality rightClause = ReasonerUtil.ontology_aux.createObjectMaxCardinality();
			rightClause.setValue(n - 1);
			rightClause.setProperty(p);
			result.addMember(leftClause);
			result.addMember(rightClause);
			return result;
		}

		// Return the same expression.
		return e;
	}

	/**
	 * Rewrites ∃R.C as ¬∀R.NNF(¬C); e.g. ∃R.A becomes ¬∀R.¬A. The result is a complement at the
	 * top and is therefore not itself in negation normal form.
	 */
	public static IOntClassExpression normalize(IOntObjectSomeValuesFrom e) {
		IOntClassExpression filler = e.getFiller();
		IOntObjectPropertyExpression r = e.getProperty();
		IOntObjectAllValuesFrom f = ReasonerUtil.ontology_aux.createObjectAllValuesFrom();
		IOntObjectComplementOf c = ReasonerUtil.ontology_aux.createObjectComplementOf();
		c.setComplementClass(filler);
		// Goes straight to the private overload, so the normalized filler is not cached.
		f.setFiller(getNNF(c));
		f.setProperty(r);
		IOntObjectComplementOf result = ReasonerUtil.ontology_aux.createObjectComplementOf();
		result.setComplementClass(f);
		return result;
	}
}
