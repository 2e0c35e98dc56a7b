/*
 * Holds one predicate of a Turtle subject together with its object. The object is the URI given at
 * construction, a literal set through setLiteralValue, or the resource of the last ended child
 * handler, with each later source replacing the earlier one. When this handler ends, the parent
 * entity handler reads the predicate URI, the object and both line numbers from it.
 */
package com.lanvebex.ontology.ttl.parser.handlers;

import com.lanvebex.ontology.rdf.impl.RDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontologyitf.exception.OntException;

public class RDFPredicateHandler extends AElementHandler {

	// The object of the predicate: an URI, a literal or the resource of a child handler
	private IRDFResource  rdfResource;
	
	// The predicate
	private RDFURI predicateURI;
	
	private int predicateLine;

	private int objectLine;
	
	public RDFPredicateHandler(TurtleHandler parser, 
			RDFURI predicateURI,int predicateLine,
			RDFURI objectURI,int objectLine){
		// The handler's own line is the object line, not the predicate line.
		super(parser, objectLine);
		this.predicateURI =  predicateURI;
		this.predicateLine = predicateLine;
		this.objectLine = objectLine;
		if(objectURI != null)
			this.rdfResource = objectURI;
	}
	
	@Override
	public IRDFResource getResource() {
		return rdfResource;
	}

	@Override
	public void handleChild(AElementHandler aElement) throws OntException {
		rdfResource =  aElement.getResource();
	}
	
	public void setLiteralValue(IRDFLiteral literalValue){
		rdfResource =  literalValue;
	}
	

	protected RDFURI getPredicateURI() {
		return predicateURI;
	}
	
	public int getPredicateLine() {
		return predicateLine;
	}
	
	public int getObjectLine() {
		return objectLine;
	}
}
