/*
 * Builds the ontology property for a property element and attaches what its child elements
 * describe. startElement chooses how the property is obtained. In an RDF document it creates a
 * plain RDF property. Otherwise it reads the parent handler's expected sub-element and creates an
 * object or data property, or looks up an existing one and marks itself pending when none is
 * found. handleChild then adds annotations, ranges, domains and super-properties in RDF documents,
 * or takes a child's property in other documents. Any child is deferred while this handler or the
 * child is still pending.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

public class RdfPropertyElementHandler extends AElementHandler<IOntProperty<?, ?>> {

	/**
	 * Set by startElement or replaced by a child's property in handleChild; it stays null when
	 * creation is not supported or no matching property exists yet.
	 */
	protected IOntProperty< ?, ?> ontProperty;

	public RdfPropertyElementHandler(OwlHandler owlHandler, IOntVocabulary ontVocabulary, int line, int column) {
		super(owlHandler, ontVocabulary, line, column);
	}

	@Override
	public void startElement() throws OntException {
		

		
		// The document mode decides everything below, and RDF mode ignores the parent's
		// expectation entirely.
		if (owlHandler.isRDFDocument()) {
			// In full RDF mode the created property is always a plain RDF property
			expectedSubElement = RDFVocabulary.Property;
			try {
				ontProperty = owlParserUtil.createRDFProperty(iri);
			} catch (OntNotSupportedException e) {
				// Marking the handler unsupported makes handleChild drop every later child.
				isNotSupported = true;
				e.printStackTrace();
			}
		} else {
			if (parentHandler != null) {
				// The parent's expectation decides which kind of property is created, e.g.
				// ObjectProperty set by a restriction after it has seen onClass.
				expectedSubElement = parentHandler.getExpectedSubElement();
			}

			// Without an IRI nothing is created here; outside RDF mode a child may then supply the
			// property through handleChild.
			if (iri != null) {
				try {
					if (expectedSubElement == OWLVocabulary.ObjectProperty) {
						ontProperty = owlParserUtil.createObjectProperty(iri);
					}
					else if (expectedSubElement == OWLVocabulary.DatatypeProperty) {
						ontProperty = owlParserUtil.createDataProperty(iri);
					}
					else {
						// With no expectation, an existing property is looked up by long-form IRI,
						// data properties first and object properties second.
						ontProperty = (IOntProperty<?, ?>) ontology.getDataProperty(iri.getLongForm());
						if (ontProperty == null) {
							ontProperty = (IOntProperty<?, ?>) ontology.getObjectProperty(iri.getLongForm());
							if (ontProperty == null) {
								// Pending means the property is not declared yet, so handleChild
								// queues children instead of applying them.
								isPending = true;
							}
						}
					}
				} catch (OntNotSupportedException e) {
					isNotSupported = true;
				}
			}
		}
	}

	@Override
	public IOntProperty< ?, ?> getObject() {
		return ontProperty;
	}

	@Override
	public void handleChild(IElementHandler< ?> childHandler) throws OWLParserException, OntException {
		// Once this handler is unsupported, children are ignored; an unsupported child makes this
		// handler unsupported as well.
		if ( ! isNotSupported) {
			if (childHandler.isNotSupported()) {
				isNotSupported = true;
			} else {
				// Children are applied only when neither side is pending; otherwise they are
				// queued with addPendingChildHandler.
				if ( ! isPending && ! childHandler.isPending() && ! childHandler.hasPendingChildren()) {
					if (owlHandler.isRDFDocument()) {
						if (childHandler instanceof AnnotationElementHandler) {
							handleAnnotationElement((AnnotationElementHandler) childHandler, ontProperty);
						} else if (childHandler instanceof RangeElementHandler) {
							IOntRange ontclass = ((RangeElementHandler) childHandler).getObject();
							// A null range or domain is skipped rather than reported.
							if (ontclass != null) {
								((IOntRDFProperty) ontProperty).addRange(ontclass);
							} 
						} else if (childHandler instanceof DomainElementHandler) {
							IOntClassExpression ontclass = ((DomainElementHandler) childHandler).getObject();
							if (ontclass != null) {
									ontProperty.addDomain(ontclass);
							} 
						} else if (childHandler instanceof APropertyAxiomElementHandler) {
							// Only a sub-property-of child adds a super-property; any property
							// axiom child whose object is not an RDF property is rejected.
							if (childHandler.getObject() instanceof IOntRDFProperty) {
								IOntRDFProperty ontproperty = (IOntRDFProperty) ((IElementHandler< ?>) childHandler).getObject();
								if (childHandler instanceof SubPropertyOfElementHandler) {
									((IOntRDFProperty) ontProperty).addSuperProperty(ontproperty);
								}
							} else {
								throwUnexpectedElementException(this, childHandler);
							}
						} 
					}
					else {
						// Outside RDF mode the only accepted child is one yielding a property, and
						// that property replaces whatever startElement set.
						if ((childHandler.getObject() instanceof IOntProperty<?,?>)) {
							this.ontProperty = (IOntProperty< ?, ?>) childHandler.getObject();
						} else {
							throwUnexpectedElementException(this, childHandler);
						}
					}
				} else {
					addPendingChildHandler(childHandler);
				}
			}
		} 
	}
}
