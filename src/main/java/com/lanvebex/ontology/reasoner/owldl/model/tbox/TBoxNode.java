/*
 * Runs a tableau-style satisfiability test for one node: it holds member class expressions under
 * registered string keys, each with a dependency set of branching-point numbers, and sorts every
 * stored member into category tables for atomic classes, complements, unions, existentials,
 * universals and min/max cardinalities. checkSatisfiability drives the work in a fixed order: lazy
 * unfolding and local simplification, a simple clash check, reuse of earlier results through the
 * per-node ancestor map or the static NODES_INDEX, then branching on unions into copied child
 * nodes, or else building successor nodes through expandDeterministicNodes, which calls
 * checkSatisfiability on each successor. Clash exceptions carry dependency sets, so backjumping
 * can decide whether a clash is settled at this node's branching point or passed upward. The
 * static counters and index are shared by all nodes, so initStatics must run before an unrelated
 * test.
 */
package com.lanvebex.ontology.reasoner.owldl.model.tbox;

import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.exception.ClashesDetectedException;
import com.lanvebex.ontology.reasoner.owldl.OWLDLReasoner;
import com.lanvebex.ontology.reasoner.util.ClashDetector;
import com.lanvebex.ontology.reasoner.util.NNFBuilder;
import com.lanvebex.ontology.reasoner.util.ReasonerUtil;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntObjectAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.IOntObjectExactCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectMinCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class TBoxNode {

	/**
	 * categorizeMember fires "added_union" and "added_allvaluesfrom" through this support object,
	 * so listeners see each newly stored union or universal member.
	 */
	final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(pcl);
	}

	/**
	 * generateLabel adds this offset to 97 and then increments it; reinitializeLabels and
	 * initStatics reset it to 0.
	 */
	protected static int COUNTER = 0; // a,b,c,d,e,f,...

	/**
	 * Incremented by init, so it counts node constructions since the last initStatics.
	 */
	public static int NODES_COUNT = 0;

	/**
	 * Counts how often checkSatisfiability answered true from the ancestor map or from NODES_INDEX
	 * instead of expanding the node.
	 */
	public static int SIMILAR_NODES_FOUND = 0;

	public static Hashtable<String, TBoxNode> NODES_MAP = new Hashtable<String, TBoxNode>();

	/**
	 * Maps an index key (a member key) to the idx values of nodes recorded as satisfiable with
	 * that key in their index; getIncludingNodeFromIndex intersects these lists.
	 */
	public static Hashtable<String, ArrayList<Integer>> NODES_INDEX = new Hashtable<String, ArrayList<Integer>>();

	/**
	 * The trace map is created only in debug mode; addMember and getClashOriginStack rely on it to
	 * link each member to the member that caused it.
	 */
	protected TBoxNode() {
		init();
		if (ReasonerUtil.isDebugEnabled()) membersTrace = new HashMap<String, String>();
	}

	/**
	 * init resets the fields, then copyNode clears them again and fills them with copies of the
	 * source node's collections.
	 */
	protected TBoxNode(TBoxNode node) {
		init();
		copyNode(node);
	}

	/**
	 * Each label list is copied, so later appends on this node do not reach the source map; a key
	 * already present is replaced, not merged.
	 */
	public void addAncestorNodes(Map<String, ArrayList<Character>> _ancestorNodes) {
		if (_ancestorNodes == null || _ancestorNodes.isEmpty()) return;
		if (ancestorNodes == null) ancestorNodes = new HashMap<String, ArrayList<Character>>();
		Iterator<String> it = _ancestorNodes.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			ancestorNodes.put(key, new ArrayList<Character>(_ancestorNodes.get(key)));
		}
	}

	/**
	 * Copies the given entries; on a shared key the incoming entry overwrites the existing one.
	 */
	public void addMembersTrace(Map<String, String> _members) {
		if (_members == null || _members.isEmpty()) return;
		if (membersTrace == null)
			membersTrace = new HashMap<String, String>(_members);
		else membersTrace.putAll(_members);
	}

	/**
	 * A null dependency set is stored as an empty set by the main overload.
	 */
	public void addMember(IOntClassExpression expr, String traceKey) throws ClashDetectedException {
		addMember(expr, (Set<Integer>) null, traceKey);
	}

	/**
	 * Returns false when the expression cannot be registered or is already a member, true
	 * otherwise. Intersections and exact cardinalities are never stored themselves: they are split
	 * into parts that are added recursively with the same dependency set and trace key. A union
	 * with a single member is replaced by that member. Every other expression is stored,
	 * categorized, queued for unfolding if eligible, and checked for a complement clash.
	 * Existentials additionally get their normalized form added.
	 */
	public boolean addMember(IOntClassExpression expr, Collection<Integer> dependencySet,
							 String traceKey) throws ClashDetectedException {

		String key = ReasonerUtil.registerClassExpression(expr);
		if (key == null) return false;
		// update dependency set for the same class expression
		if (members.containsKey(key)) {
			// A repeated member only gains the new dependencies, so a later clash reports every
			// branch that introduced it; it is not categorized again.
			if (dependencySet != null) members.get(key).addAll(dependencySet);
			return false;
		}

		if (ReasonerUtil.isNothingClass(expr)) throw new ClashDetectedException("Nothing is found in the node");

		if (expr instanceof IOntObjectIntersectionOf) {
			IOntObjectIntersectionOf intersectionExpr = (IOntObjectIntersectionOf) expr;
			// Each conjunct is added separately, so a nested intersection is flattened by the
			// recursion.
			Collection<IOntClassExpression> conjonctions = (Set<IOntClassExpression>) (Set) intersectionExpr.getMembers();
			Iterator<IOntClassExpression> cIt = conjonctions.iterator();
			while (cIt.hasNext()) {
				IOntClassExpression conj = cIt.next();
				addMember(conj, dependencySet, traceKey);
			}
			return true;
		} else if (expr instanceof IOntObjectExactCardinality) {

			IOntObjectExactCardinality exprObjExactCard = (IOntObjectExactCardinality) expr;

			// Exactly n of a role becomes min n plus max n of that role; for exactly 2 hasChild,
			// categorizeMember records min 2 and max 2, each kept only if tighter than an existing
			// bound.
			int v = exprObjExactCard.getValue();
			IOntObjectPropertyExpression role = exprObjExactCard.getProperty();

			// Both new bounds are built through ReasonerUtil.ontology_aux and then added like any
			// other member.
			IOntObjectMinCardinality c1 = ReasonerUtil.ontology_aux.createObjectMinCardinality();
			c1.setProperty(role);
			c1.setValue(v);

			// now add this NEW minCardinality concept to this node
			addMember(c1, dependencySet, traceKey);

			IOntObjectMaxCardinality c2 = ReasonerUtil.ontology_aux.createObjectMaxCardinality();
			c2.setProperty(role);
			c2.setValue(v);
			addMember(c2, dependencySet, traceKey);

			return true;
		} else if (expr instanceof IOntObjectUnionOf) {
			Iterator<IOntClassExpression> classIt = ((Set<IOntClassExpression>) (Set) ((IOntObjectUnionOf) expr)
					.getMembers()).iterator();
			// A one-member union means the same as its member, so the member is added directly and
			// no branching step is spent on it; unions with two or more members fall through and
			// are stored as unions.
			if (classIt.hasNext() && ((IOntObjectUnionOf) expr).getMembers().size() == 1) {
				expr = classIt.next();
				addMember(expr, dependencySet, traceKey);
				return true;
			}
		}

		// The dependency set is copied, so later merges at the duplicate check do not change the
		// caller's collection.
		if (dependencySet != null) members.put(key, new HashSet<Integer>(dependencySet));
		else members.put(key, new HashSet<Integer>());

		// Records which member led to this one; getClashOriginStack follows these links.
		if (ReasonerUtil.isDebugEnabled() && traceKey != null) {
			if (membersTrace == null) membersTrace = new HashMap<String, String>();
			membersTrace.put(key, traceKey);
		}

		// Categorizing first keeps negativeClasses current for the clash test below.
		categorizeMember(expr, key);

		if (expr instanceof IOntClass || (expr instanceof IOntObjectComplementOf)) {
			// Atomic classes and complements are queued for lazyUnfold only once, and only when
			// the TBox reports that they can be unfolded.
			if (!unfoldedMembers.contains(key) && OWLDLReasoner.getInstance().getTbox().canBeUnfolded(expr)) {
				toBeUnfoldedMembers.add(key);
			}
			// negativeClasses is keyed by the complemented class, so this fires when key names a
			// class whose complement is already a member, for example A added while ¬A is present;
			// getMembers() holds key because it was just stored.
			if (getMembers().contains(key) && getNegativeClasses().containsKey(key)) ClashDetector.throwClash(this, key);
		} else if (expr instanceof IOntObjectSomeValuesFrom) {
			// The normalized existential is added as a further member; in debug mode its trace
			// points back to the original existential's key.
			if (ReasonerUtil.isDebugEnabled())
				addMember(NNFBuilder.normalize((IOntObjectSomeValuesFrom) expr), dependencySet, key);
			else addMember(NNFBuilder.normalize((IOntObjectSomeValuesFrom) expr), dependencySet, null);
		}
		return true;
	}

	/**
	 * Wraps one branching point in a set; union branches use this to tag their disjunct with the
	 * parent's branching point.
	 */
	public void addMember(IOntClassExpression expr, int dependency, String traceKey) throws ClashDetectedException {
		Set<Integer> _dependencySet = new HashSet<Integer>();
		_dependencySet.add(dependency);
		addMember(expr, _dependencySet, traceKey);
	}

	/**
	 * Adds every range class of role to the successor, each with the given dependency set. In
	 * debug mode the trace key is the first existential recorded under the role's URI, if there is
	 * one.
	 */
	protected void addRoleRanges(IOntObjectProperty role, TBoxNode succ,
								 Collection<Integer> dependencySet) throws ClashDetectedException {

		if (role == null) return;
		Iterator classIt = role.getRanges().iterator();
		IOntClassExpression cls = null;
		if (ReasonerUtil.isDebugEnabled()) {
			String propertyURI = role.getURI();
			if (getSomeValuesFromList().containsKey(propertyURI)) {
				String someClss = getSomeValuesFrom(propertyURI).get(0);
				while (classIt.hasNext()) {
					cls = (IOntClassExpression) classIt.next();
					succ.addMember(cls, dependencySet, someClss);
				}
			} else {
				while (classIt.hasNext()) {
					cls = (IOntClassExpression) classIt.next();
					succ.addMember(cls, dependencySet, null);
				}
			}
		} else {
			while (classIt.hasNext()) {
				cls = (IOntClassExpression) classIt.next();
				succ.addMember(cls, dependencySet, null);
			}
		}

	}

	/**
	 * Climbs the named super-properties of role, skipping the top property, and pushes constraints
	 * on each super role into succ. Universal fillers on a super role always go in. When the super
	 * role is functional or max-bounded and this node has existentials or a min on it, its
	 * existential fillers also go into succ and the min is checked against the bound. For example,
	 * with R under functional S and ∃S.C here, C is added to the R-successor.
	 */
	protected void addSuperRoleFillers(IOntObjectPropertyExpression role, TBoxNode succ) throws ClashDetectedException {
		if (role == null) return;
		if (role instanceof IOntObjectProperty) {
			for (IOntObjectPropertyExpression superRoleExpr : (Set<IOntObjectPropertyExpression>) (Set) ((IOntObjectProperty) role)
					.getSuperProperties()) {
				if (superRoleExpr instanceof IOntObjectProperty) {
					if (!ReasonerUtil.isTopObjectProperty(superRoleExpr)) {
						String superRoleName = ReasonerUtil.getPropertyName(superRoleExpr);
						if (getSomeValuesFromList().containsKey(superRoleName)
								|| getMinCardinalityList().containsKey(superRoleName)) {

							int limitValue = 0;
							boolean hasMaxCardinalityRes = false;
							// A functional super role gives a limit of 1 even if a max is also
							// recorded; otherwise the recorded max is the limit.
							if (getMaxCardinalityList().containsKey(superRoleName)
									|| ((IOntObjectProperty) superRoleExpr).isFunctional()) {
								hasMaxCardinalityRes = true;
								if (((IOntObjectProperty) superRoleExpr).isFunctional()) limitValue = 1;
								else limitValue = getMaxCardinalityList().get(superRoleName);
							}

							if (hasMaxCardinalityRes) {

								if (getSomeValuesFromList().containsKey(superRoleName)) {
									List<String> superRoleSomesList = getSomeValuesFrom(superRoleName);
									Iterator<String> someValueIt = superRoleSomesList.iterator();
									IOntObjectSomeValuesFrom someValuesFromExpr = null;
									while (someValueIt.hasNext()) {
										String sValueKey = someValueIt.next();
										someValuesFromExpr = (IOntObjectSomeValuesFrom) ReasonerUtil
												.getClassExpression(sValueKey);
										// A limit of 0 leaves no room for the successor an
										// existential needs, so max 0 S together with ∃S.C is a
										// clash.
										if (limitValue > 0) {
											if (ReasonerUtil.isDebugEnabled()) {
												succ.addMember(someValuesFromExpr.getFiller(),
														getDependencySet(sValueKey), sValueKey);
											} else {
												succ.addMember(someValuesFromExpr.getFiller(),
														getDependencySet(sValueKey), null);
											}
										} else {
											throw new ClashDetectedException(
													getMaxCardinalityList().get(superRoleName) + " and "
															+ someValuesFromExpr);
										}
									}
								}

								if (getMinCardinalityList().containsKey(superRoleName)) {
									int refinedValue = getMinCardinalityList().get(superRoleName)
											.intValue();
									// For example, min 3 S against a limit of 2 is a clash.
									if (refinedValue > limitValue) throw new ClashDetectedException(
											"MaxCardinality "
													+ getMaxCardinalityList().get(superRoleName)
													+ " < MinCardinality " + refinedValue);
								}

							}

						}
						if (getAllValuesFromList().containsKey(superRoleName)) {
							List<String> superRoleAllsList = getAllValuesFrom(superRoleName);
							Iterator<String> allValueIt = superRoleAllsList.iterator();
							IOntObjectAllValuesFrom allValuesFromExpr = null;
							while (allValueIt.hasNext()) {
								String aValueKey = allValueIt.next();
								allValuesFromExpr = (IOntObjectAllValuesFrom) ReasonerUtil
										.getClassExpression(aValueKey);
								if (ReasonerUtil.isDebugEnabled()) {
									succ.addMember(allValuesFromExpr.getFiller(),
											getDependencySet(aValueKey), aValueKey);
								} else {
									succ.addMember(allValuesFromExpr.getFiller(),
											getDependencySet(aValueKey), null);
								}
							}
						}

						// The recursion reaches super roles of super roles, each level adding its
						// own fillers to the same succ.
						addSuperRoleFillers(superRoleExpr, succ);
					}
				}
			}
		}
	}

	/**
	 * For every ∀R.C recorded under roleKey, adds C to succ with the dependency set of that
	 * universal; does nothing when there are none.
	 */
	protected void applyUniversalRule(String roleKey, TBoxNode succ) throws ClashDetectedException {
		List<String> allList = getAllValuesFrom(roleKey);
		Iterator<String> allValueIt = allList.iterator();
		IOntObjectAllValuesFrom allValuesFromExpr = null;
		while (allValueIt.hasNext()) {
			String aValueKey = allValueIt.next();
			allValuesFromExpr = (IOntObjectAllValuesFrom) ReasonerUtil.getClassExpression(aValueKey);
			if (ReasonerUtil.isDebugEnabled())
				succ.addMember(allValuesFromExpr.getFiller(), getDependencySet(aValueKey), aValueKey);
			else succ.addMember(allValuesFromExpr.getFiller(), getDependencySet(aValueKey), null);
		}
	}

	/**
	 * The clash is settled here when its dependency set is empty or contains this node's
	 * branchingPoint, and the caller then tries the other branch. Otherwise the node is marked
	 * unsatisfiable and the clash is rethrown to an outer branch; for example, dependencies {1, 3}
	 * at branching point 2 propagate.
	 */
	protected void backjumping(ClashDetectedException e) throws ClashDetectedException {
		Set<Integer> dSet = e.getDependencySet();
		// backjumping
		if (dSet != null && (dSet.isEmpty() || dSet.contains(branchingPoint))) {
			// the clash is resolved at this branching point
		} else {
			// propagate
			setSatisfiable(false);
			throw e;
		}
	}

	/**
	 * Files memberKey in the table for its kind, creating that table on first use. Complements are
	 * keyed by the complemented class; existentials are grouped per property key and also pull the
	 * property's domains into this node; min keeps the largest value per role and max the
	 * smallest.
	 */
	protected void categorizeMember(IOntClassExpression expr, String memberKey) throws ClashDetectedException {
		if (expr instanceof IOntClass) {
			if (positiveClasses == null) positiveClasses = new HashSet<String>();
			positiveClasses.add(memberKey);
		} else if (expr instanceof IOntObjectComplementOf) {
			IOntObjectComplementOf tmpComplementExpr = (IOntObjectComplementOf) expr;
			IOntClassExpression complementExpr = tmpComplementExpr.getComplementClass();
			if (negativeClasses == null) negativeClasses = new Hashtable<String, String>();
			// Keyed by the complemented class's string so a lookup with a positive member key
			// finds its complement's member key.
			negativeClasses.put(ReasonerUtil.exprToString(complementExpr), memberKey);
		} else if (expr instanceof IOntObjectUnionOf) {
			if (unions == null) unions = new ArrayList<String>();
			unions.add(memberKey); // union expression is NNF
			pcs.firePropertyChange("added_union", null, "union");
		} else if (expr instanceof IOntObjectSomeValuesFrom) {
			// get the role name
			IOntObjectPropertyExpression propExpr = ((IOntObjectSomeValuesFrom) expr)
					.getProperty();
			String propExprKey = ReasonerUtil.addObjectPropertyExpression(propExpr);
			if (someValuesFromList == null) {
				someValuesFromList = new Hashtable<String, ArrayList<String>>();
			}
			if (!someValuesFromList.containsKey(propExprKey)) {
				someValuesFromList.put(propExprKey, new ArrayList<String>());
			}
			someValuesFromList.get(propExprKey).add(memberKey);
			// Add domains axioms to the node
			if (propExpr instanceof IOntObjectProperty) {
				IOntObjectProperty propObj = (IOntObjectProperty) propExpr;
				// A node with ∃R.C lies in every domain of R; each domain is added with the
				// existential's dependency set, so a clash it causes traces back to the same
				// branches.
				Set domainsAxs = propObj.getDomains();
				if (domainsAxs != null) {
					Iterator domainIt = domainsAxs.iterator();
					if (ReasonerUtil.isDebugEnabled()) {
						while (domainIt.hasNext()) {
							IOntClassExpression dExpr = (IOntClassExpression) domainIt.next();
							addMember(dExpr, getDependencySet(memberKey), memberKey);
						}
					} else {
						while (domainIt.hasNext()) {
							IOntClassExpression dExpr = (IOntClassExpression) domainIt.next();
							addMember(dExpr, getDependencySet(memberKey), null);
						}
					}
				}
			}

		} else if (expr instanceof IOntObjectAllValuesFrom) {
			if (allValuesFromList == null) allValuesFromList = new Hashtable<String, ArrayList<String>>();
			// get the role name
			IOntObjectPropertyExpression propExpr = ((IOntObjectAllValuesFrom) expr)
					.getProperty();
			String propExprKey = ReasonerUtil.addObjectPropertyExpression(propExpr);
			if (!allValuesFromList.containsKey(propExprKey)) {
				allValuesFromList.put(propExprKey, new ArrayList<String>());
			}
			allValuesFromList.get(propExprKey).add(memberKey);
			pcs.firePropertyChange("added_allvaluesfrom", null, "allvaluesfrom");
		} else if (expr instanceof IOntObjectMinCardinality) {

			if (minCardinalityList == null) minCardinalityList = new Hashtable<String, Integer>();
			// get the role name
			IOntObjectPropertyExpression propExpr = ((IOntObjectMinCardinality) expr)
					.getProperty();
			String propExprKey = ReasonerUtil.addObjectPropertyExpression(propExpr);
			int val = ((IOntObjectMinCardinality) expr).getValue();
			// Only the strongest lower bound is kept: min 2 R then min 4 R leaves 4, while min 4
			// then min 2 keeps 4.
			if (minCardinalityList.containsKey(propExprKey)) {
				int oldVal = minCardinalityList.get(propExprKey).intValue();
				if (val > oldVal) minCardinalityList.put(propExprKey, val);
			} else {
				minCardinalityList.put(propExprKey, val);
			}
		} else if (expr instanceof IOntObjectMaxCardinality) {
			if (maxCardinalityList == null) maxCardinalityList = new Hashtable<String, Integer>();
			// get the role
			IOntObjectPropertyExpression propExpr = ((IOntObjectMaxCardinality) expr)
					.getProperty();

			String propExprKey = ReasonerUtil.addObjectPropertyExpression(propExpr);

			int val = ((IOntObjectMaxCardinality) expr).getValue();
			// Only the strongest upper bound is kept: max 5 R then max 3 R leaves 3.
			if (maxCardinalityList.containsKey(propExprKey)) {
				int oldVal = maxCardinalityList.get(propExprKey).intValue();
				if (val < oldVal) maxCardinalityList.put(propExprKey, val);
			} else {
				maxCardinalityList.put(propExprKey, val);
			}
		}

	}

	/**
	 * Returns true when the node is satisfiable and false or a clash exception when it is not.
	 * Unfolding runs before the clash check so definitions pulled in by unfolding are checked too,
	 * and the index is computed afterwards from the final member set. Successors and branch
	 * children call this method recursively, so the search depth follows the depth of the tableau.
	 */
	public boolean checkSatisfiability() throws ClashDetectedException, ClashesDetectedException {

		// apply multiple lazy-unfolding
		preprocessOptimizations();

		try {
			ClashDetector.checkSimpleClash(this);
		} catch (ClashesDetectedException e) {
			setSatisfiable(false);
			throw e;
		}

		// nodes without unions, existentials or constrained min-cardinalities need no expansion
		if (isSimpleNode()) {
			setSatisfiable(true);
			return true;
		}

		// Sorted member keys, minus atomic classes and complements when the node has no unions;
		// this list is the node's key both for ancestor matching and for NODES_INDEX.
		ArrayList<String> nodeIndex = index();

		// check only ancestor nodes including this node
		ArrayList<Character> foundAncestors = getIncludingAncestorNodeFromIndex(nodeIndex);
		if (foundAncestors != null) {
			// finds another ancestor nodes apart from this node
			while (foundAncestors.contains(label)) {
				// addAncestorNode may append the same label more than once, so every copy of this
				// node's own label is removed; only a match under another label counts. For
				// example, k1 → [a, b] and k2 → [b, a] intersect to [a, b]; with label a this
				// leaves [b], and the node is taken as satisfiable.
				foundAncestors.remove(Character.valueOf(label));
			}
			if (!foundAncestors.isEmpty()) {
				// found cycle in the search tree: we are still inside the subtree,
				// so the algorithm is not executed again
				SIMILAR_NODES_FOUND++;
				setSatisfiable(true);
				return true;
			}
		}

		// check for an including node in the index (subsumption)
		if (getIncludingNodeFromIndex(nodeIndex)) {
			// Reached when one node earlier recorded as satisfiable had every key of nodeIndex;
			// this node is then taken as satisfiable without expansion.
			SIMILAR_NODES_FOUND++;
			setSatisfiable(true);
			return true;
		}

		// Records this node's index under its label for its descendants; addAncestorNode skips
		// this when the node has unions.
		addAncestorNode(nodeIndex); // adding this node to the ancestor list

		if (hasUnion()) {

			// Handed to ReasonerUtil.semanticBranching and afterwards read as union keys to remove
			// from the positive child.
			HashSet<String> availableDisjuncts = new HashSet<String>();

			// find semantic branching
			IOntClassExpression disjExpr = ReasonerUtil.semanticBranching(this, availableDisjuncts);

			// With a disjunct D chosen, the first child gets D and the second gets the NNF of ¬D,
			// so the two branches cannot overlap. Both children are tagged with this node's
			// branchingPoint, and each child's own point is then incremented for its later
			// branches.
			if (disjExpr != null) { // Semantic Branching Rule

				// check the branch containing the disjunct
				TBoxNode child = createSubNode(nodeIndex);

				try {
					child.addMember(disjExpr, branchingPoint, null);

					// remove the unused disjuncts before this satisfiability test
					Iterator<String> availableDisjunctsIt = availableDisjuncts.iterator();

					while (availableDisjunctsIt.hasNext()) {
						String tempKey = availableDisjunctsIt.next();
						// Only the positive child drops these unions; the negated child keeps
						// them.
						child.removeUnionMember(tempKey);
					}

					// Incremented after the disjunct is added, so the disjunct carries the
					// parent's point while branches inside the child use the next number.
					child.incrementBranchingPoint();

					if (child.checkSatisfiability()) {
						setSatisfiable(true);
						indexNode(nodeIndex);
						// The child goes back to NodeFactory for reuse once its result is known
						// and must not be touched after this.
						NodeFactory.addReusableNode(child);
						return true;
					}
				} catch (ClashDetectedException e) {
					// If backjumping settles the clash here, control falls through to the negated
					// branch; otherwise the child is released and the clash is rethrown.
					try {
						backjumping(e);
					} catch (ClashDetectedException e1) {
						NodeFactory.addReusableNode(child);
						throw e1;
					}
				} catch (ClashesDetectedException e) {
					// continue with the negated branch
				}

				// release sub-Node here
				NodeFactory.addReusableNode(child);

				// negate the disjunct and check the other branch
				disjExpr = NNFBuilder.getNNF(ReasonerUtil.getObjectComplementOf(disjExpr));
				// A fresh copy of this node is made, so nothing added in the positive branch leaks
				// into the negated one.
				TBoxNode negatedChild = createSubNode(nodeIndex);
				try {
					negatedChild.addMember(disjExpr, branchingPoint, null);
					negatedChild.incrementBranchingPoint();
					if (negatedChild.checkSatisfiability()) {
						setSatisfiable(true);
						indexNode(nodeIndex);
						NodeFactory.addReusableNode(negatedChild);
						return true;
					}
				} catch (ClashDetectedException e) {
					try {
						backjumping(e);
					} catch (ClashDetectedException e1) {
						NodeFactory.addReusableNode(negatedChild);
						throw e1;
					}
				} catch (ClashesDetectedException e) {
					// In the negated branch this exception is passed on after the child is
					// released, unlike in the positive branch where it leads to the other branch.
					NodeFactory.addReusableNode(negatedChild);
					throw e;
				}
				NodeFactory.addReusableNode(negatedChild);
				// Both branches failed and neither clash reached a higher branching point.
				setSatisfiable(false);
				return false;
			} else {
				// branch on the disjuncts of the first union
				String disjunctionKey = getUnions().get(0);
				// Syntactic branching on the first union: each disjunct is tried in a fresh copy
				// of this node, and the first satisfiable copy ends the search.
				IOntObjectUnionOf disjunction = (IOntObjectUnionOf) ReasonerUtil.getClassExpression(disjunctionKey);
				Iterator<IOntClassExpression> disjunctionIt = ((Set<IOntClassExpression>) (Set) disjunction.getMembers())
						.iterator();
				IOntClassExpression currDisjunct = null;
				// check for each disjunct
				while (disjunctionIt.hasNext()) {
					// create a child for every disjunct of this disjunction expression
					TBoxNode sub = createSubNode(nodeIndex);
					currDisjunct = disjunctionIt.next();
					try {
						sub.addMember(currDisjunct, branchingPoint, null);
						sub.incrementBranchingPoint();
						// The union is removed after its disjunct is added so the child does not
						// branch on the same union again.
						sub.removeUnionMember(disjunctionKey);

						if (sub.checkSatisfiability()) {
							setSatisfiable(true);
							indexNode(nodeIndex);
							NodeFactory.addReusableNode(sub);
							return true;
						}
					} catch (ClashDetectedException e) {
						// A clash not settled at this branching point is rethrown, and the
						// remaining disjuncts are not tried.
						backjumping(e);
					} catch (ClashesDetectedException e) {
						// try the next disjunct
					}
				}
				// Every disjunct failed.
				setSatisfiable(false);
				return false;
			}

		} else { // not a union expression node

			if (hasSomeValuesFrom() || !getMinCardinalityList().isEmpty()) { // Generation
				// Rule

				Set<String> roleKeySet = getSomeValuesFromList().keySet();
				Iterator<String> roleIt = roleKeySet.iterator();
				String roleKey = null;

				while (roleIt.hasNext()) {
					roleKey = roleIt.next();

					// For a role that is neither functional nor max-bounded, existentials already
					// count towards the min cardinality. For example, min 3 R
					// with two ∃R members leaves 1, and min 2 R with two ∃R members drops the
					// entry. This changes the node's own min list, not a copy.
					IOntObjectPropertyExpression rolePropExpr = ReasonerUtil.getObjectPropertyExpression(roleKey);
					if (getMinCardinalityList().containsKey(roleKey) && !getMaxCardinalityList().containsKey(roleKey)
							&& !(rolePropExpr instanceof IOntObjectProperty && ((IOntObjectProperty) rolePropExpr).isFunctional())) {

						int remaining = getMinCardinalityList().get(roleKey).intValue()
								- getSomeValuesFromList().get(roleKey).size();

						if (remaining <= 0) {

							getMinCardinalityList().remove(roleKey);

						} else {
							// refine cardinalities (update the cardinality
							// value)
							getMinCardinalityList().put(roleKey, remaining);
						}
					}
				}

				// Stays true unless expansion reports an unsatisfiable successor.
				boolean deterministicResult = true;
				try {
					deterministicResult = expandDeterministicNodes(nodeIndex);
				} catch (ClashDetectedException e) {
					setSatisfiable(false);
					throw e;
				} catch (ClashesDetectedException e) {
					setSatisfiable(false);
					throw e;
				}

				if (!deterministicResult) {
					setSatisfiable(false);
					return false;
				}
			}

			// Also reached when the node has neither existentials nor min entries, for example
			// only universals, which needs no successors.
			setSatisfiable(true);
			// update the TREE
			indexNode(nodeIndex);

			return true;
		}

	}

	/**
	 * Returns every per-node field to its init value, with label back to 'a' and branchingPoint to
	 * 1; idx and the static tables are left alone.
	 */
	protected void clear() {
		members.clear();
		if (membersTrace != null) membersTrace.clear();

		toBeUnfoldedMembers.clear();
		unfoldedMembers.clear();
		isSatisfiable = false;
		isDecided = false;
		isDeterministc = false;
		branchingPoint = 1;
		breadth = 0;
		label = 97;
		getSomeValuesFromList().clear();
		getAllValuesFromList().clear();
		getUnions().clear();
		getMaxCardinalityList().clear();
		getMinCardinalityList().clear();
		getNegativeClasses().clear();
		getPositiveClasses().clear();
		getAncestorNodes().clear();
	}

	/**
	 * Copies every collection so changes in the child never reach copy: the label, the members
	 * with their dependency sets, the unfolding lists, the category tables, the ancestor lists and
	 * the traces. Satisfiability flags, branchingPoint and breadth are reset by clear, not copied.
	 */
	protected void copyNode(TBoxNode copy) {

		clear();

		this.label = copy.label;
		toBeUnfoldedMembers.addAll(copy.toBeUnfoldedMembers);
		unfoldedMembers.addAll(copy.unfoldedMembers);

		Set<String> membersSet = copy.members.keySet();
		Iterator<String> it = membersSet.iterator();
		String myKey = null;

		while (it.hasNext()) {
			myKey = it.next();
			this.members.put(myKey, new HashSet<Integer>(copy.members.get(myKey)));
			// dependency
			// set is copied
		}

		if (!copy.getSomeValuesFromList().isEmpty()) {
			if (someValuesFromList == null) someValuesFromList = new Hashtable<String, ArrayList<String>>();
			it = copy.someValuesFromList.keySet().iterator();
			while (it.hasNext()) {
				myKey = it.next();
				someValuesFromList.put(myKey, new ArrayList<String>(copy.someValuesFromList.get(myKey)));
			}
		}

		if (!copy.getAllValuesFromList().isEmpty()) {

			if (allValuesFromList == null) allValuesFromList = new Hashtable<String, ArrayList<String>>();
			it = copy.allValuesFromList.keySet().iterator();
			while (it.hasNext()) {
				myKey = it.next();
				allValuesFromList.put(myKey, new ArrayList<String>(copy.allValuesFromList.get(myKey)));
			}
		}
		if (!copy.getUnions().isEmpty()) {
			if (unions == null)
				unions = new ArrayList<String>(copy.unions);
			else unions.addAll(copy.unions);
		}
		if (!copy.getMaxCardinalityList().isEmpty()) {
			if (maxCardinalityList == null)
				maxCardinalityList = new Hashtable<String, Integer>(copy.maxCardinalityList);
			else maxCardinalityList.putAll(copy.maxCardinalityList);
		}
		if (!copy.getMinCardinalityList().isEmpty()) {
			if (minCardinalityList == null)
				minCardinalityList = new Hashtable<String, Integer>(copy.minCardinalityList);
			else minCardinalityList.putAll(copy.minCardinalityList);
		}
		if (!copy.getNegativeClasses().isEmpty()) {
			if (negativeClasses == null)
				this.negativeClasses = new Hashtable<String, String>(copy.negativeClasses);
			else negativeClasses.putAll(copy.negativeClasses);
		}

		if (!copy.getPositiveClasses().isEmpty()) {
			if (positiveClasses == null)
				this.positiveClasses = new HashSet<String>(copy.positiveClasses);
			else positiveClasses.addAll(copy.positiveClasses);
		}

		// Each ancestor label list is copied per key by addAncestorNodes.
		addAncestorNodes(copy.getAncestorNodes());

		if (ReasonerUtil.isDebugEnabled()) addMembersTrace(copy.getMembersTrace());
	}

	/**
	 * Builds a successor as a fresh node rather than a copy: it inherits this node's ancestors,
	 * records nodeIndex under the new node's own label, takes this node's traces in debug mode, is
	 * marked deterministic and receives the role's range classes with depSet.
	 */
	private TBoxNode createDeterministicSubNode(IOntObjectProperty role, HashSet<Integer> depSet, ArrayList<String> nodeIndex) throws ClashDetectedException {
		TBoxNode sub = NodeFactory.create();
		sub.addAncestorNodes(ancestorNodes);
		sub.addAncestorNode(nodeIndex);
		if (ReasonerUtil.isDebugEnabled()) sub.addMembersTrace(membersTrace);
		sub.setDeterministc(true);
		sub.incrementBreadth();
		addRoleRanges(role, sub, depSet);
		return sub;

	}

	/**
	 * Branch children are copies of this node, made through NodeFactory.create(this), with this
	 * node's index recorded in their ancestor map.
	 */
	private TBoxNode createSubNode(ArrayList<String> nodeIndex) {
		TBoxNode sub = NodeFactory.create(this);
		sub.addAncestorNode(nodeIndex);
		return sub;
	}

	/**
	 * Looks up the key produced by ReasonerUtil.exprToString; nothing is registered or added.
	 */
	public boolean exists(IOntClassExpression expr) {
		String exprKey = ReasonerUtil.exprToString(expr);
		if (members.containsKey(exprKey)) return true;
		return false;
	}

	/**
	 * For each role with existentials or a min entry, a functional or max-bounded role gets one
	 * successor holding all its existential fillers, while any other role gets one successor per
	 * existential, plus one filler-less successor when a min entry remains. Each successor also
	 * gets ranges, super-role fillers and universals, and is checked at once. The method returns
	 * false or rethrows as soon as one successor fails, releasing it first; otherwise it marks
	 * this node satisfiable and indexes it.
	 */
	public boolean expandDeterministicNodes(ArrayList<String> nodeIndex) throws ClashDetectedException, ClashesDetectedException {
		// roles having existential or min-cardinality restrictions (copied to avoid
		// ConcurrentModificationException)
		HashSet<String> set = new HashSet<String>(getSomeValuesFromList().keySet());
		set.addAll(getMinCardinalityList().keySet());
		Set<String> roleKeySet = set;
		Iterator<String> roleIt = roleKeySet.iterator();
		String roleKey = null;

		while (roleIt.hasNext()) {

			roleKey = roleIt.next();

			// Union of the dependency sets of all existentials on this role, used for the range
			// classes; it is empty when the role has only a min entry.
			HashSet<Integer> dependencySet = getDependencySet(getSomeValuesFrom(roleKey));
			TBoxNode sub = null;

			IOntObjectPropertyExpression propExpr = ReasonerUtil.getObjectPropertyExpression(roleKey);

			IOntObjectProperty propObj = null;
			if (propExpr instanceof IOntObjectProperty) {
				propObj = (IOntObjectProperty) propExpr;
			} else {
				// Property expressions that are not named properties get no successor here.
				continue;
			}

			boolean deterministicRule = false;
			int propMaxCardinality = 0;
			// Functionality takes precedence over a recorded max: a functional role with max 3
			// gets a limit of 1.
			if (propObj != null && propObj.isFunctional()) {
				deterministicRule = true;
				propMaxCardinality = 1;
			}

			else if (getMaxCardinalityList().containsKey(roleKey)) {
				deterministicRule = true;
				propMaxCardinality = getMaxCardinalityList().get(roleKey);
			}

			if (deterministicRule) {
				// functional or max-cardinality role: all fillers go into a single successor
				sub = createDeterministicSubNode(propObj, dependencySet, nodeIndex);
				if (getSomeValuesFromList().containsKey(roleKey)) {
					Iterator<String> someValueIt = (getSomeValuesFrom(roleKey)).iterator();

					IOntObjectSomeValuesFrom someValuesFromExpr = null;

					while (someValueIt.hasNext()) {
						String someValuesFromKey = someValueIt.next();

						someValuesFromExpr = (IOntObjectSomeValuesFrom) ReasonerUtil
								.getClassExpression(someValuesFromKey);
						// For example, max 0 R together with ∃R.C is a clash.
						if (propMaxCardinality <= 0) {
							throw new ClashDetectedException(getMaxCardinalityList().get(roleKey) + " and "
									+ someValuesFromExpr);
						}

						if (ReasonerUtil.isDebugEnabled())
							sub.addMember(someValuesFromExpr.getFiller(), getDependencySet(someValuesFromKey), someValuesFromKey);
						else sub.addMember(someValuesFromExpr.getFiller(), getDependencySet(someValuesFromKey), null);
					}
				}
				if (getMinCardinalityList().containsKey(roleKey)) {
					int minCardinality = getMinCardinalityList().get(roleKey);
					// For example, min 2 on a functional role exceeds the limit of 1 and is a
					// clash.
					if (minCardinality > propMaxCardinality) {
						throw new ClashDetectedException("MaxCardinality " + getMaxCardinalityList().get(roleKey)
								+ " < MinCardinality " + minCardinality);
					}
				}

				// getting the super(Role)s for this expression
				addSuperRoleFillers(propObj, sub);

				// support SuperRole and AllValuesFrom
				applyUniversalRule(roleKey, sub);
				try {
					if (!sub.checkSatisfiability()) {
						setSatisfiable(false);
						NodeFactory.addReusableNode(sub);
						return false; // UNSATISFIABLE NODE
					}
				} catch (ClashDetectedException e) {
					setSatisfiable(false);
					NodeFactory.addReusableNode(sub);
					throw e;
				} catch (ClashesDetectedException e) {
					setSatisfiable(false);
					NodeFactory.addReusableNode(sub);
					throw e;
				}
				// The single successor covered this role, so the per-existential and min steps
				// below are skipped.
				continue;
			}

			if (getSomeValuesFromList().containsKey(roleKey)) {
				Iterator<String> someValueIt = (getSomeValuesFrom(roleKey)).iterator();

				IOntObjectSomeValuesFrom someValuesFromExpr = null;

				// one successor for each existential restriction
				while (someValueIt.hasNext()) {
					String someValuesFromKey = someValueIt.next();

					someValuesFromExpr = (IOntObjectSomeValuesFrom) ReasonerUtil
							.getClassExpression(someValuesFromKey);

					// Without an upper bound the fillers need not share an individual, so each
					// existential gets its own successor.
					sub = createDeterministicSubNode(propObj, dependencySet, nodeIndex);

					if (ReasonerUtil.isDebugEnabled())
						sub.addMember(someValuesFromExpr.getFiller(), getDependencySet(someValuesFromKey), someValuesFromKey);
					else sub.addMember(someValuesFromExpr.getFiller(), getDependencySet(someValuesFromKey), null);

					// getting the super(Role)s for this expression
					addSuperRoleFillers(propObj, sub);

					// support SuperRole and AllValuesFrom
					applyUniversalRule(roleKey, sub);
					try {
						if (!sub.checkSatisfiability()) {
							setSatisfiable(false);
							NodeFactory.addReusableNode(sub);
							return false; // UNSATISFIABLE NODE
						}
					} catch (ClashDetectedException e) {
						setSatisfiable(false);
						NodeFactory.addReusableNode(sub);
						throw e;
					} catch (ClashesDetectedException e) {
						setSatisfiable(false);
						NodeFactory.addReusableNode(sub);
						throw e;
					}

				}
			}

			// A min entry that remains after checkSatisfiability subtracted the existentials means
			// more successors are needed; one successor stands for them. For example, min 3 R with
			// one ∃R.C leaves 2 and yields this extra node.
			if (getMinCardinalityList().containsKey(roleKey)) {
				// successor without filler, only ranges, super roles and universal restrictions apply
				sub = createDeterministicSubNode(propObj, new HashSet<Integer>(), nodeIndex);
				addSuperRoleFillers(propObj, sub);
				applyUniversalRule(roleKey, sub);
				try {
					if (!sub.checkSatisfiability()) {
						setSatisfiable(false);
						NodeFactory.addReusableNode(sub);
						return false; // UNSATISFIABLE NODE
					}

				} catch (ClashDetectedException e) {
					setSatisfiable(false);
					NodeFactory.addReusableNode(sub);
					throw e;
				} catch (ClashesDetectedException e) {
					setSatisfiable(false);
					NodeFactory.addReusableNode(sub);
					throw e;
				}

			}

		}

		// Every successor of every role was satisfiable.
		setSatisfiable(true);
		indexNode(nodeIndex);
		return true;
	}

	/**
	 * Returns the stored list itself, or an immutable empty list when no universal was recorded
	 * for role.
	 */
	public List<String> getAllValuesFrom(String role) {
		if (allValuesFromList != null && allValuesFromList.containsKey(role)) {
			return allValuesFromList.get(role);
		}
		return Collections.emptyList();
	}

	/**
	 * Returns the stored table itself, or an immutable empty map before the first universal is
	 * categorized.
	 */
	public Map<String, ArrayList<String>> getAllValuesFromList() {
		if (allValuesFromList != null) return allValuesFromList;
		return Collections.emptyMap();
	}

	public Map<String, ArrayList<Character>> getAncestorNodes() {
		if (ancestorNodes != null) return ancestorNodes;
		return Collections.emptyMap();
	}

	public Map<String, String> getMembersTrace() {
		if (membersTrace != null) return membersTrace;
		return Collections.emptyMap();
	}

	/**
	 * Unions the stored dependency sets of the given member keys; keys with {1} and {2, 3} give
	 * {1, 2, 3}. Each key must be a current member.
	 */
	public HashSet<Integer> getDependencySet(Collection<String> memberKeys) {
		HashSet<Integer> dependencySet = new HashSet<Integer>();
		Iterator<String> memberIt = memberKeys.iterator();
		while (memberIt.hasNext()) {
			String key = memberIt.next();
			dependencySet.addAll(members.get(key));
		}
		return dependencySet;
	}

	/**
	 * Returns the stored set itself, not a copy, or null when memberKey is not a member; addMember
	 * copies it before storing.
	 */
	public HashSet<Integer> getDependencySet(String memberKey) {
		return members.get(memberKey);
	}

	public char getLabel() {
		return label;
	}

	/**
	 * Like the other getters, returns the stored table or an immutable empty map when none exists
	 * yet.
	 */
	protected Map<String, Integer> getMaxCardinalityList() {
		if (maxCardinalityList != null) return maxCardinalityList;
		return Collections.emptyMap();
	}

	/**
	 * A live key view: removing a key here removes the member.
	 */
	public Set<String> getMembers() {
		return members.keySet();
	}

	protected Map<String, Integer> getMinCardinalityList() {
		if (minCardinalityList != null) return minCardinalityList;
		return Collections.emptyMap();
	}

	public Map<String, String> getNegativeClasses() {
		if (negativeClasses != null) return negativeClasses;
		return Collections.emptyMap();
	}

	public Set<String> getPositiveClasses() {
		if (positiveClasses != null) return positiveClasses;
		return Collections.emptySet();
	}

	/**
	 * Intersects the label lists stored under each key of nodeIndex and returns the labels found
	 * under all of them, or null when a key is missing or nothing is common. A
	 * NullPointerException from a missing list also yields null.
	 */
	protected ArrayList<Character> getIncludingAncestorNodeFromIndex(ArrayList<String> nodeIndex) {
		// finds an ancestor node including this node index
		if (ancestorNodes == null || !ancestorNodes.keySet().containsAll(nodeIndex)) return null;

		try {
			String indexedItem = nodeIndex.get(0);
			ArrayList<Character> relevantData = new ArrayList<Character>(ancestorNodes.get(indexedItem));
			for (int i = 1; i < nodeIndex.size(); i++) {
				indexedItem = nodeIndex.get(i);
				relevantData.retainAll(ancestorNodes.get(indexedItem)); // get the common list for the searched indexedItems
				if (relevantData.size() < 0) break;
			}
			if (relevantData.size() <= 0) return null;
			return relevantData;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * True when some node idx is listed under every key of nodeIndex, that is, one indexed
	 * satisfiable node had all these keys; for example, k1 → [4, 7] and k2 → [7] give [7]. An
	 * empty index gives false.
	 */
	protected boolean getIncludingNodeFromIndex(ArrayList<String> nodeIndex) {
		if (nodeIndex.size() <= 0 || !TBoxNode.NODES_INDEX.keySet().containsAll(nodeIndex)) return false;
		String indexedItem = nodeIndex.get(0);
		ArrayList<Integer> relevantData = new ArrayList<Integer>(TBoxNode.NODES_INDEX.get(indexedItem));
		for (int i = 1; i < nodeIndex.size(); i++) {
			indexedItem = nodeIndex.get(i);
			relevantData.retainAll(TBoxNode.NODES_INDEX.get(indexedItem));
		}
		if (relevantData.size() <= 0) return false;
		return true;
	}

	/**
	 * Returns the stored list of existential keys for roleName, or an immutable empty list.
	 */
	public List<String> getSomeValuesFrom(String roleName) {
		if (someValuesFromList != null && someValuesFromList.containsKey(roleName)) {
			return someValuesFromList.get(roleName);
		}
		return Collections.emptyList();
	}

	/**
	 * Returns the stored table, or an immutable empty map before the first existential is
	 * categorized.
	 */
	public Map<String, ArrayList<String>> getSomeValuesFromList() {
		if (someValuesFromList != null) return someValuesFromList;
		return Collections.emptyMap();
	}

	/**
	 * Returns the stored list, so getUnions().remove in removeUnionMember changes the node.
	 */
	public List<String> getUnions() {
		if (unions != null) return unions;
		return Collections.emptyList();
	}

	public boolean hasAllValuesFrom() {
		return allValuesFromList != null && !allValuesFromList.isEmpty();
	}

	public boolean hasSomeValuesFrom() {
		return someValuesFromList != null && !someValuesFromList.isEmpty();
	}

	/**
	 * True only when role has a non-empty list of existentials.
	 */
	public boolean hasSomeValuesFrom(String role) {
		if (someValuesFromList != null && someValuesFromList.containsKey(role)) return !someValuesFromList.get(role).isEmpty();
		return false;
	}

	public boolean hasUnion() {
		return unions != null && !unions.isEmpty();
	}

	public boolean hasNegativeClasses() {
		return negativeClasses != null && !negativeClasses.isEmpty();
	}

	/**
	 * Used on union children after their disjunct is added; the breadth grows along with the
	 * branching point.
	 */
	protected void incrementBranchingPoint() {
		branchingPoint++;
		breadth++;
	}

	protected void incrementBreadth() {
		breadth++;
	}

	/**
	 * Sorting makes equal member sets give equal lists. Without unions, atomic classes and
	 * complement members are dropped, so members {A, ¬B, ∃R.C} give [∃R.C].
	 */
	protected ArrayList<String> index() {
		ArrayList<String> index = new ArrayList<String>(members.keySet());
		if (!hasUnion()) {
			index.removeAll(getPositiveClasses());
			index.removeAll(getNegativeClasses().values());
		}
		Collections.sort(index);
		return index;

	}

	/**
	 * Adds this node's idx under each key of nodeIndex, at most once per key; idx comes from
	 * setIdx and is 0 otherwise.
	 */
	protected void indexNode(ArrayList<String> nodeIndex) {
		for (String key : nodeIndex) {
			if (!NODES_INDEX.containsKey(key)) {
				NODES_INDEX.put(key, new ArrayList<Integer>());
			}
			if (!NODES_INDEX.get(key).contains(idx)) {
				NODES_INDEX.get(key).add(idx);
			}
		}
	}

	/**
	 * Appends this node's label under each key, so one key can hold the same label several times;
	 * checkSatisfiability removes all of them when matching.
	 */
	protected void addAncestorNode(ArrayList<String> nodeIndex) {
		if (hasUnion()) return;
		/*
		 * ONLY if there is no branching point
		 */
		if (ancestorNodes == null) {
			ancestorNodes = new HashMap<String, ArrayList<Character>>();
		}

		for (String key : nodeIndex) {
			if (!ancestorNodes.containsKey(key)) {
				ancestorNodes.put(key, new ArrayList<Character>());
			}
			ancestorNodes.get(key).add(label);
		}
	}

	/**
	 * Category tables stay null and are created on first use; NODES_COUNT grows by one per call.
	 */
	protected void init() {
		label = 97; // 'a'
		members = new Hashtable<String, HashSet<Integer>>();
		unfoldedMembers = new ArrayList<String>();
		toBeUnfoldedMembers = new ArrayList<String>();
		isSatisfiable = false;
		isDecided = false;
		isDeterministc = false;
		NODES_COUNT++;
		branchingPoint = 1;
		breadth = 0;
	}

	public boolean isDecided() {
		return isDecided;
	}

	public boolean isDeterministc() {
		return isDeterministc;
	}

	public boolean isSatisfiable() {
		return isSatisfiable;
	}

	/**
	 * Simple means no unions, no existentials, and either no min entries or min entries without
	 * any universal or max entry. For example, {A, min 2 R} is simple while {min 2 R, ∀R.C} is
	 * not.
	 */
	protected boolean isSimpleNode() {
		if (hasUnion()) return false;
		if (hasSomeValuesFrom()) return false;
		if (getMinCardinalityList().isEmpty()) return true;
		else {
			if (hasAllValuesFrom() || !getMaxCardinalityList().isEmpty()) return false;
			return true;
		}
	}

	/**
	 * Unfolds one level over a snapshot of the pending keys, because addMember can queue new keys
	 * during the loop. Each key is marked unfolded before the TBox call, so it is never unfolded
	 * twice. When the TBox returns a different object, the result is added with the dependency set
	 * of its source.
	 */
	public void lazyUnfold() throws ClashDetectedException {
		HashSet<String> toUnfold = new HashSet<String>(toBeUnfoldedMembers);
		IOntClassExpression classExpr = null;
		Iterator<String> classKeyIt = toUnfold.iterator();
		String currentKey = null;
		while (classKeyIt.hasNext()) { // one level unfolding
			currentKey = classKeyIt.next();
			classExpr = ReasonerUtil.getClassExpression(currentKey);
			unfoldedMembers.add(currentKey);
			IOntClassExpression expr = OWLDLReasoner.getInstance().getTbox().lazyUnfold(classExpr);

			if (expr != classExpr) {
				if (ReasonerUtil.isDebugEnabled()) {
					addMember(expr, getDependencySet(currentKey), currentKey);
				} else {
					addMember(expr, getDependencySet(currentKey), null);
				}
			}

		}
		//remove all unfolded expressions from the to be unfolded list
		toBeUnfoldedMembers.removeAll(unfoldedMembers);
		// Recurses until unfolding adds no new pending keys.
		if (!toBeUnfoldedMembers.isEmpty()) lazyUnfold();

	}

	/**
	 * Alternates unfolding and simplification until no key is pending, since a simplification can
	 * add members that need unfolding.
	 */
	public void preprocessOptimizations() throws ClashDetectedException {
		// lazy unfolding
		lazyUnfold();
		// local simplifications
		ReasonerUtil.simplifyLocally(this);
		while (!toBeUnfoldedMembers.isEmpty()) {
			lazyUnfold();
			ReasonerUtil.simplifyLocally(this);
		}
	}

	/**
	 * Removes the union from both members and the unions list; does nothing if it is not a member.
	 */
	public void removeUnionMember(IOntObjectUnionOf expr) {
		String memberKey = ReasonerUtil.exprToString(expr);
		if (members.containsKey(memberKey)) {
			members.remove(memberKey);
			getUnions().remove(memberKey);
		}
	}

	public void removeUnionMember(String memberKey) {
		if (members.containsKey(memberKey)) {
			members.remove(memberKey);
			getUnions().remove(memberKey);
		}
	}

	public void setDeterministc(boolean b) {
		this.isDeterministc = b;
	}

	/**
	 * Identifies this node in NODES_INDEX.
	 */
	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setLabel(char lb) {
		label = lb;
	}

	/**
	 * Every outcome recorded here also marks the node as decided.
	 */
	protected void setSatisfiable(boolean satisfiability) {
		isSatisfiable = satisfiability;
		isDecided = true;
	}

	public void simplifyLocally() throws ClashDetectedException {
		ReasonerUtil.simplifyLocally(this);
	}

	/**
	 * Gives successive labels starting at 'a', one per call.
	 */
	public static char generateLabel() {
		return (char) (97 + COUNTER++); // return a char OK for int
	}

	public static void reinitializeLabels() {
		COUNTER = 0;
	}

	/**
	 * Resets the shared state; entries left in NODES_INDEX from an earlier test would let
	 * getIncludingNodeFromIndex match nodes of that test.
	 */
	public static void initStatics() {
		COUNTER = 0;
		NODES_COUNT = 0;
		NODES_MAP.clear();
		NODES_INDEX.clear();
		SIMILAR_NODES_FOUND = 0;
	}

	@Override
	public String toString() {
		return "and{" + members.toString() + "}";
	}

	/**
	 * Pushes clashKey, then follows the trace links from each key to the member that caused it, so
	 * the earliest origin ends on top; C traced to ∃R.C traced to A gives C, ∃R.C, A with A on
	 * top. Without trace entries the stack holds only clashKey.
	 */
	public Stack<String> getClashOriginStack(String clashKey) {

		Stack<String> clashStack = new Stack<String>();
		clashStack.push(clashKey);
		String parentClash = null;
		if (membersTrace != null) {
			while (membersTrace.containsKey(clashKey)) {
				parentClash = membersTrace.get(clashKey);
				clashStack.push(parentClash);
				clashKey = parentClash;
			}
		}

		return clashStack;
	}

	/**
	 * Member keys of stored unions with two or more members; the first is used for syntactic
	 * branching.
	 */
	protected ArrayList<String> unions;

	/**
	 * Member keys of atomic class members.
	 */
	protected HashSet<String> positiveClasses;

	/**
	 * Member key to labels of ancestor nodes whose index held that key; labels can repeat.
	 */
	protected HashMap<String, ArrayList<Character>> ancestorNodes;
	/**
	 * Member key to the key of the member that caused it; filled in debug mode.
	 */
	protected HashMap<String, String> membersTrace;
	/**
	 * Complemented class string to the member key of its complement.
	 */
	protected Hashtable<String, String> negativeClasses;

	/**
	 * Registered member key to its dependency set, the branching points it depends on; an empty
	 * set means no branch choice introduced it.
	 */
	protected Hashtable<String, HashSet<Integer>> members;
	/**
	 * Keys already passed to the TBox's lazyUnfold.
	 */
	protected ArrayList<String> unfoldedMembers;

	/**
	 * Keys waiting for lazyUnfold.
	 */
	protected ArrayList<String> toBeUnfoldedMembers;

	/**
	 * Property key to the member keys of existentials on that property.
	 */
	protected Hashtable<String, ArrayList<String>> someValuesFromList;
	/**
	 * Property key to the largest min seen; checkSatisfiability lowers or removes entries after
	 * counting existentials.
	 */
	protected Hashtable<String, Integer> minCardinalityList;
	/**
	 * Property key to the member keys of universals on that property.
	 */
	protected Hashtable<String, ArrayList<String>> allValuesFromList;
	/**
	 * Property key to the smallest max seen.
	 */
	protected Hashtable<String, Integer> maxCardinalityList;
	/**
	 * Identifier recorded in NODES_INDEX by indexNode.
	 */
	protected int idx;

	protected char label; /* 'abcdef....' */

	/**
	 * Meaningful only once isDecided is true.
	 */
	protected boolean isSatisfiable;

	protected boolean isDecided;

	protected boolean isDeterministc;

	/**
	 * Incremented by incrementBreadth and incrementBranchingPoint; reset to 0 by init and clear.
	 */
	protected int breadth;

	/**
	 * Starts at 1; children tag their disjunct with it, and clashes whose dependency set contains
	 * it are settled here by backjumping.
	 */
	protected int branchingPoint;
}
