package com.lanvebex.ontology.rdf.impl;

import com.lanvebex.ontology.rdf.entailment.RDFS_RULES;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;

/**
 * 
 * Simple implementation of RDF Statement
 *
 */
public class RDFStatement implements IRDFStatement {

	/**
	 * Null when built with the two-argument constructor; there is no setter to fill it later.
	 */
	private IRDFEntity subject;
	private IRDFURI predicateURI;
	private IRDFResource object;

	private int predicateLine;
	private int objectLine;

	private String fileName;
	/**
	 * Starts false in every constructor; only setExternal changes it.
	 */
	private boolean external;

	/**
	 * Both stay null for parsed statements; only the entailment constructor sets them.
	 */
	IRDFStatement entailedByStmt = null;
	RDFS_RULES entailmentRule = null;

	/**
	 * Constructor for the RDFStatement.
	 * 
	 * @param predicateUri The predicate's URI.
	 * @param obj          The object. It can be a RDFLiteral, a RDFURI or a IRDFBNode.
	 */
	public RDFStatement(IRDFURI predicateUri, IRDFResource obj) {
		this.subject = null;
		this.predicateURI = predicateUri;
		this.object = obj;
		// Line numbers of -1 and a null file name mean the statement has no source position.
		this.predicateLine = -1;
		this.objectLine = -1;
		this.fileName = null;
		this.external = false;

		entailedByStmt = null;
		entailmentRule = null;
	}

	/**
	 * Constructor for the RDFStatement.
	 * 
	 * @param subject       The subject.
	 * @param predicateUri  The predicate's URI.
	 * @param obj           The object. It can be a RDFLiteral, a RDFURI or a IRDFBNode.
	 * @param predicateLine The predicate's line number.
	 * @param objectLine    The object's line number.
	 * @param fileName      The path to the file where the Statement is described.
	 */
	public RDFStatement(IRDFEntity subject, RDFURI predicateUri, IRDFResource obj,
			int predicateLine, int objectLine, String fileName) {

		// The given line numbers are kept as they are; no range check is made.
		this.subject = subject;
		this.predicateURI = predicateUri;
		this.object = obj;

		this.predicateLine = predicateLine;
		this.objectLine = objectLine;

		this.fileName = fileName;
		this.external = false;
	}

	/**
	 * Constructor for the RDFStatement entailed by other statements.
	 * 
	 * @param subject    The subject.
	 * @param predicate  The predicate's URI.
	 * @param obj        The object. It can be a RDFLiteral, a RDFURI or a IRDFBNode.
	 * @param entailedBy The Statement that entailed this statement
	 * @param rule       The Entailment Rule
	 */
	public RDFStatement(IRDFEntity subject, RDFURI predicate, IRDFResource obj, IRDFStatement entailedBy, RDFS_RULES rule) {
		// Delegates to get the -1 line numbers and the null file name; the assignments after it
		// then set the subject and entailment data.
		this(predicate, obj);
		this.subject = subject;
		this.predicateURI = predicate;
		this.object = obj;
		entailedByStmt = entailedBy;
		entailmentRule = rule;
		this.external = false;
	}

	/**
	 * @see IRDFStatement#getSubject()
	 */
	@Override
	public IRDFEntity getSubject() {
		return this.subject;
	}
	
	/**
	 * @see IRDFStatement#getPredicateURI()
	 */
	@Override
	public IRDFURI getPredicateURI() {
		return this.predicateURI;
	}

	/**
	 * @see IRDFStatement#getPredicateLine()
	 */
	@Override
	public int getPredicateLine() {
		return this.predicateLine;
	}

	/**
	 * @see IRDFStatement#getObject()
	 */
	@Override
	public IRDFResource getObject() {
		return this.object;
	}

	/**
	 * @see IRDFStatement#getObjectLine()
	 */
	@Override
	public int getObjectLine() {
		return this.objectLine;
	}

	/**
	 * @see IRDFStatement#getFileName()
	 */
	@Override
	public String getFileName() {
		return this.fileName;
	}

	/**
	 * @see IRDFStatement#isEntailed()
	 */
	@Override
	public boolean isEntailed() {
		// Only the entailedBy statement decides this, so a rule given without a source statement
		// still reads as not entailed.
		return null != entailedByStmt;
	}

	/**
	 * @see IRDFStatement#getEntailedBy()
	 */
	@Override
	public IRDFStatement getEntailedBy() {
		return this.entailedByStmt;
	}

	/**
	 * @see IRDFStatement#getEntailmentRule()
	 */
	@Override
	public RDFS_RULES getEntailmentRule() {
		return this.entailmentRule;
	}

	public void setExternal(boolean isExternal) {
		this.external = isExternal;
	}

	public boolean isExternal() {
		return this.external;
	}
}
