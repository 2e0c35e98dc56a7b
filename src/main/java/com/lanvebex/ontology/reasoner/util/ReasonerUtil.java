/*
 * Supplies static helpers that a description-logic reasoner uses to name, cache, compare and
 * simplify class expressions. exprToString turns each expression into a canonical string key.
 * Nodes keep these keys, and registerClassExpression and getClassExpression map them back to
 * expression objects held in shared static tables. compare uses those objects to spot equal or
 * contradictory expressions, and simplifyLocally and semanticBranching apply it to the unions
 * stored in a TBoxNode. All caches and flags are static and survive between runs until initialize
 * clears them, so it must run before a new reasoning task.
 */
package com.lanvebex.ontology.reasoner.util;

import com.lanvebex.ontology.comparator.OntClassExpressionComparator;
import com.lanvebex.ontology.connector.OWLOntFactory;
import com.lanvebex.ontology.model.Ontology;
import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.owldl.OWLDLReasoner;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.NodeFactory;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.TBoxNode;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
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
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReasonerUtil {
	private static final OWLOntFactory factory = new OWLOntFactory();
	/**
	 * Auxiliary ontology used as the factory for every expression this class creates itself: the
	 * Thing and Nothing classes, generated complements and the rewritten unions from
	 * simplifyLocally.
	 */
	public static final Ontology ontology_aux = (Ontology) factory.createOntology();
	
	/**
	 * Single shared instances, so getObjectComplementOf hands back the same object for Thing and
	 * Nothing every time.
	 */
	private static IOntClass ThingClass = ontology_aux.createClass(OWLVocabulary.Thing.getLongForm());
	private static IOntClass NothingClass = ontology_aux.createClass(OWLVocabulary.Nothing.getLongForm());
	
	/**
	 * Both flags are reset by initialize, with debugging off and detect-all on.
	 */
	private static boolean aboxDebugEnabled;
	private static boolean aboxDetectAll;
							
	/**
	 * Keyed by exprToString; the first expression registered under a key is the one kept.
	 */
	private static Map<String, IOntClassExpression> allClassExpressions = new Hashtable<String, IOntClassExpression>();
	/**
	 * Caches generated complements under the key of the expression they negate, so repeated
	 * requests return one object.
	 */
	private static Map<String, IOntClassExpression> allComplementOfClassExpressions = new Hashtable<String, IOntClassExpression>();
	/**
	 * Keyed by getPropertyName.
	 */
	private static Map<String, IOntObjectPropertyExpression> allObjectProperties = new Hashtable<String, IOntObjectPropertyExpression>();
	
	/*
	 * Declare private default constructor to avoid instantiation 
	 */
	private ReasonerUtil() {
    }
	
	/**
	 * Forgets cached expressions and properties, empties the subclass sets of the shared Thing and
	 * Nothing, and restores the flag defaults. Without this, keys from an earlier run would still
	 * resolve to that run's objects.
	 */
	public static void initialize(){
		allClassExpressions.clear();
		allComplementOfClassExpressions.clear();
		allObjectProperties.clear();
		
		ThingClass.getSubClasses().clear();
		NothingClass.getSubClasses().clear();
		
		aboxDebugEnabled = false;
		aboxDetectAll = true;
	}
	
	/**
	 * Negates an expression without double negation or duplicates: Thing and Nothing swap, not A
	 * gives back A, and anything else gets one cached ObjectComplementOf. Example: two calls with
	 * A both return the same not A object.
	 */
	public static IOntClassExpression getObjectComplementOf(IOntClassExpression expression){
		
		if(isThingClass(expression)){
			return NothingClass;
		}
		if(isNothingClass(expression)){
			return ThingClass;
		}
		if(expression instanceof IOntObjectComplementOf){
			return ((IOntObjectComplementOf)expression).getComplementClass();
		}
		
		// The lookup key is the key of the operand, not of the complement itself.
		String key = exprToString(expression);
		if(key!= null && allComplementOfClassExpressions.containsKey(key)){
			return allComplementOfClassExpressions.get(key);
		}
		
		IOntObjectComplementOf complement = ontology_aux.createObjectComplementOf();
		complement.setComplementClass(expression);
		
		allComplementOfClassExpressions.put(key, complement);
		
		return complement;
	}
	
	/**
	 * Returns the ontology's class of that name, and creates it there only when the lookup gives
	 * null.
	 */
	public static IOntClass getOrCreateClass(IOntology ontology, String className) throws OntException {
		IOntClass cls = ontology.getClass(className);
		
		// The class already exists. Thus, we return this version of the class
		if (cls != null) 
			return ontology.getClass(className);
		
		// The class does not exist. We need to create it
		return ontology.createClass(className);
	}
	
	public static boolean isThingClass(IOntClassExpression expression){
		if((expression instanceof IOntClass) && 
				(OWLVocabulary.Thing.getLongForm().equals(((IOntClass) expression).getURI()))){
			return true;
		}
		return false;
	}
	
	public static boolean isThingClass(String classURI){
		if(OWLVocabulary.Thing.getLongForm().equals(classURI)){
			return true;
		}
		return false;
	}
	
	public static boolean isNothingClass(IOntClassExpression expression){
		if((expression instanceof IOntClass) && 
				(OWLVocabulary.Nothing.getLongForm().equals(((IOntClass) expression).getURI()))){
			return true;
		}
		return false;
	}
	
	public static boolean isNothingClass(String classURI){
		if(OWLVocabulary.Nothing.getLongForm().equals(classURI)){
			return true;
		}
		return false;
	}
	
	public static boolean isTopObjectProperty(IOntObjectPropertyExpression expression) {
		return (expression instanceof IOntObjectProperty) && (OWLVocabulary.topObjectProperty.getLongForm().equals(((IOntObjectProperty) expression).getURI()));
	}
	
	public static IOntClass getThingClass(){
		return ThingClass;
	}

	public static IOntClass getNothingClass(){
		return NothingClass;
	}
	
	/**
	 * Stores the expression under its canonical key unless something is already registered there,
	 * then returns the key; returns null when no key can be built. Structurally equal expressions
	 * share one key, so later lookups yield the first object registered.
	 */
	public static String registerClassExpression(IOntClassExpression expression){
		String key = exprToString(expression);
		if(key == null) return null;
		
		if(!allClassExpressions.containsKey(key)){
			allClassExpressions.put(key, expression);
		}
		return key;
	}
	
	public static IOntClassExpression getClassExpression(String key){
		return allClassExpressions.get(key);
	}
	
	/**
	 * Same first-wins registration for properties: named properties are keyed by URI, others by
	 * toString.
	 */
	public static String addObjectPropertyExpression(IOntObjectPropertyExpression expression){
		String key = getPropertyName(expression);
		if(!allObjectProperties.containsKey(key)){
			allObjectProperties.put(key, expression);
		}
		
		return key;
	}
	
	public static IOntObjectPropertyExpression getObjectPropertyExpression(String key){
		return allObjectProperties.get(key);
	}
	
	/**
	 * Picks the disjunct shared by the most unions of the node. Only named classes, complements
	 * and existential restrictions start a count. On a tie, a named class or a negated named class
	 * replaces the current pick. Example: unions A or B and A or C give A a count of 2, so A is
	 * returned and both union keys go into unionKeys. Returns null and leaves the set
	 * untouched when no union has a countable member.
	 */
	public static IOntClassExpression semanticBranching(TBoxNode node, Set<String> unionKeys) {
		Hashtable<String,Integer> counter = new Hashtable<String,Integer>();
		Hashtable<String,HashSet<String>> allUnions = new Hashtable<String,HashSet<String>>();
		int max = 0;
		IOntClassExpression result = null;
		String key = null;
		int intersectionCount;
		
		// Unions are stored as keys, so each one is resolved through the registry; a key that was
		// not registered as a union fails the cast.
		for(String obj : node.getUnions()){
			for(IOntClassExpression innerobj : ((IOntObjectUnionOf) getClassExpression(obj)).getMembers()){
				String innerKey = exprToString(innerobj);

				// A key already counted goes up by one. On a tie, the checks below favour named
				// classes and complements of named classes over existential restrictions.
				if(counter.containsKey(innerKey)){
					intersectionCount = counter.get(innerKey)+1;
					
					if(intersectionCount > max){
						max = intersectionCount;
						result = innerobj;
						key = innerKey;
					}else if(intersectionCount == max){
						if(innerobj instanceof IOntClass){
							result = innerobj; key = innerKey;
						} else if(innerobj instanceof IOntObjectComplementOf && ((IOntObjectComplementOf)innerobj).getComplementClass() instanceof IOntClass){
							result = innerobj; key = innerKey;
						}
					}
					counter.put(innerKey, intersectionCount);
					allUnions.get(innerKey).add(obj);
					
				}else if(innerobj instanceof IOntClass||
						 innerobj instanceof IOntObjectComplementOf||
						 innerobj instanceof IOntObjectSomeValuesFrom){
					// Only the first sighting of a countable member opens a counter, so members of
					// other kinds are never counted in any union. Example: the first union
					// containing A sets A's count to 1.
					counter.put(innerKey, 1);
					allUnions.put(innerKey, new HashSet<String>());
					allUnions.get(innerKey).add(obj);

					// With max already at 1, a new named class or negated named class displaces an
					// earlier existential pick that has the same count.
					if(max < 1){
						max = 1;
						result = innerobj;
						key = innerKey;
					} else if(max == 1){
						if(innerobj instanceof IOntClass){
							key = innerKey; result = innerobj;
						} else if(innerobj instanceof IOntObjectComplementOf && ((IOntObjectComplementOf)innerobj).getComplementClass() instanceof IOntClass){
							key = innerKey; result = innerobj;
						}
					}
				}
			}
		}
		
		// Reports every union that contains the chosen disjunct, so the caller can treat them
		// together.
		if(result != null){
			unionKeys.addAll(allUnions.get(key));
		}
		
		return result;
	}

	/**
	 * Rewrites each union of the node against what the node already holds. A union with a member
	 * already in the node is dropped as satisfied. Members contradicted by the node are removed,
	 * and the dependency sets of the contradicting facts are gathered. The shortened union
	 * replaces the old one, carrying these dependencies plus the union's own. Example: a node
	 * holding A turns the union not A or B into B, with A's dependencies attached.
	 */
	public static void simplifyLocally(TBoxNode node) throws ClashDetectedException{
		
		if(node.hasUnion()){
			// Iterates over a copy because removeUnionMember and addMember change the node's
			// unions during the loop.
			for(String union_key : new ArrayList<String>(node.getUnions())){
				boolean clash = false;
				
				// Collects the dependencies of every fact that eliminated a member; they justify
				// the shortened union.
				HashSet depSet = new HashSet();
				
				IOntObjectUnionOf union = (IOntObjectUnionOf) getClassExpression(union_key);
				IOntObjectUnionOf new_union = ontology_aux.createObjectUnionOf();
			
				for(IOntClassExpression union_member : union.getMembers()){
					
					// Members such as nested unions, intersections or cardinalities are not
					// checked against the node and are always kept.
					if(!isComparable(union_member)){
						new_union.addMember(union_member);
						continue;
					}
					
					String normal_union_key = exprToString(union_member);
					
					// The exact member is already in the node, so the whole union holds and no
					// further members need checking.
					if(node.getMembers().contains(normal_union_key)){
						clash = true;
						break;
					}
					
					// The member not C is contradicted when C itself is a member of the node.
					if(union_member instanceof IOntObjectComplementOf){						
						String simple_union_key = exprToString(((IOntObjectComplementOf) union_member).getComplementClass()); 
						
						if(node.getMembers().contains(simple_union_key)){
							if(node.getDependencySet(simple_union_key) != null){
								depSet.addAll(node.getDependencySet(simple_union_key));
							}
						}else{
							new_union.addMember(union_member);
						}
					}else if(union_member instanceof IOntObjectSomeValuesFrom){
						IOntObjectPropertyExpression property = ((IOntObjectSomeValuesFrom) union_member).getProperty();
						String property_name = getPropertyName(property);
						
						// An existential is dropped when compare finds it equal to or clashing
						// with the node's universal on the same property. Example: r some A
						// against r only not A.
						if(compare(union_member, node.getAllValuesFrom(property_name)) == -1){
							new_union.addMember(union_member);
						}else{
							depSet.addAll(node.getDependencySet(node.getAllValuesFrom(property_name)));
						}						
					}else{
						
						// For named classes and universals, the node's negative-class map is
						// consulted; its value is the key under which the negation's dependencies
						// are stored.
						if(node.getNegativeClasses().containsKey(normal_union_key)){
							String negClsOriginal = node.getNegativeClasses().get(normal_union_key);
							
							if(node.getDependencySet(negClsOriginal) != null){
								depSet.addAll(node.getDependencySet(negClsOriginal));
							}
						}else{
							new_union.addMember(union_member);
						}						
					}					
				}
				
				// Here the clash flag means the union is satisfied, not contradicted; only an
				// emptied union signals a real clash.
				if(clash){
					
					// Remove the union because the node already contains one of its
					// members, meaning that the union is satisfied
					node.removeUnionMember(union);
					
				}else if(new_union.getMembers().size() < union.getMembers().size()){
					
					// Some classes should be removed from the union
					if(new_union.getMembers().size() == 0){
						// Every member was contradicted, so the node cannot be satisfied.
						throw new ClashDetectedException();
					}
					
					if(node.getDependencySet(union_key) != null){
						depSet.addAll(node.getDependencySet(union_key));
					}
					
					// Removal comes before adding, so the node never holds both the old and the
					// shortened union.
					node.removeUnionMember(union);
					node.addMember(new_union, depSet, null);
				}
			}
		}
	}
	
	/**
	 * Returns 0 for equal expressions, 1 when they contradict each other, and -1 otherwise,
	 * including when either is null. The contradictions it recognises are a class and its
	 * complement, Thing and Nothing, and an existential and a universal whose fillers contradict,
	 * checked recursively. Example: compare(r some A, r only not A) compares A with not A, gets 1,
	 * and returns 1.
	 */
	public static int compare(IOntClassExpression expr1, IOntClassExpression expr2){
		if(expr1 == null || expr2 == null){
			return -1;
		}
		
		if(expr1.equals(expr2))
			return 0;
		
		// Type is judged by concrete implementation class, so objects of the same interface but
		// different implementations take this branch.
		if(!expr1.getClass().getName().equals(expr2.getClass().getName())){// different type
			if(expr1 instanceof IOntClass && expr2 instanceof IOntObjectComplementOf){
				if(OntClassExpressionComparator.equals(expr1, ((IOntObjectComplementOf) expr2).getComplementClass()))
					return 1;
			} else if(expr2 instanceof IOntClass && expr1 instanceof IOntObjectComplementOf){
				if(OntClassExpressionComparator.equals(expr2, ((IOntObjectComplementOf) expr1).getComplementClass()))
					return 1;
			} else if(expr1 instanceof IOntObjectSomeValuesFrom && expr2 instanceof IOntObjectAllValuesFrom){
				if(compare(((IOntObjectSomeValuesFrom) expr1).getFiller(), 
						((IOntObjectAllValuesFrom) expr2).getFiller()) == 1){
					return 1;
				}
			} else if(expr1 instanceof IOntObjectAllValuesFrom && expr2 instanceof IOntObjectSomeValuesFrom){
				if(compare(((IOntObjectAllValuesFrom) expr1).getFiller(), 
						((IOntObjectSomeValuesFrom) expr2).getFiller()) == 1){
					return 1;
				}
			}
		}else{// same type
			if(OntClassExpressionComparator.equals(expr1, expr2))
				return 0;
			
			// Both are the same kind here, so the Thing and Nothing pair is the only built-in
			// clash between classes.
			if((isThingClass(expr1) && isNothingClass(expr2)) || 
					isThingClass(expr2) && isNothingClass(expr1))
				return 1;
			
			if(expr1 instanceof IOntObjectAllValuesFrom && expr2 instanceof IOntObjectAllValuesFrom){
				// Universals with clashing fillers only forbid successors, which is satisfiable.
				if(compare(((IOntObjectAllValuesFrom) expr1).getFiller(), 
						((IOntObjectAllValuesFrom) expr2).getFiller()) == 1){
					return -1;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Compares an expression with a set of expressions.
	 * @param expr Class expression to compare with
	 * @param set_of_expr Key set of class expressions to compare
	 * @return the first result other than -1 (0 if equal, 1 if there is a clash), otherwise -1.
	 */
	public static int compare(IOntClassExpression expr, List<String> set_of_expr){		
		// Each key is resolved through the registry; an unregistered key yields null, which
		// compares as -1.
		for(String cls_key : set_of_expr){
			int result = compare(expr,getClassExpression(cls_key));
			if(result != -1)
				return result;
		}
		
		return -1;
	}
	
	/**
	 * The kinds of member that simplifyLocally checks against the node, matching the kinds among
	 * which compare can find clashes.
	 */
	private static boolean isComparable(IOntClassExpression expr){
		return (expr instanceof IOntClass || expr instanceof IOntObjectComplementOf 
					||expr instanceof IOntObjectSomeValuesFrom 
					|| expr instanceof IOntObjectAllValuesFrom);
	}
	
	public static String getPropertyName(IOntObjectPropertyExpression property){
		if(property instanceof IOntObjectProperty){
			return ((IOntObjectProperty) property).getURI();
		}
		return property.toString();
	}

	/**
	 * Builds the canonical key used by every registry here. Union and intersection members are
	 * sorted, so A or B and B or A both give or<[A, B]>. Named classes map to their bare URI.
	 * Restrictions embed the property key and either the filler key, built recursively, or the
	 * cardinality value.
	 */
	public static String exprToString(IOntClassExpression expr){
		if(expr instanceof IOntClass){
			return ((IOntClass)expr).getURI();
			
		}else if(expr instanceof IOntObjectComplementOf){
			return "<not " + exprToString(((IOntObjectComplementOf) expr).getComplementClass()) + ">";
			
		}else if(expr instanceof IOntObjectUnionOf){
			ArrayList<String> members = new ArrayList<String>();
			for(IOntClassExpression member : ((IOntObjectUnionOf) expr).getMembers()){
				members.add(exprToString(member));
			}
			
			Collections.sort(members);
			
			return "or<" + members.toString() + ">";
			
		}else if(expr instanceof IOntObjectIntersectionOf){
			ArrayList<String> members = new ArrayList<String>();
			for(IOntClassExpression member : ((IOntObjectIntersectionOf) expr).getMembers()){
				members.add(exprToString(member));
			}

			Collections.sort(members);
			
			return "and<" + members.toString() + ">";
			
		}else if(expr instanceof IOntObjectSomeValuesFrom){
			IOntObjectPropertyExpression property = ((IOntObjectSomeValuesFrom) expr).getProperty();
			
			return "<" + getPropertyName(property) + 
					" some " + exprToString(((IOntObjectSomeValuesFrom) expr).getFiller()) + ">";
			
		}else if(expr instanceof IOntObjectAllValuesFrom){
			IOntObjectPropertyExpression property = ((IOntObjectAllValuesFrom) expr).getProperty();
			
			return "<" + getPropertyName(property) + 
					" only " + exprToString(((IOntObjectAllValuesFrom) expr).getFiller()) + ">";
			
		}else if(expr instanceof IOntObjectMinCardinality){
			IOntObjectPropertyExpression property = ((IOntObjectMinCardinality) expr).getProperty();
			
			return "<" + getPropertyName(property) + 
					" min " + ((IOntObjectMinCardinality) expr).getValue() + ">";
			
		}else if(expr instanceof IOntObjectMaxCardinality){
			IOntObjectPropertyExpression property = ((IOntObjectMaxCardinality) expr).getProperty();
			
			return "<" + getPropertyName(property) + 
					" max " + ((IOntObjectMaxCardinality) expr).getValue() + ">";
			
		}else if(expr instanceof IOntObjectExactCardinality){
			IOntObjectPropertyExpression property = ((IOntObjectExactCardinality) expr).getProperty();
			
			return "<" + getPropertyName(property) + 
					" exact " + ((IOntObjectExactCardinality) expr).getValue() + ">";
		}
		
		// Keys of kinds not listed above depend on each class's toString.
		return expr.toString();
	}
	
	/**
	 * The node is built from the normal form that NNFBuilder returns, not from the concept as
	 * given.
	 */
	public static TBoxNode createNode(OWLDLReasoner reasoner,IOntClassExpression concept)throws ClashDetectedException{
		concept = NNFBuilder.getNNF(concept);

		TBoxNode node = NodeFactory.create(concept, true);
		
		return node;
	}

	/**
	 * Read through isDebugEnabled; initialize turns it off again.
	 */
	public static void setDebugEnabled(boolean debugEnabled) {
		ReasonerUtil.aboxDebugEnabled = debugEnabled;
	}
	
	public static boolean isDebugEnabled(){
		return ReasonerUtil.aboxDebugEnabled;
	}

	public static void setAboxDetectAll(boolean aboxDetectAll) {
		ReasonerUtil.aboxDetectAll = aboxDetectAll;
	}

	public static boolean isAboxDetectAll() {
		return aboxDetectAll;
	}
}
