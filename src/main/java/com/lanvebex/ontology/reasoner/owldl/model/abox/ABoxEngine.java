/*
 * Answers ABox queries (whole-ABox and per-individual consistency, instance checking, instance
 * retrieval and realization) by building an ABoxPrecompletion from the ontology, completing it and
 * treating a clash as the signal. Instance checks work by refutation: the complement of the class,
 * in negation normal form, is added to the individual, and a clash means the individual must
 * belong to the class. Realization walks the classified hierarchy from owl:Thing downwards through
 * topDownSearch, which reads the classifiedTBox field that only instanceRealization sets. All
 * state is static, and every public query first calls setCurrentOntology, which rebuilds the
 * shared ABoxIndividual link graph only when a different ontology object arrives.
 */
package com.lanvebex.ontology.reasoner.owldl.model.abox;

import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.exception.ClashesDetectedException;
import com.lanvebex.ontology.reasoner.exception.InconsistentABoxException;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.DLTBox;
import com.lanvebex.ontology.reasoner.util.NNFBuilder;
import com.lanvebex.ontology.reasoner.util.ReasonerUtil;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 推理引擎，用于检查知识库的一致性和推断个体的隐含断言
 */
public class ABoxEngine {

	/**
	 * Last ontology passed to setCurrentOntology. topDownSearch uses it to build fresh
	 * precompletions when it is given no shared one.
	 */
	private static IOntology currentOntology = null;
	
	/**
	 * Supplies the direct subsumees for topDownSearch; it holds whatever the last
	 * instanceRealization call passed in.
	 */
	private static DLTBox classifiedTBox = null;
			
	/**
	 * Clashes from building or completing the precompletion are gathered into one
	 * InconsistentABoxException. That exception is thrown at once unless detect-all mode is on;
	 * otherwise it is thrown at the end if any clash was recorded.
	 */
	public static void checkABoxConsistency(IOntology ontology) throws InconsistentABoxException 
	{
		InconsistentABoxException exception = new InconsistentABoxException();
		//设置ontology
		setCurrentOntology(ontology);
		//创建预完备化结构对象
		ABoxPrecompletion preCompletion = null;
		try
		{
			preCompletion = ABoxPrecompletion.createInitialPrecompletion(ontology);
			//默认的完备化策略
			preCompletion.createConsistentPrecompletion();
		}
		catch(ClashesDetectedException e)
		{
			declareOrThrowInconsistentABoxException(exception, e);
		}
		if(!exception.isEmpty()) throw exception;	
	}
	
	/**
	 * 个体一致性检测
	 * @param ontology
	 * @param individual
	 * @throws InconsistentABoxException
	 */
	public static void checkABoxConsistency(IOntology ontology, IOntNamedIndividual individual) throws InconsistentABoxException 
	{
		InconsistentABoxException exception = new InconsistentABoxException();
		//设置ontology
		setCurrentOntology(ontology);
		//创建预完备化结构对象
		ABoxPrecompletion preCompletion = null;
		try
		{
			preCompletion = ABoxPrecompletion.createInitialPrecompletion(ontology, individual);
		}
		catch(ClashesDetectedException e)
		{
			declareOrThrowInconsistentABoxException(exception, e);
		}
		//初始预完备化失败时没有可继续完备化的结构
		if(preCompletion != null)
		{
			try
			{
				preCompletion.createConsistentPrecompletion();
			}
			catch(ClashesDetectedException e)
			{
				declareOrThrowInconsistentABoxException(exception, e);
			}
		}
		if(!exception.isEmpty()) throw exception;	
	}
	
    
	/**
	 * 实例检测
	 * @param ontology
	 * 
	 * @param individual
	 * @param klass
	 * @return
	 * 个体是否是指定类的实例
	 */
	public static boolean instanceChecking(IOntology ontology, IOntNamedIndividual individual, IOntClassExpression klass)
	{
			// owl:Thing holds for every individual, so the refutation test is skipped.
			if (ReasonerUtil.isThingClass(klass))
				return true;
			//设置ontology
			setCurrentOntology(ontology);
			ABoxPrecompletion preCompletion = null;
			try
			{
				preCompletion = ABoxPrecompletion.createInitialPrecompletion(ontology, individual);
			}
			catch(ClashesDetectedException e)
			{
				//引起不一致,其类隶属于owl:Nothing
				return false;
			}
			// Asserts that the individual is in the complement of klass; if the ABox already
			// forces klass, completion must clash.
			IOntClassExpression nnf = NNFBuilder.getNNF(ReasonerUtil.getObjectComplementOf(klass));
			try
			{
				// A clash can surface as ClashDetectedException from the fast check on insertion
				// or as ClashesDetectedException during completion, and both mean the individual
				// is an instance.
				preCompletion.addClassExpressionToIndividualNodeAndFastCheck(individual, nnf);
				preCompletion.createConsistentPrecompletion();
			}
			catch(ClashDetectedException e)
			{
				//引起不一致包含候选类
			    return true;
			}
			catch(ClashesDetectedException e)
			{
				//引起不一致包含候选类
			    return true;
			}
			//不引起不一致 候选类不隶属于individual的类型
			return false;
		}
    
    /**
	 * 基于已有的初始预完备化结构的实例检测
	 * @param initPreCompletion
	 * 
	 * @param individual
	 * @param klass
	 * @return
	 * 个体是否是指定类的实例
	 */
	private static boolean instanceChecking(ABoxPrecompletion initPreCompletion, IOntNamedIndividual individual, IOntClassExpression klass)
	{
			if (ReasonerUtil.isThingClass(klass))
				return true;
			ABoxPrecompletion preCompletion = null;
			// The complement is added to a new structure built from the shared one, not to
			// initPreCompletion itself, so each candidate class in a realization run gets its own
			// structure.
			preCompletion = new ABoxPrecompletion(initPreCompletion);
			preCompletion.init();
			IOntClassExpression nnf = NNFBuilder.getNNF(ReasonerUtil.getObjectComplementOf(klass));
			try
			{
				preCompletion.addClassExpressionToIndividualNodeAndFastCheck(individual, nnf);
				preCompletion.createConsistentPrecompletion();
			}
			catch(ClashDetectedException e)
			{
				//引起不一致包含候选类
			    return true;
			}
			catch(ClashesDetectedException e)
			{
				//引起不一致包含候选类
			    return true;
			}
			//不引起不一致 候选类不隶属于individual的类型
			return false;
		}

	

	/**
	 * 实例索引
	 * 
	 * @param ontology
	 * @param klass
	 * @return
	 * 属于指定类的实例的集合
	 */
	public static Collection<IOntNamedIndividual> instanceRetrieval(IOntology ontology, IOntClassExpression klass)
	{
		//设置ontology
		setCurrentOntology(ontology);
				
		// Uses the ontology-based overload, so a new initial precompletion is built for each
		// individual; an individual whose precompletion clashes is left out.
		Collection<IOntNamedIndividual> result = new ArrayList<IOntNamedIndividual>();
		for(Iterator iterator = ontology.getNamedIndividuals(false).iterator(); iterator.hasNext(); )
		{
			IOntNamedIndividual individual = (IOntNamedIndividual)iterator.next();
			if (instanceChecking(ontology, individual, klass))  result.add(individual);
		}
		return result;
	}
	
	/**
	 * 类层次结构的自顶向下搜索，找到单个个体最具体的所有类型
	 * @param ontology
	 * @param classifiedTBox
	 * @param individual
	 * @param computeMCS
	 * @param clusterClassBox
	 * @return
	 */
	public static Collection<IOntClass>  instanceRealization(IOntology ontology, DLTBox classifiedTBox, IOntNamedIndividual individual,
																boolean computeMCS, HashSet<IOntClass> clusterClassBox)
	{
		setCurrentOntology(ontology);
		
		// Must be set before topDownSearch reads it. The null precompletion passed below makes
		// every class test rebuild from the ontology.
		ABoxEngine.classifiedTBox = classifiedTBox;
		
		ArrayList<IOntClass> result = new ArrayList<IOntClass>();
		topDownSearch(null, individual, ReasonerUtil.getThingClass(), result, computeMCS, clusterClassBox);
		return result;
	}
	
	/**
	 * computeMCS  代表是否计算概念簇
	 * @param ontology
	 * @param classifiedTBox
	 * @param individuals
	 * @param computeMCS
	 * @param clusterClassBox
	 * @return
	 */
	public static Map<IOntNamedIndividual, Collection<IOntClass>>  instanceRealization(IOntology ontology, DLTBox classifiedTBox, 
			Collection<IOntNamedIndividual> individuals, boolean computeMCS, Map<IOntNamedIndividual, HashSet<IOntClass>> clusterClassBox)
	{
		setCurrentOntology(ontology);
		ABoxEngine.classifiedTBox = classifiedTBox;
		
		ABoxPrecompletion preCompletion = null;
		
		// One precompletion covering all the given individuals is built once and shared by every
		// class test; if building it clashes, the whole call returns null.
		try
		{
			//ABox的初始预完备化形式，包含集合中的所有个体
			preCompletion = ABoxPrecompletion.createInitialPrecompletion(ontology, individuals);
			//存放个体和个体的实例
			Map<IOntNamedIndividual, Collection<IOntClass>> individualInstances = new Hashtable<IOntNamedIndividual, Collection<IOntClass>>();
			// Reused across individuals: each result is copied into a new HashSet before clearing,
			// so map values don't alias the list and duplicates collapse.
			ArrayList<IOntClass> temporaryIndividualInstances = new ArrayList<IOntClass>();
			for(IOntNamedIndividual individual : individuals)
			{
				HashSet<IOntClass> temporaryClusterClassSet = new HashSet<IOntClass>();
				topDownSearch(preCompletion, individual, ReasonerUtil.getThingClass(), temporaryIndividualInstances, computeMCS, temporaryClusterClassSet);
				individualInstances.put(individual, new HashSet<IOntClass>(temporaryIndividualInstances));
				// The caller's map must be non-null, since an entry is stored for every individual
				// even when computeMCS is false.
				clusterClassBox.put(individual, new HashSet<IOntClass>(temporaryClusterClassSet));
				temporaryIndividualInstances.clear();
				temporaryClusterClassSet.clear();
			}
			return individualInstances;
		}
		catch(ClashesDetectedException e)
		{
			return null;
		}
	}
	
	/**
	 * 对ABox进行切割，建立个体之间的源/目标关系
	 * @param ontology
	 */
	private static void partitionABox(IOntology ontology)
	{
		// Rebuilds the graph from scratch. Each object property value adds a target link on the
		// individual and a source link on the value's node, with values of all properties merged
		// into one list. Nodes are also created for values outside the named-individual list.
		ABoxIndividual.aboxIndividuals.clear();
		for(Iterator iterator = ontology.getNamedIndividuals(false).iterator(); iterator.hasNext(); )
		{
			IOntNamedIndividual individual = (IOntNamedIndividual)iterator.next();
			String uri = individual.getURI();
			if(!ABoxIndividual.aboxIndividuals.containsKey(uri)) ABoxIndividual.aboxIndividuals.put(uri, new ABoxIndividual());
			ABoxIndividual indiNode = ABoxIndividual.aboxIndividuals.get(uri);
			for(Iterator iterator0 = individual.getObjectPropertyValues().values().iterator(); iterator0.hasNext(); )
			{
				Set valueSet = (Set)iterator0.next();
				for(Iterator iterator1 = valueSet.iterator(); iterator1.hasNext(); )
				{
					IOntNamedIndividual sub = (IOntNamedIndividual)iterator1.next();
					String subUri = sub.getURI();
					if(!ABoxIndividual.aboxIndividuals.containsKey(subUri)) ABoxIndividual.aboxIndividuals.put(subUri, new ABoxIndividual());
					ABoxIndividual subIndiNode = ABoxIndividual.aboxIndividuals.get(subUri);
					indiNode.addTargetIndividual(sub);
					subIndiNode.addSourceIndividual(individual);
				}
			}
		}
	}
	
	/**
	 * 重置点个体的目标。
	 * @param individual
	 */
	public static void resetIndividualPartition(IOntNamedIndividual individual)
	{
		
		// Refreshes one individual's outgoing links after its values change. It first drops its
		// targets and the matching back-links, then re-adds them as partitionABox does; incoming
		// links from others stay as they were.
		String uri = individual.getURI();
		if(!ABoxIndividual.aboxIndividuals.containsKey(uri)) ABoxIndividual.aboxIndividuals.put(uri, new ABoxIndividual());
		ABoxIndividual indiNode = ABoxIndividual.aboxIndividuals.get(uri);

		ABoxIndividual.removeTargetIndividuals(individual);
		for(Iterator iterator0 = individual.getObjectPropertyValues().values().iterator(); iterator0.hasNext(); )
		{
			Set valueSet = (Set)iterator0.next();
			for(Iterator iterator1 = valueSet.iterator(); iterator1.hasNext(); )
			{
				IOntNamedIndividual sub = (IOntNamedIndividual)iterator1.next();
				String subUri = sub.getURI();
				if(!ABoxIndividual.aboxIndividuals.containsKey(subUri)) ABoxIndividual.aboxIndividuals.put(subUri, new ABoxIndividual());
				ABoxIndividual subIndiNode = ABoxIndividual.aboxIndividuals.get(subUri);
				indiNode.addTargetIndividual(sub);
				subIndiNode.addSourceIndividual(individual);
			}
		}
		
	}
	
	/**
	 * 个体的自顶向下搜索
	 * @param preCompletion
	 * @param individual
	 * @param classordatatypeExpression
	 * @param result
	 * @param computeMCS
	 * @param clusterClassBox
	 * @return
	 */
	//类的层次结构的自顶向下的搜索，在最后一层找到该个体的所有类类型，一个个体可以有多个类型，而非单一的
	private static boolean topDownSearch(ABoxPrecompletion preCompletion, IOntNamedIndividual individual, IOntClass classordatatypeExpression, ArrayList<IOntClass> result,
								boolean computeMCS, HashSet<IOntClass> clusterClassBox)
	{
		// Returns whether the individual belongs to the class, testing against the shared
		// precompletion when one is given and against currentOntology otherwise.
		boolean isInstance;
		
		if(preCompletion != null)
		{
			//预完备化的数据结构
			isInstance = instanceChecking(preCompletion, individual, classordatatypeExpression);
		}
		else
		{
			isInstance = instanceChecking(currentOntology, individual, classordatatypeExpression);
		}
			
		//个体属于该类时，继续在其子类中向下搜索
		if(isInstance)
		{
			String uri = classordatatypeExpression.getURI();
			boolean isLeafClass = true;
			for(IOntClass oneOfDirectSubsumee : classifiedTBox.getDirectSubsumees(uri))//遍历下面的类
			{
				// The recursive call sits before && so it runs for every direct subsumee. With
				// subclasses A and B both holding, A sets isLeafClass to false and B is still
				// searched and can add itself to result; swapping the operands would skip B.
				isLeafClass = !topDownSearch(preCompletion, individual, oneOfDirectSubsumee, result, computeMCS, clusterClassBox) 
						 && isLeafClass;//迭代遍历，所有子类型的正确性
				
			}
			
			//因此当所有子类返回为false时，则到达叶子类
			if (isLeafClass)
			{
				// A class reachable through several parents may be reached twice, so it is added
				// only once.
				if(!result.contains(classordatatypeExpression))
					result.add(classordatatypeExpression);
			}
			else if(computeMCS && clusterClassBox != null)
			{
				// Matched non-leaf classes not marked as cluster classes are collected; a null set
				// turns this off.
				if(!classifiedTBox.isClusterClass(classordatatypeExpression))
					clusterClassBox.add(classordatatypeExpression);
			}
			return true;
		}
		//递归的结束，或者说回退
		else 
		{
			return false;
		}
	}

	private static void setCurrentOntology(IOntology ontology) 
	{
		// Compared by reference, so a distinct but equal ontology object still triggers a full
		// rebuild.
		if (currentOntology != ontology) 
		{
			currentOntology = ontology;
			partitionABox(ontology);
		}
	}
	
	/**
	 * In detect-all mode this returns, and the caller carries on and throws at the end. Otherwise
	 * it throws at once, which skips any later completion step.
	 */
	private static void declareOrThrowInconsistentABoxException(InconsistentABoxException inconsistentABoxException, ClashesDetectedException clashesException) throws InconsistentABoxException 
	{
		inconsistentABoxException.addClashes(clashesException);
		//是否判决出所有的冲突，否则检测到第一个冲突就退出
		boolean detectAll = ReasonerUtil.isAboxDetectAll();
		if(!detectAll)
		{
			throw inconsistentABoxException;
		}
	}
}
