/*
 * Maps the long-form name of an ontology XML element to a factory that builds the matching element
 * handler, and hands that handler to the parser's OwlHandler. The three static fields are built at
 * class load in declaration order: the factory registry first, then the short list of names
 * allowed in the Lite version, then a per-name usage counter seeded from the registry's keys.
 * createElementHandler is the entry point: it checks the Lite list or the registry, counts the use
 * and delegates to the abstract createHandler of the matching anonymous subclass. checkConformity
 * uses the same registry to test whether an existing handler's vocabulary still matches an element
 * name.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.model.OntFacetRestriction;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 * Each element of the ontology is created by an ElementHandler that is created by an
 * ElementHandlerFactory.
 * Thanks to this factory class all the xml elements that should be handled are addressed by
 * the different ElementHandlers.
 * A register of available ElementHandlers is kept by initFactories().
 *
 */
public abstract class ElementHandlerFactory {

	/**
	 * Registry keyed by getLongForm() of each factory's vocabulary; it must stay the first static
	 * field, because initUsedCount reads its keys and would fail on a null map if it ran first.
	 */
	private static Map<String, ElementHandlerFactory> factories = initFactories();
	/**
	 * Names allowed when the OwlHandler runs in Lite mode; createElementHandler searches it with a
	 * linear contains over its eight entries.
	 */
	private static ArrayList<String> liteVocabulary = initLiteVocabulary();
	/**
	 * The vocabulary constant this factory is registered under; it becomes the registry key and is
	 * compared in checkConformity.
	 */
	private IOntVocabulary ontVocabulary;
	/**
	 * Public counter of how many handlers were created per registered name in full mode; it is
	 * built after factories so every registered name starts with an entry of 0.
	 */
	public static Map<String, Integer> vocabularyUsedCount = initUsedCount();
    
	private static Map<String, Integer> initUsedCount() {
		// Assigns the static field directly and returns the same map, so the field initializer
		// stores an object that is already in place.
		vocabularyUsedCount = new Hashtable<String, Integer>();
		// Seeding every registered key with 0 is what lets createElementHandler call
		// get(name).intValue() for any handled name without meeting a null.
		for (String key : factories.keySet()) {
			vocabularyUsedCount.put(key, 0);
		}
		return vocabularyUsedCount;

	}

	/**
	 * Only stores the vocabulary; the subclass decides which handler type to build in
	 * createHandler.
	 */
	public ElementHandlerFactory(IOntVocabulary ontVocabulary) {
		this.ontVocabulary = ontVocabulary;
	}

	/**
	 * Read by addHandlerFactory to build the registry key and by checkConformity to compare a
	 * handler's vocabulary with the registered one.
	 */
	public IOntVocabulary getOntVocabulary() {
		return ontVocabulary;
	}

	/**
	 * @return the registered factories, keyed by the long form of their vocabulary
	 */
	private static Map<String, ElementHandlerFactory> initFactories() {
		// The static field is set here, not only through the return value, because each
		// addHandlerFactory call below writes into factories while its own field initializer has
		// not finished yet.
		factories = new Hashtable<String, ElementHandlerFactory>();

		// Every registration follows one pattern: an anonymous subclass that passes the same
		// vocabulary constant to both the factory constructor and the handler it creates, so the
		// handler's vocabulary always equals the key it was looked up by.
		addHandlerFactory(new ElementHandlerFactory(RDFVocabulary.type) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RDFTypeElementHandler(handler, RDFVocabulary.type, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(RDFVocabulary.Description) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RdfDescriptionElementHandler(handler, RDFVocabulary.Description, line, column);
			}
		});

		// OWL Class, RDFS Class and DeprecatedClass share ClassElementHandler, which receives the
		// specific constant and can tell them apart through it.
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.Class) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ClassElementHandler(handler, OWLVocabulary.Class, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.Class) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ClassElementHandler(handler, RDFSVocabulary.Class, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.DeprecatedClass) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ClassElementHandler(handler, OWLVocabulary.DeprecatedClass, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.DeprecatedProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new DeprecatedPropertyElementHandler(handler, OWLVocabulary.DeprecatedProperty, line, column);
			}
		});

		// Datatype, object, annotation and plain RDF properties each get their own handler class,
		// unlike the characteristic kinds registered further down.
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.DatatypeProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new DatatypePropertyElementHandler(handler, OWLVocabulary.DatatypeProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.ObjectProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ObjectPropertyElementHandler(handler, OWLVocabulary.ObjectProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.AnnotationProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationPropertyElementHandler(handler, OWLVocabulary.AnnotationProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(RDFVocabulary.Property) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RdfPropertyElementHandler(handler, RDFVocabulary.Property, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.NamedIndividual) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new IndividualElementHandler(handler, OWLVocabulary.NamedIndividual, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.equivalentProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new EquivalentPropertyElementHandler(handler, OWLVocabulary.equivalentProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.propertyDisjointWith) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new PropertyDisjointWithElementHandler(handler, OWLVocabulary.propertyDisjointWith, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.propertyChainAxiom) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new PropertyChainAxiomElementHandler(handler, OWLVocabulary.propertyChainAxiom, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.FunctionalProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FunctionalPropertyElementHandler(handler, OWLVocabulary.FunctionalProperty, line, column);
			}
		});

		// The six property characteristics from Transitive through Irreflexive all map to
		// ObjectPropertyCharactaresticElementHandler and differ only in the vocabulary argument;
		// FunctionalProperty above has its own handler class.
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.TransitiveProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ObjectPropertyCharactaresticElementHandler(handler, OWLVocabulary.TransitiveProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.SymmetricProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ObjectPropertyCharactaresticElementHandler(handler, OWLVocabulary.SymmetricProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.AsymmetricProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ObjectPropertyCharactaresticElementHandler(handler, OWLVocabulary.AsymmetricProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.InverseFunctionalProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ObjectPropertyCharactaresticElementHandler(handler, OWLVocabulary.InverseFunctionalProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.ReflexiveProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ObjectPropertyCharactaresticElementHandler(handler, OWLVocabulary.ReflexiveProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.IrreflexiveProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ObjectPropertyCharactaresticElementHandler(handler, OWLVocabulary.IrreflexiveProperty, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.domain) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new DomainElementHandler(handler, RDFSVocabulary.domain, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.range) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RangeElementHandler(handler, RDFSVocabulary.range, line, column);
			}
		});

		// RDFS Datatype and OWL DataRange are both built as RdfsDatatypeElementHandler, so both
		// element names lead to the same handling code.
		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.Datatype) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RdfsDatatypeElementHandler(handler, RDFSVocabulary.Datatype, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.DataRange) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RdfsDatatypeElementHandler(handler, OWLVocabulary.DataRange, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.onDatatype) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new OnDatatypeElementHandler(handler, OWLVocabulary.onDatatype, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.withRestrictions) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new WithRestrictionsElementHandler(handler, OWLVocabulary.withRestrictions, line, column);
			}
		});
		
		// subPropertyOf, inverseOf, subClassOf, disjointWith, equivalentClass and sameAs each get
		// a dedicated handler class.
		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.subPropertyOf) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new SubPropertyOfElementHandler(handler, RDFSVocabulary.subPropertyOf, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.inverseOf) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new InverseOfElementHandler(handler, OWLVocabulary.inverseOf, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.subClassOf) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new SubClassOfElementHandler(handler, RDFSVocabulary.subClassOf, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.disjointWith) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new DisjointWithElementHandler(handler, OWLVocabulary.disjointWith, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.equivalentClass) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new EquivalentClassElementHandler(handler, OWLVocabulary.equivalentClass, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.sameAs) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new SameAsElementHandler(handler, OWLVocabulary.sameAs, line, column);
			}
		});
		
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.complementOf) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ComplementElementHandler(handler, OWLVocabulary.complementOf, line, column);
			}
		});
		// Restriction and its parts (onProperty, the value restrictions, the cardinalities,
		// onClass, onDataRange) are registered separately, so each nested XML element gets its own
		// handler.
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.Restriction) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RestrictionElementHandler(handler, OWLVocabulary.Restriction, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.onProperty) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new OnPropertyElementHandler(handler, OWLVocabulary.onProperty, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.someValuesFrom) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new SomeValuesFromElementHandler(handler, OWLVocabulary.someValuesFrom, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.allValuesFrom) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AllValuesFromElementHandler(handler, OWLVocabulary.allValuesFrom, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.hasValue) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new HasValueElementHandler(handler, OWLVocabulary.hasValue, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.hasSelf) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new HasSelfElementHandler(handler, OWLVocabulary.hasSelf, line, column);
			}
		});
		// The six plain and qualified cardinality names share CardinalityElementHandler, which is
		// told which kind it is by the constant it receives.
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.cardinality) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new CardinalityElementHandler(handler, OWLVocabulary.cardinality, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.minCardinality) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new CardinalityElementHandler(handler, OWLVocabulary.minCardinality, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.maxCardinality) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new CardinalityElementHandler(handler, OWLVocabulary.maxCardinality, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.qualifiedCardinality) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new CardinalityElementHandler(handler, OWLVocabulary.qualifiedCardinality, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.minQualifiedCardinality) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new CardinalityElementHandler(handler, OWLVocabulary.minQualifiedCardinality, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.maxQualifiedCardinality) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new CardinalityElementHandler(handler, OWLVocabulary.maxQualifiedCardinality, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.onClass) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new OnClassElementHandler(handler, OWLVocabulary.onClass, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.onDataRange) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new OnDataRangeElementHandler(handler, OWLVocabulary.onDataRange, line, column);
			}
		});

		// unionOf, intersectionOf and oneOf each have their own handler class, as do the
		// AllDifferent and AllDisjointClasses groupings below.
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.unionOf) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new UnionOfElementHandler(handler, OWLVocabulary.unionOf, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.intersectionOf) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new IntersectionOfElementHandler(handler, OWLVocabulary.intersectionOf, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.oneOf) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new OneOfElementHandler(handler, OWLVocabulary.oneOf, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.AllDifferent) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AllDifferentElementHandler(handler, OWLVocabulary.AllDifferent, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.AllDisjointClasses) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AllDisjointClassesElementHandler(handler, OWLVocabulary.AllDisjointClasses, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.members) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new OwlMembersElementHandler(handler, OWLVocabulary.members, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.distinctMembers) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new DistinctMembersElementHandler(handler, OWLVocabulary.distinctMembers, line, column);
			}
		});
		// RDF List, first and rest are registered as separate elements, each with its own handler.
		addHandlerFactory(new ElementHandlerFactory(RDFVocabulary.List) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RdfListElementHandler(handler, RDFVocabulary.List, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(RDFVocabulary.first) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RdfFirstElementHandler(handler, RDFVocabulary.first, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(RDFVocabulary.rest) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new RdfRestElementHandler(handler, RDFVocabulary.rest, line, column);
			}
		});
		// OWL Thing is built as an IndividualElementHandler, the same class used for
		// NamedIndividual.
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.Thing) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new IndividualElementHandler(handler, OWLVocabulary.Thing, line, column);
			}
		});

		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.Ontology) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new OntologyElementHandler(handler, OWLVocabulary.Ontology, line, column);
			}
		});

		// Annotations
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.versionInfo) {
			// The seven annotation names from versionInfo through incompatibleWith share
			// AnnotationElementHandler; imports, registered after them, has its own handler.
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationElementHandler(handler, OWLVocabulary.versionInfo, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.label) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationElementHandler(handler, RDFSVocabulary.label, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.comment) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationElementHandler(handler, RDFSVocabulary.comment, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.isDefinedBy) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationElementHandler(handler, RDFSVocabulary.isDefinedBy, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(RDFSVocabulary.seeAlso) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationElementHandler(handler, RDFSVocabulary.seeAlso, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.priorVersion) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationElementHandler(handler, OWLVocabulary.priorVersion, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.backwardCompatibleWith) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationElementHandler(handler, OWLVocabulary.backwardCompatibleWith, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.incompatibleWith) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new AnnotationElementHandler(handler, OWLVocabulary.incompatibleWith, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OWLVocabulary.imports) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new ImportsElementHandler(handler, OWLVocabulary.imports, line, column);
			}
		});

		// Facet restrictions are keyed by the long form of OntFacetRestriction constants; all
		// eight share FacetRestrictionElementHandler and differ only in the constant passed in.
		addHandlerFactory(new ElementHandlerFactory(OntFacetRestriction.LANG_RANGE) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FacetRestrictionElementHandler(handler, OntFacetRestriction.LANG_RANGE, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OntFacetRestriction.LENGTH) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FacetRestrictionElementHandler(handler, OntFacetRestriction.LENGTH, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OntFacetRestriction.MAX_EXCLUSIVE) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FacetRestrictionElementHandler(handler, OntFacetRestriction.MAX_EXCLUSIVE, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OntFacetRestriction.MAX_INCLUSIVE) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FacetRestrictionElementHandler(handler, OntFacetRestriction.MAX_INCLUSIVE, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OntFacetRestriction.MIN_EXCLUSIVE) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FacetRestrictionElementHandler(handler, OntFacetRestriction.MIN_EXCLUSIVE, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OntFacetRestriction.MIN_INCLUSIVE) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FacetRestrictionElementHandler(handler, OntFacetRestriction.MIN_INCLUSIVE, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OntFacetRestriction.MIN_LENGTH) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FacetRestrictionElementHandler(handler, OntFacetRestriction.MIN_LENGTH, line, column);
			}
		});
		addHandlerFactory(new ElementHandlerFactory(OntFacetRestriction.PATTERN) {
			@Override
			public IElementHandler<?> createHandler(OwlHandler handler, int line, int column) {
				return new FacetRestrictionElementHandler(handler, OntFacetRestriction.PATTERN, line, column);
			}
		});

		// The returned map is the same object already assigned to factories, now filled with every
		// registration above.
		return factories;
	}

	/**
	 * @return the long forms of the elements supported by the Lite version.
	 */

	private static ArrayList<String> initLiteVocabulary() {

		// All eight names are also registered in initFactories, which is why the Lite branch of
		// createElementHandler can call factories.get(name) without a null check.
		String[] list = { OWLVocabulary.Ontology.getLongForm(), OWLVocabulary.Class.getLongForm(), RDFSVocabulary.Class.getLongForm(), RDFVocabulary.type.getLongForm(),
				OWLVocabulary.AnnotationProperty.getLongForm(), RDFSVocabulary.subClassOf.getLongForm(), RDFSVocabulary.label.getLongForm(), RDFSVocabulary.comment.getLongForm() };

		// Copied into a mutable ArrayList rather than kept as the fixed-size list from
		// Arrays.asList.
		liteVocabulary = new ArrayList<String>(Arrays.asList(list));
		return liteVocabulary;
	}

	/**
	 * Registering a second factory with the same long form replaces the first; a null long form
	 * would make Hashtable.put throw NullPointerException.
	 */
	private static void addHandlerFactory(ElementHandlerFactory factory) {
		factories.put(factory.getOntVocabulary().getLongForm(), factory);
	}

	/**
	 * Lite mode accepts only names in liteVocabulary and throws for the rest, while full mode
	 * returns null for unregistered names; only full mode updates vocabularyUsedCount.
	 */
	public static IElementHandler<?> createElementHandler(OwlHandler handler, String name, int line, int column) throws OntNotSupportedException {
		// The Lite check runs before the registry lookup, so a registered name outside the Lite
		// list, such as OWL ObjectProperty, is rejected when isLiteVersion() is true.
		if (handler.isLiteVersion()) {
			boolean result = liteVocabulary.contains(name);
			if (result) {
				return factories.get(name).createHandler(handler, line, column);
			} else {
				// The message includes the rejected long-form name, so the caller can report which
				// element is not supported.
				throw new OntNotSupportedException("The element " + name + " is not supported in the Lite version.");
			}
		}

		if (isHandledVocabulary(name)) {
			// Hashtable locks each call on its own, but the read and the write here form one step;
			// holding the map's lock keeps two parsers from reading the same value and losing an
			// increment, and one owl:Class element moves its count from 0 to 1.
			synchronized (vocabularyUsedCount) {
				int intValue = vocabularyUsedCount.get(name).intValue();
				vocabularyUsedCount.put(name, intValue + 1);
			}

			// The handler is built only after the count is updated; line and column are passed on
			// unchanged.
			return factories.get(name).createHandler(handler, line, column);
		} else {

			// Elements without a registered handler are skipped.
			return null;
		}
	}


	/**
	 * True for exactly the long forms put into factories by initFactories.
	 */
	public static boolean isHandledVocabulary(String name) {
		return factories.containsKey(name);
	}

	/**
	 * Check if the handler is still conform with the associated vocabulary.
	 */
	public static boolean checkConformity(IElementHandler<?> handler, String qName) {
		// Compares the handler's vocabulary with the registered factory's using equals; because
		// each factory passes its own constant to the handler, a handler built for qName passes
		// this test.
		if (isHandledVocabulary(qName)) {
			return handler.getOntVocabulary().equals(factories.get(qName).getOntVocabulary());
		}

		// An unregistered qName never conforms, whatever the handler's vocabulary is.
		return false;
	}

	/**
	 * Each anonymous subclass in initFactories implements this by building one handler class with
	 * its own vocabulary constant, using the OwlHandler and the line and column it receives.
	 */
	public abstract IElementHandler<?> createHandler(OwlHandler handler, int line, int column);
}
