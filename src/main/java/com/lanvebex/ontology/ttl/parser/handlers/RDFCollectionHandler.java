/*
 * Collects the resources produced by child handlers into one RDF collection, which is this
 * handler's resource. Each ended child is appended through handleChild, and addMember lets a
 * caller append a resource directly. Ending the handler passes the collection to the parent
 * handler if one is set.
 */
package com.lanvebex.ontology.ttl.parser.handlers;

import com.lanvebex.ontology.rdf.impl.RDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontologyitf.exception.OntException;

public class RDFCollectionHandler extends AElementHandler {

	private IRDFCollection  rdfCollection = new RDFCollection();
	
	public RDFCollectionHandler(TurtleHandler parser, int line){
		super(parser, line);
	}
	
	@Override
	public void endElement() throws OntException {
		if(parentHandler!=null)
			parentHandler.handleChild(this);

	}

	@Override
	public IRDFResource getResource() {
		return rdfCollection;
	}
	
	@Override
	public void handleChild(AElementHandler aElement) throws OntException  {
		rdfCollection.addMember(aElement.getResource());
	}
	
	public void addMember(IRDFResource rdfResource) {
		rdfCollection.addMember(rdfResource);
	}

}
