/*
 * Central registry and factory of an ontology, holding its URI, its imports and the named entities
 * declared in it. Entities are looked up by URI with get methods and made with create methods.
 * Anonymous constructs such as restrictions, boolean class expressions and data ranges come from
 * argumentless factories and are completed afterwards through their own setters and add methods.
 * Collection getters take withImports to choose whether entities of imported ontologies are
 * included. Several factories declare OntNotSupportedException, so callers must handle it.
 */
package com.lanvebex.ontologyitf.model;

import java.util.Collection;
import java.util.Set;
import com.lanvebex.ontologyitf.model.meta.IOntAnnotable;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;

public interface IOntology extends IOntAnnotable {

	String getURI();

	void setURI(String uri);

	/**
	 * Imports are kept in two forms, document strings and IOntology objects, each with its own add
	 * method.
	 */
	Set<String> getDirectlyImportsDocuments();

	void addDirectlyImportsDocument(String document);

	void addDirectlyImports(IOntology ontology);

	Collection<IOntClass> getClasses(boolean withImports);

	Collection<IOntNamedIndividual> getNamedIndividuals(boolean withImports);

	Collection<IOntObjectProperty> getObjectProperties(boolean withImports);

	Collection<IOntDataProperty> getDataProperties(boolean withImports);

	Collection<IOntAnnotationProperty> getAnnotationProperties(boolean withImports);

	Collection<IOntRDFProperty> getRDFProperties(boolean withImports);

	Collection<IOntDatatype> getDatatypes(boolean withImports);

	/**
	 * Each lookup is typed by entity kind and keyed by URI; unlike the collection getters, it
	 * takes no withImports flag.
	 */
	IOntClass getClass(String uri);

	IOntNamedIndividual getNamedIndividual(String uri);

	IOntObjectProperty getObjectProperty(String uri);

	IOntDataProperty getDataProperty(String uri);

	IOntAnnotationProperty getAnnotationProperty(String uri);

	IOntRDFProperty getRDFProperty(String uri);

	IOntDatatype getDatatype(String uri);

	/**
	 * Each create method takes the new entity's URI; the interface does not say whether an
	 * existing entity with that URI is returned or replaced.
	 */
	IOntClass createClass(String uri);

	IOntNamedIndividual createNamedIndividual(String uri);

	IOntObjectProperty createObjectProperty(String uri);

	IOntDataProperty createDataProperty(String uri);

	IOntAnnotationProperty createAnnotationProperty(String uri);

	IOntRDFProperty createRDFProperty(String uri);

	IOntDatatype createDatatype(String uri);

	IOntAnonymousIndividual createAnonymousIndividual(String nodeID);

	/**
	 * Takes no arguments, so the literal's value, language and type are filled in afterwards
	 * through IOntLiteral's setters.
	 */
	IOntLiteral createLiteral();

	/**
	 * IOntFacetRestriction has no setters, so facet and value must be supplied here; this is the
	 * only factory declaring the general OntException.
	 */
	IOntFacetRestriction createFacetRestriction(String facet, IOntLiteral value) throws OntException;

	IOntInverseObjectProperty createInverseObjectProperty(IOntObjectPropertyExpression property);

	IOntObjectPropertyChain createObjectPropertyChain() throws OntNotSupportedException;

	IOntAllDifferentAxiom createAllDifferentAxiom() throws OntNotSupportedException;

	IOntDisjointClassesAxiom createDisjointClassesAxiom();

	/**
	 * The result is completed afterwards with setProperty, setFiller, setValue or addMember, as
	 * its own interface allows.
	 */
	IOntObjectComplementOf createObjectComplementOf();

	IOntObjectIntersectionOf createObjectIntersectionOf();

	IOntObjectUnionOf createObjectUnionOf();

	IOntObjectOneOf createObjectOneOf();

	IOntObjectAllValuesFrom createObjectAllValuesFrom();

	IOntObjectSomeValuesFrom createObjectSomeValuesFrom();

	IOntObjectExactCardinality createObjectExactCardinality() throws OntNotSupportedException;

	IOntObjectMinCardinality createObjectMinCardinality() throws OntNotSupportedException;

	IOntObjectMaxCardinality createObjectMaxCardinality() throws OntNotSupportedException;

	IOntObjectHasValue createObjectHasValue();

	IOntObjectHasSelf createObjectHasSelf();

	IOntDataAllValuesFrom createDataAllValuesFrom();

	IOntDataSomeValuesFrom createDataSomeValuesFrom();

	IOntDataExactCardinality createDataExactCardinality() throws OntNotSupportedException;

	IOntDataMinCardinality createDataMinCardinality() throws OntNotSupportedException;

	IOntDataMaxCardinality createDataMaxCardinality() throws OntNotSupportedException;

	IOntDataHasValue createDataHasValue();

	IOntDataIntersectionOf createDataIntersectionOf();

	IOntDataUnionOf createDataUnionOf();

	IOntDataOneOf createDataOneOf();

	IOntDatatypeRestriction createDatatypeRestriction();

}
