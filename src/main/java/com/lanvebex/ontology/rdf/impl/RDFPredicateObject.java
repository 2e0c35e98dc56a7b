/*
 * Holds one predicate and object of an RDF statement, along with either where it was read in a
 * source file or the pair it was derived from and the RDFS rule that derived it. Following
 * getEntailedBy repeatedly walks a derivation back toward a pair whose entailedBy is null.
 */
package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.entailment.RDFS_RULES;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;

public class RDFPredicateObject {
	private IRDFURI predicateURI;
	private IRDFResource object;
	/**
	 * Stays -1 when the pair was built without source positions.
	 */
	private int predicateLine;
	private int objectLine;
	private String fileName;
	/**
	 * The pair this one was derived from; null for pairs not produced by entailment.
	 */
	RDFPredicateObject entailedBy;
	RDFS_RULES entailmentRule;
	
	public RDFPredicateObject(IRDFURI predicate, IRDFResource obj) {
		this.predicateURI=predicate;
		this.object=obj;
		this.predicateLine=-1;
		this.objectLine=-1;
		this.fileName=null;
		this.entailedBy=null;
		this.entailmentRule=null;
	}
	
	/**
	 * entailedBy and entailmentRule keep their default null, so pairs built here report not
	 * entailed.
	 */
	public RDFPredicateObject(RDFURI predicate,IRDFResource obj,int pl,int ol,String fn) {
		this.predicateURI=predicate;
		this.object=obj;
		this.predicateLine=pl;
		this.objectLine=ol;
		this.fileName=fn;
	}
	
	/**
	 * Delegating to the two-argument constructor leaves both lines at -1 and the file name null.
	 */
	public RDFPredicateObject(RDFURI predicate,IRDFResource obj,RDFPredicateObject entailedBy,RDFS_RULES rule) {
		this(predicate,obj);
		this.predicateURI=predicate;
		this.object=obj;
		this.entailedBy=entailedBy;
		this.entailmentRule=rule;
	}
	
	public IRDFURI getPredicateURI() {
		return predicateURI;
	}
	
	public int getPredicateLine() {
		return predicateLine;
	}
	
	public IRDFResource getObject() {
		return object;
	}
	
	public int getObjectLine() {
		return objectLine;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * Only entailedBy decides this, so a rule set alongside a null entailedBy still counts as not
	 * entailed.
	 */
	public boolean isEntailed() {
		return (null!=entailedBy);
	}
	
	public RDFPredicateObject getEntailedBy() {
		return entailedBy;
	}
	
	public RDFS_RULES getEntailmentRule() {
		return entailmentRule;
	}
}
