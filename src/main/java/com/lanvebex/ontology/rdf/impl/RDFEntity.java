/*
 * Base for RDF subjects. It stores every statement in a predicate-keyed map that keeps insertion
 * order, and while adding it also indexes rdf:type, rdfs:subClassOf and rdfs:subPropertyOf objects
 * into shortcut collections. Inferred types share the types map with declared ones but never
 * replace them, while inferred super classes and super properties live in separate sets that
 * exclude declared ones. Source location defaults to line -1 and no file.
 */
package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.entailment.RDFS_RULES;
import com.lanvebex.ontology.rdf.itfs.IRDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class RDFEntity extends RDFResource implements IRDFEntity {
	
	/** List of types */
	protected Hashtable<IRDFURI, IRDFStatement> types = new Hashtable<IRDFURI, IRDFStatement>();
	/** super classes that are not a Blank node (are IRIs) */
	protected Hashtable<IRDFURI, IRDFStatement> superNamedClasses = new Hashtable<IRDFURI, IRDFStatement>();
	/** List of super classes  (IRIs and Blank Nodes) */
	protected HashSet<IRDFResource> superClasses = new HashSet<IRDFResource>();
	/** All statements of the entity are stored here, by predicate uri  */
	protected LinkedHashMap<String, ArrayList<IRDFStatement>> predicates = new LinkedHashMap<String, ArrayList<IRDFStatement>>();
	/** line number of the definition of the entity */
	protected int line = -1;
	/** file name of the definition of the entity */
	protected String fileName=null;
	/** list of inferred super class   */
	protected HashSet<IRDFResource> inferredSuperClasses; 
	/** super properties specified to the property (in case of property) */
	protected HashSet<IRDFURI> superProperties = new HashSet<IRDFURI>();
	/** list of inferred super properties   */
	protected HashSet<IRDFURI> inferredSuperProperties; 

	/**
	 * Constructor
	 */
	public RDFEntity(){
		super();
		inferredSuperClasses = new HashSet<IRDFResource>();
		inferredSuperProperties =new HashSet<IRDFURI>();
	}
	
	/**
	 * Live key view of the types map, declared and inferred alike; adding a type while iterating
	 * it fails, which is why callers that infer types iterate a copy.
	 */
	public Set<IRDFURI> getTypes() {
		return types.keySet();
	}
	
	public IRDFStatement getTypeStatement(String type) {
		return types.get(type);
	}

	public IRDFStatement getSuperNamedClassStatement(String uri) {
		return superNamedClasses.get(uri);
	}

	public Set<IRDFURI> getSuperNamedClasses() {
		return superNamedClasses.keySet();
	}

	public Set<String> getPredicates(){
		return predicates.keySet();
	}
	
	@Override
	public boolean hasPredicate(String predicate) {
		return predicates.containsKey(predicate);
	}
	
	/**
	 * A missing predicate gives an immutable empty list; a present one returns the stored list
	 * itself, so callers see later additions.
	 */
	public List<IRDFStatement> getStatements(String predicate){
		if(!predicates.containsKey(predicate)){
			return Collections.emptyList();
		}else{
			return predicates.get(predicate);
		}
	}
	
	/**
	 * Convenience form with no source position: both lines are -1 and there is no file name.
	 */
	public IRDFStatement addStatement(IRDFURI predicate, IRDFResource object) {
		return addStatement(predicate, object, -1,-1,null);
	}

	protected void addType(IRDFURI type, IRDFStatement statement) {
		// putIfAbsent keeps the statement of the first declaration of a type.
		types.putIfAbsent(type,statement);
	}

    public void addInferredType(IRDFURI type, IRDFStatement statement, RDFS_RULES rule) {
        // The inferred statement records the source statement and the rule, and it is built only
        // when the type is absent, so a declared type or an earlier inference is kept.
        types.computeIfAbsent(type, x -> (new RDFStatement(this, null, null, statement, rule)));
    }

    protected void addNamedSuperClass(IRDFURI type, IRDFStatement statement) {
		superNamedClasses.putIfAbsent(type,statement);
	}
	
	public IRDFStatement addStatement(IRDFURI predicate, IRDFResource object,int predicateLine, int objectLine,String fileName) {
		String predicateStr = predicate.toString();
		IRDFStatement statement = new RDFStatement(this,(RDFURI)predicate,object,predicateLine,objectLine,fileName);
		// Every statement, including the shortcut ones below, is kept under its predicate string;
		// repeats of the same triple are all stored.
		predicates.computeIfAbsent(predicateStr, k -> new ArrayList<>()).add(statement);

		// shortcuts
		if (predicateStr.equals("http://www.w3.org/2000/01/rdf-schema#subClassOf"))
		{
			// A subClassOf object is recorded as a super class whether it is a URI or a blank
			// node; only URI objects also enter superNamedClasses, keeping the first statement.
			superClasses.add(object);
			if(object.isURI()){
				superNamedClasses.putIfAbsent(object.getURI(),statement);
			}
		}
		else if(object.isURI()){
			// The type and subPropertyOf shortcuts apply only to URI objects; a literal or
			// blank-node object is stored in predicates alone.
			if (predicateStr.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#type"))
				types.putIfAbsent(object.getURI(),statement);
			else if(predicateStr.equals("http://www.w3.org/2000/01/rdf-schema#subPropertyOf")){
				superProperties.add(object.getURI());
			}
		}

		return statement;
	}

	public IRDFStatement addStatement(IRDFURI predicate, IRDFResource object,int predicateLine, int objectLine,
			String fileName, boolean isExternal) {
		// Marks the new statement external; the cast relies on addStatement always creating an
		// RDFStatement.
		IRDFStatement statement = addStatement(predicate, object, predicateLine, objectLine, fileName);
		((RDFStatement)statement).setExternal(isExternal);
		return statement;

	}
	
	public int getLine() {
		return line;
	}

	public String getFileName() {
		return fileName;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public IRDFLiteral getLiteral() {
		return null;
	}

	public IRDFCollection getCollection() {
		return null;
	}

	public void addInferredSuperClasses(Set<IRDFResource> superClasses) {
		for(IRDFResource superClass : superClasses){
			// Declared super classes are skipped, so the inferred set holds only what the
			// declarations lack.
			if(!this.superClasses.contains(superClass))
				inferredSuperClasses.add(superClass);
		}
		
	}
	
	public void addInferredSuperClass(IRDFURI superClass){
		if(!this.superClasses.contains(superClass))
			inferredSuperClasses.add(superClass);

	}
	
    /**
     * Adds the given super properties as inferred ones, unless they are
     * already declared super properties.
     * @param superProperties super properties to add
     */
	public void addInferredSuperProperties(Set<IRDFURI> superProperties) {
		for(IRDFURI superProperty : superProperties){
			if(!this.superProperties.contains(superProperty))
				inferredSuperProperties.add(superProperty);
		}
		
	}

	public void addInferredSuperProperty(IRDFURI superProperty) {
		if(!this.superProperties.contains(superProperty))
			inferredSuperProperties.add(superProperty);

	}

	public Set<IRDFResource> getInferredSuperNamedClasses() {
		return inferredSuperClasses;
	}

	public Set<IRDFURI> getInferredSuperProperties() {
		return inferredSuperProperties;
	}
}
