/*
 * Signals that an IRI could not be resolved in its vocabulary, and keeps that IRI for callers to
 * inspect. The message wraps the IRI's long form in angle brackets, and every instance carries the
 * unfound-resource RDF error code.
 */
package com.lanvebex.ontology.exception;

import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntSyntacticError;
import com.lanvebex.ontologyitf.model.meta.IRI;

/**
 * Exception triggered when an element is not found in its vocabulary
 * 
 */
public class OntElementNotFoundException extends OntSyntacticError {
	
	private static final long serialVersionUID = 1L;
	private IRI iri;
	
	public OntElementNotFoundException(IRI iri) {
		// The iri must be non-null, because its long form is read before the field is set.
		super("<"+iri.getLongForm()+"> not found in its vocabulary", OntException.RDF_ERROR_CODE.RDF_ERR_UNFOUND_RESOURCE);
		this.iri = iri;
	}
	
	public OntElementNotFoundException(IRI iri, int typeErrorCode){
		// Same message as the one-argument form, with the caller's type error code also passed to
		// the parent.
		super("<"+iri.getLongForm()+"> not found in its vocabulary", typeErrorCode, OntException.RDF_ERROR_CODE.RDF_ERR_UNFOUND_RESOURCE);
		this.iri = iri;
	}

	/**
	 * @return the iri
	 */
	public IRI getIri() {
		return iri;
	}
}
