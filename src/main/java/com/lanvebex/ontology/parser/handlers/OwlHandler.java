/*
 * Builds an IOntology from element events. Each recognised tag gets a handler from
 * ElementHandlerFactory, and any other tag gets an AssertionElementHandler; all are kept on a
 * stack, so each new handler's parent is the one below it. An end tag pops the stack and finishes
 * the handler under its parent, or at top level queues it when it or its children are still
 * pending, and endDocument then resolves that queue in order. A second stack skips unsupported
 * elements with all their content, and the top-level ontology element triggers loading of its
 * direct imports.
 */
package com.lanvebex.ontology.parser.handlers;

import com.lanvebex.ontology.connector.OWLOntManager;
import com.lanvebex.ontology.parser.exception.OWLMissingElementException;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.exception.OWLUnknownElementException;
import com.lanvebex.ontology.parser.model.AssertionElementHandler;
import com.lanvebex.ontology.parser.model.ElementHandlerFactory;
import com.lanvebex.ontology.parser.model.IElementHandler;
import com.lanvebex.ontology.parser.model.OntologyElementHandler;
import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.parser.util.OWLParserUtil;
import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.connector.IOntFactory;
import com.lanvebex.ontologyitf.connector.IOntManager;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class OwlHandler implements IOntModelHandler {

	/**
	 * Read once from the document specification; when false, endElement loads no imported
	 * ontology.
	 */
	private boolean loadImportedOntologies;
	private OWLOntManager owlOntManager;

	private IOntology ontology;
	private OWLParserUtil owlParserUtil;

	/**
	 * Open handlers with the innermost on top; a handler is pushed only after it starts without
	 * error, and one is popped for each closed tag.
	 */
	private Stack<IElementHandler<?>> handlers;
	private List<IElementHandler<?>> pendingHandlers;

	private boolean isEnded;

	private IOntFactory ontFactory;

	private boolean isRDFDocument;
	private boolean isLiteVersion;

	/**
	 * Names of open skipped elements. While it is non-empty, every start tag pushes and every end
	 * tag pops, so skipping ends when the first skipped element closes: skipping <a><b/></a>
	 * pushes a and b, then pops b and a.
	 */
	private Stack<String> notSupportedElements;

	public OwlHandler(OWLOntManager owlOntManager, IOntFactory ontFactory) throws OntException {
		this.owlOntManager = owlOntManager;
		this.loadImportedOntologies = owlOntManager.getOntDocumentSpecification().isLoadImports();

		this.ontFactory = ontFactory;
		ontology = ontFactory.createOntology();
		owlParserUtil = new OWLParserUtil(ontology);
		owlParserUtil.initOntology();

		handlers = new Stack<IElementHandler<?>>();
		// Handlers still waiting for their pending children; they are processed at the end of the document.
		pendingHandlers = new ArrayList<IElementHandler<?>>();
		isEnded = false;

		this.isRDFDocument = owlOntManager.isRDFDocument();
		this.isLiteVersion = owlOntManager.isLiteVersion();

		notSupportedElements = new Stack<String>();
	}

	public boolean isRDFDocument() {
		return isRDFDocument;
	}

	public boolean isLiteVersion() {
		return isLiteVersion;
	}

	public boolean isEnded() {
		return isEnded;
	}

	/**
	 * {@inheritDoc}
	 */
	public void startDocument() {}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws OntException
	 */
	public void endDocument() throws OWLParserException, OntException {
		isEnded = true;

		// Handling pending items
		while (!pendingHandlers.isEmpty()) {
			try {
				pendingHandlers.remove(0).handlePendingChildHandlers();
			} catch (OWLParserException e) {
				if (e instanceof OWLUnknownElementException) {
					System.out.println("ignored");
					continue;
				} else {
					throw e;
				}
			}
		}

		// Both structures are released, so element events after this point find them null.
		pendingHandlers = null;
		handlers = null;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addNamespacePrefix(String prefix, String uri) {
		owlParserUtil.addNamespace(Namespace.createNamespace(prefix, uri));
	}

	/**
	 * {@inheritDoc}
	 */
	public void startElement(String tagName, Map<String, String> attributes, int line, int column)
	        throws OWLParserException, OntException {
		if (!notSupportedElements.isEmpty()) {
			// we don't enter in the handled tag, whatever it is
			notSupportedElements.push(tagName);
			return;
		}

		/* Handled tag */
		try {
			// A null handler means the tag is outside the handled vocabulary. Such a tag becomes
			// an assertion whose element IRI is the tag's own IRI, built with OWLVocabulary.Thing.
			IElementHandler handler = ElementHandlerFactory.createElementHandler(this, tagName, line, column);
			if (handler != null) {
				startElement(handler, attributes, line, column);
				return;
			}

			/* Not handled tag */

			IRI iri = owlParserUtil.createIRI(tagName, line, column);
			AssertionElementHandler assertionHandler = new AssertionElementHandler(this, OWLVocabulary.Thing, line,
			        column);
			assertionHandler.setElementIRI(iri);
			startElement(assertionHandler, attributes, line, column);
		} catch (OntNotSupportedException e) {
			// not supported element: it and its content are skipped
			notSupportedElements.push(tagName);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setBaseNamespace(String uri) {
		// Only the first base namespace is kept, stored under the prefix "#", and later calls are
		// ignored.
		if (owlParserUtil.getBaseNamespace() == null) {
			owlParserUtil.setOntologyBaseNamespace(Namespace.createNamespace("#", uri));
		}
	}

	/**
	 * Attributes are added before the parent is set and before startElement(). The handler is
	 * pushed only if every step succeeds. On OWLMissingElementException a warning is printed and
	 * the element is skipped with its content like an unsupported one, so its end tag pops nothing.
	 */
	private void startElement(IElementHandler<?> handler, Map<String, String> attributes, int line, int column)
	        throws OWLParserException, OntException {
		try {
			for (String attributeName : attributes.keySet()) {
				handler.addAttribute(attributeName, attributes.get(attributeName), line, column);
			}
			if (!handlers.isEmpty()) {
				// The parent is the handler currently on top; the outermost handler gets none.
				handler.setParentHandler(handlers.peek());
			}
			handler.startElement();
			handlers.push(handler);
		} catch (OWLParserException e) {
			if (e instanceof OWLMissingElementException) {
				// We continue but we show the error!
				System.out.println("Warning: " + e.getMessage());
				// endElement pops the skip stack without comparing names, so the pushed long IRI
				// form only has to occupy one slot.
				notSupportedElements.push(handler.getElementIRI().getLongForm());
			} else {
				throw e;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void endElement(String tagName, int line, int column) throws OWLParserException, OntException {
		if (!notSupportedElements.isEmpty()) {
			// closing a skipped element
			notSupportedElements.pop();
			return;
		}

		// The popped handler is checked against the IRI rebuilt from the tag. At top level,
		// endElement is not called on it; it is only queued if still pending.
		if (!ElementHandlerFactory.isHandledVocabulary(tagName)) {
			// Not handled
			// Method startElement() push something whatever disregard the tag. So we pop some if
			// necessary.
			IRI iri = owlParserUtil.createIRI(tagName, line, column);
			IElementHandler handler = handlers.pop();
			if (handler instanceof AssertionElementHandler) {
				if (((AssertionElementHandler) handler).getElementIRI() != iri) {
					throw new OWLParserException("Poped handler not conform with endElement");
				}
				if (!handlers.isEmpty()) {
					handler.endElement();
				} else {
					if (handler.isPending() || handler.hasPendingChildren()) {
						pendingHandlers.add(handler);
					}

				}
			}
			return;
		}

		// A handler that does not belong to this tag means the start and end events do not nest,
		// and parsing stops.
		IElementHandler handler = handlers.pop();
		if (!ElementHandlerFactory.checkConformity(handler, tagName)) {
			throw new OWLParserException("start and end elements are not conform");
		}
		// Nested handlers finish at once; the outermost one never receives endElement.
		if (!handlers.isEmpty()) {
			handler.endElement();
		} else {
			// An outermost ontology element with direct imports is not queued as pending; its
			// imports are resolved instead, and only when loading is enabled.
			if (handler instanceof OntologyElementHandler && ontology.getDirectlyImportsDocuments().size() > 0) {
				if (loadImportedOntologies) {
					for (String importUri : ontology.getDirectlyImportsDocuments()) {
						// Only imports with an address in the specification are considered. An
						// ontology the manager already holds is reused; otherwise the manager
						// registered for that URI loads it from its file. If there is no manager
						// or the load returns null, the import is skipped.
						if (owlOntManager.getOntDocumentSpecification().hasOntologyAddress(importUri)) {
							// Searching for already loaded ontologies
							IOntology importedOntology = owlOntManager.getOntology(importUri);
							if (importedOntology == null) {
								// Trying to load
								System.out.println("Ontology to be imported: " + importUri);
								IOntManager ontManager = owlOntManager.getOntDocumentSpecification()
								        .getOntologyManager(importUri);
								if (ontManager != null) {
									importedOntology = ontManager.loadOntology(owlOntManager.getOntDocumentSpecification()
									        .getOntologyFile(importUri).getAbsolutePath(), ontFactory);
									if (importedOntology != null) {
										owlParserUtil.setExistsImportedOntologies(true);
										ontology.addDirectlyImports(importedOntology);
									}
								}
							} else {
								ontology.addDirectlyImports(importedOntology);
								owlParserUtil.setExistsImportedOntologies(true);
							}
						}
					}
				}
			} else if (handler.isPending() || handler.hasPendingChildren()) {
				pendingHandlers.add(handler);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void characters(String characters) throws OWLParserException, OntException {
		// Text that is only whitespace, or that arrives with no open handler, is dropped;
		// otherwise the innermost handler gets it untrimmed.
		if (!(characters.trim()).equals("") && !handlers.isEmpty()) {
			handlers.peek().handleCharacters(characters);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public IOntology getOntology() {
		return ontology;
	}

	public OWLParserUtil getParserUtil() {
		return owlParserUtil;
	}

	public Collection<Namespace> getNamespaces() {
		return owlParserUtil.getNamespaces();
	}
}
