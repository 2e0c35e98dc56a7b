package com.lanvebex.ontology.ttl.parser.handlers;

import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontologyitf.exception.OntException;

/**
 * Base of a handler tree. When a handler ends, it passes itself to its parent, and the parent
 * collects that child's resource.
 */
public abstract class AElementHandler {

	// Main Parser handler
	protected TurtleHandler ttlHandler;
	/**
	 * This is null until setParentHandler is called. A handler without a parent is top level.
	 */
	protected AElementHandler parentHandler;
	
	protected int line;
	
	protected final static String rdf_type = "http://www.w3.org/1999/02/22-rdf-syntax-ns#type";
	protected final static String owl_Ontology = "http://www.w3.org/2002/07/owl#Ontology";
	protected final static String dskern_Shapes = "http://www.3ds.com/RDF/Corpus/Kernel/Shapes";
	
	/**
	 * 
	 * @param parser Main Parser handler
	 * @param line is the line number in the Turtle file 
	 */
	public AElementHandler(TurtleHandler parser, int line) {
		ttlHandler = parser;
		this.line = line;
	}
	
	/**
	 * Called when this handler is to be ended.
	 * Default implementation: call handleChild on parentHandler
	 *                         with `this` as parameter.
	 */
	public void endElement() throws OntException {
		// Ending a top-level handler notifies no one.
		if(null!=parentHandler)
			parentHandler.handleChild(this);
	}
	
	/**
	 * Set the parent handler.
	 * The parent handler is the `receiver` of this handler when
	 *  endElement is called on this.
	 */
	public void setParentHandler(AElementHandler handler) {
		parentHandler = handler;
	}
	
	/**
	 * The RDF resource built by this handler.
	 */
	public abstract IRDFResource getResource();
	
	/**
	 * Called everytime a child handler endElement
	 * is called. This notification implementation is 
	 * handler dependent.
	 */
	public abstract void handleChild(AElementHandler child) throws OntException;
	
	/**
	 * 
	 * @param l is the line number in the Turtle file 
	 */
	public void setLineNumber(int l) {
		line = l;
	}
	
	/**
	 * the line number in the Turtle file 
	 */
	public int getLineNumber() {
		return line;
	}

}
