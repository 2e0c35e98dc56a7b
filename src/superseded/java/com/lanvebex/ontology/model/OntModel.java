/*
 * Holds one ontology's named entities in per-kind identifier tables, creates them and the
 * anonymous expression objects through factory methods, and answers lookups that fall through to
 * directly imported ontologies. A lookup by identifier checks the local table first, then asks
 * each directly imported ontology in turn and returns the first non-null hit. Collection getters
 * called with includeImports build a union of local and imported entities on demand and keep it
 * until a create call for that kind or addDirectlyImports sets it back to null. Create methods for
 * named kinds reject an identifier already visible locally or through imports. Because of that,
 * imports must be added before local entities if clashes with them are to be caught. Anonymous
 * individuals and the two axiom kinds are kept in plain sets, while the other expression objects
 * are returned without being recorded.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontology.vocabulary.ConstrainingFacetType;
import com.lanvebex.ontologyitf.exception.OntDuplicatedIdentifierException;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntAllDifferentAxiom;
import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;
import com.lanvebex.ontologyitf.model.IOntAnonymousIndividual;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntDataExactCardinality;
import com.lanvebex.ontologyitf.model.IOntDataHasValue;
import com.lanvebex.ontologyitf.model.IOntDataIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntDataMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntDataMinCardinality;
import com.lanvebex.ontologyitf.model.IOntDataOneOf;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntDataSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntDataUnionOf;
import com.lanvebex.ontologyitf.model.IOntDatatype;
import com.lanvebex.ontologyitf.model.IOntDatatypeRestriction;
import com.lanvebex.ontologyitf.model.IOntDisjointClassesAxiom;
import com.lanvebex.ontologyitf.model.IOntFacetRestriction;
import com.lanvebex.ontologyitf.model.IOntInverseObjectProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectAllValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectComplementOf;
import com.lanvebex.ontologyitf.model.IOntObjectExactCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectHasSelf;
import com.lanvebex.ontologyitf.model.IOntObjectHasValue;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectMaxCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectMinCardinality;
import com.lanvebex.ontologyitf.model.IOntObjectOneOf;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectPropertyChain;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntObjectUnionOf;
import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntObjectPropertyExpression;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * The entity ID doubles as the ontology name: another OntModel that imports this one keys its
 * import table by it.
 */
public class OntModel extends AOntAnnotable implements IOntology
{
	/**
	 * Null until setEntityID is called; returned by both getEntityID and toString.
	 */
	private String name;

	/**
	 * Local classes only, keyed by identifier; Hashtable rejects null keys, so a null identifier
	 * makes the containsKey call in getClass throw NullPointerException.
	 */
	private Hashtable<String,IOntClass> namedClasses = new Hashtable<String,IOntClass>();
	/**
	 * Stays null until getClasses(true) is first called while imports exist. After that the same
	 * set is returned until a class is created or an import is added.
	 */
	private HashSet<IOntClass> allClasses;
	/**
	 * Same pattern as namedClasses and allClasses: a local table plus a lazily built union that
	 * stays null until needed.
	 */
	private Hashtable<String,IOntDatatype> datatypes = new Hashtable<String,IOntDatatype>();
	private HashSet<IOntDatatype> allDatatypes;
	private Hashtable<String,IOntNamedIndividual> namedIndividuals = new Hashtable<String,IOntNamedIndividual>();
	private HashSet<IOntNamedIndividual> allNamedIndividuals;
	/**
	 * Not keyed by identifier, and createAnonymousIndividual performs no duplicate check on it,
	 * unlike the named kinds.
	 */
	private Set<IOntAnonymousIndividual> anonymousIndividuals = new HashSet<IOntAnonymousIndividual>();

	private Hashtable<String,IOntDataProperty> dataProperties = new Hashtable<String,IOntDataProperty>();
	private HashSet<IOntDataProperty> allDataProperties;
	private Hashtable<String,IOntObjectProperty> objectProperties = new Hashtable<String,IOntObjectProperty>();
	private HashSet<IOntObjectProperty> allObjectProperties;
	private Hashtable<String,IOntAnnotationProperty> annotationProperties = new Hashtable<String,IOntAnnotationProperty>();
	private HashSet<IOntAnnotationProperty> allAnnotationProperties;

	/**
	 * Filled only by createAllDifferentAxiom and createDisjointClassesAxiom.
	 */
	private Set<IOntAllDifferentAxiom> allDifferentAxioms = new HashSet<IOntAllDifferentAxiom>();
	private Set<IOntDisjointClassesAxiom> disjointClassesAxioms = new HashSet<IOntDisjointClassesAxiom>();

	/**
	 * Keyed by each imported ontology's entity ID, so adding a second ontology with the same ID
	 * replaces the first.
	 */
	private Hashtable<String,IOntology> directlyImportsOntologies = new Hashtable<String,IOntology>();
	/**
	 * The set maintaining the directly imported documents.
	 */
	private HashSet<String> directlyImportsDocuments = new HashSet<String>();

	private Hashtable<String,IOntRDFProperty> rdfProperties = new Hashtable<String,IOntRDFProperty>();
	private HashSet<IOntRDFProperty> allRDFProperties;

	/** {@inheritDoc}*/
	@Override
	public String getEntityID()
	{
		return this.name;
	}

	@Override
	public void setEntityID(String name)
	{
		// An importer's table keeps the ID that was current when this model was added, so renaming
		// afterwards does not re-key it.
		this.name = name;
	}

	/** {@inheritDoc}*/
	@Override
	public Set<String> getDirectlyImportsDocuments()
	{
		// Returns the live set, and it is tracked apart from directlyImportsOntologies: a document
		// listed here does not take part in any lookup.
		return this.directlyImportsDocuments;
	}

	/**
	 * A live view of the import table's values, so later addDirectlyImports calls show up in a
	 * previously returned collection.
	 */
	public Collection<IOntology> getDirectlyImports()
	{
		return this.directlyImportsOntologies.values();
	}
	
	public Collection<IOntAnonymousIndividual> getAnonymousIndividuals(boolean includeImports)
	{
		//FIXME: import not included
		return this.anonymousIndividuals;
	}

	public Set<IOntAllDifferentAxiom> getDifferentIndividualsAxiom()
	{
		// FIXME: in OntModel only?
		return this.allDifferentAxioms;
	}

	public Collection<IOntDisjointClassesAxiom> getDisjointClassesAxioms()
	{
		// FIXME: in OntModel only?
		return this.disjointClassesAxioms;
	}

	/** {@inheritDoc}*/
	@Override
	public Collection<IOntClass> getClasses(boolean includeImports)
	{
		// With no imports, the live view of the local table is returned even when includeImports
		// is true. With imports, the cached union is a snapshot: it calls getClasses(true) on each
		// import recursively, and changes made later inside an imported ontology are not seen,
		// because only this model's own calls reset the cache. Example: A imports B,
		// A.getClasses(true) caches {A1, B1}; after B.createClass("B2") the same call on A still
		// returns {A1, B1}.
		if (includeImports && this.directlyImportsOntologies.size() > 0)
		{
			// The union is computed on the first call that asks for imports and rebuilt after a
			// local class is created or an import is added.
			if (this.allClasses == null)
			{
				// The field is assigned before the loop, so an import cycle leading back to this
				// model gets the partly filled set rather than starting another build.
				this.allClasses = new HashSet<IOntClass>();
				this.allClasses.addAll(this.namedClasses.values());
				for (IOntology ontology : this.directlyImportsOntologies.values())
				{
					this.allClasses.addAll(ontology.getClasses(true));
				}
			}
			return this.allClasses;
		}
		return this.namedClasses.values();
	}

	/** {@inheritDoc}*/
	@Override
	public Collection<IOntNamedIndividual> getNamedIndividuals(boolean includeImports)
	{
		// Same lazy-union scheme as getClasses, with the same snapshot behaviour towards later
		// changes inside imported ontologies.
		if (includeImports && this.directlyImportsOntologies.size() > 0)
		{
			if (this.allNamedIndividuals == null)
			{
				this.allNamedIndividuals = new HashSet<IOntNamedIndividual>();
				this.allNamedIndividuals.addAll(this.namedIndividuals.values());
				for (IOntology ontology : this.directlyImportsOntologies.values())
				{
					this.allNamedIndividuals.addAll(ontology.getNamedIndividuals(true));
				}
			}
			return this.allNamedIndividuals;
		}
		return this.namedIndividuals.values();
	}

	/** {@inheritDoc}*/
	@Override
	public Collection<IOntDataProperty> getDataProperties(boolean includeImports)
	{
		// Same lazy-union scheme as getClasses.
		if (includeImports && this.directlyImportsOntologies.size() > 0)
		{
			if (this.allDataProperties == null)
			{
				this.allDataProperties = new HashSet<IOntDataProperty>();
				this.allDataProperties.addAll(this.dataProperties.values());
				for (IOntology ontology : this.directlyImportsOntologies.values())
				{
					this.allDataProperties.addAll(ontology.getDataProperties(true));
				}
			}
			return this.allDataProperties;
		}
		return this.dataProperties.values();
	}

	/** {@inheritDoc}*/
	@Override
	public Collection<IOntObjectProperty> getObjectProperties(boolean includeImports)
	{
		// Same lazy-union scheme as getClasses.
		if (includeImports && this.directlyImportsOntologies.size() > 0)
		{
			if (this.allObjectProperties == null)
			{
				this.allObjectProperties = new HashSet<IOntObjectProperty>();
				this.allObjectProperties.addAll(this.objectProperties.values());
				for (IOntology ontology : this.directlyImportsOntologies.values())
				{
					this.allObjectProperties.addAll(ontology.getObjectProperties(true));
				}
			}
			return this.allObjectProperties;
		}
		return this.objectProperties.values();
	}

	/** {@inheritDoc}*/
	@Override
	public Collection<IOntAnnotationProperty> getAnnotationProperties(boolean includeImports)
	{
		// Same lazy-union scheme as getClasses.
		if (includeImports && this.directlyImportsOntologies.size() > 0)
		{
			if (this.allAnnotationProperties == null)
			{
				this.allAnnotationProperties = new HashSet<IOntAnnotationProperty>();
				this.allAnnotationProperties.addAll(this.annotationProperties.values());
				for (IOntology ontology : this.directlyImportsOntologies.values())
				{
					this.allAnnotationProperties.addAll(ontology.getAnnotationProperties(true));
				}
			}
			return this.allAnnotationProperties;
		}
		return this.annotationProperties.values();
	}

	/** {@inheritDoc}*/
	@Override
	public Collection<IOntDatatype> getDatatypes(boolean includeImports)
	{
		// Same lazy-union scheme as getClasses.
		if (includeImports && this.directlyImportsOntologies.size() > 0)
		{
			if (this.allDatatypes == null)
			{
				this.allDatatypes = new HashSet<IOntDatatype>();
				this.allDatatypes.addAll(this.datatypes.values());
				for (IOntology ontology : this.directlyImportsOntologies.values())
				{
					this.allDatatypes.addAll(ontology.getDatatypes(true));
				}
			}
			return this.allDatatypes;
		}
		return this.datatypes.values();
	}

	/** {@inheritDoc}*/
	@Override
	public IOntClass getClass(String identifier)
	{
		// A local class shadows any class with the same identifier in an import. Imports are then
		// searched depth-first, each one recursively through its own imports, in Hashtable
		// iteration order rather than the order they were added. Example: if B and C both define
		// "X", which one is returned depends on that iteration order.
		if (this.namedClasses.containsKey(identifier))
			return this.namedClasses.get(identifier);
		for (IOntology ontology : this.directlyImportsOntologies.values())
		{
			IOntClass ioc = ontology.getClass(identifier);
			if (ioc != null)
				return ioc;
		}
		return null;
	}

	/** {@inheritDoc}*/
	@Override
	public IOntDatatype getDatatype(String identifier)
	{
		// Same local-first, then depth-first search through imports as getClass.
		if (this.datatypes.containsKey(identifier))
			return this.datatypes.get(identifier);
		for (IOntology ontology : this.directlyImportsOntologies.values())
		{
			IOntDatatype datatype = ontology.getDatatype(identifier);
			if (datatype != null)
				return datatype;
		}
		return null;
	}

	/** {@inheritDoc}*/
	@Override
	public IOntNamedIndividual getNamedIndividual(String identifier)
	{
		// Same local-first, then depth-first search through imports as getClass.
		if (this.namedIndividuals.containsKey(identifier))
			return this.namedIndividuals.get(identifier);
		for (IOntology ontology : this.directlyImportsOntologies.values())
		{
			IOntNamedIndividual namedIndividual = ontology.getNamedIndividual(identifier);
			if (namedIndividual != null)
				return namedIndividual;
		}
		return null;
	}

	/** {@inheritDoc}*/
	@Override
	public IOntObjectProperty getObjectProperty(String identifier)
	{
		// Same local-first, then depth-first search through imports as getClass.
		if (this.objectProperties.containsKey(identifier))
			return this.objectProperties.get(identifier);
		for (IOntology ontology : this.directlyImportsOntologies.values())
		{
			IOntObjectProperty objectProperty = ontology.getObjectProperty(identifier);
			if (objectProperty != null)
				return objectProperty;
		}
		return null;
	}

	/** {@inheritDoc}*/
	@Override
	public IOntDataProperty getDataProperty(String identifier)
	{
		// Same local-first, then depth-first search through imports as getClass.
		if (this.dataProperties.containsKey(identifier))
			return this.dataProperties.get(identifier);
		for (IOntology ontology : this.directlyImportsOntologies.values())
		{
			IOntDataProperty dataProperty = ontology.getDataProperty(identifier);
			if (dataProperty != null)
				return dataProperty;
		}
		return null;
	}

	/** {@inheritDoc}*/
	@Override
	public IOntAnnotationProperty getAnnotationProperty(String identifier)
	{
		// Same local-first, then depth-first search through imports as getClass.
		if (this.annotationProperties.containsKey(identifier))
			return this.annotationProperties.get(identifier);
		for (IOntology ontology : this.directlyImportsOntologies.values())
		{
			IOntAnnotationProperty annotationProperty = ontology.getAnnotationProperty(identifier);
			if (annotationProperty != null)
				return annotationProperty;
		}
		return null;
	}

	/** {@inheritDoc}*/
	@Override
	public void addDirectlyImportsDocument(String document)
	{
		// Only records the document string: no ontology is linked and no union cache is reset.
		this.directlyImportsDocuments.add(document);
	}

	/** {@inheritDoc}*/
	@Override
	public void addDirectlyImports(IOntology ontology)
	{
		// Every cached union is cleared because any of them may gain members from the new import.
		// A getter that misses this reset would keep returning the old union.
		this.directlyImportsOntologies.put(ontology.getEntityID(), ontology);
		this.allClasses = null;
		this.allDatatypes = null;
		this.allNamedIndividuals = null;
		this.allDataProperties = null;
		this.allObjectProperties = null;
		this.allAnnotationProperties = null;
		this.allRDFProperties = null;
	}

	// Factory methods

	@Override
	public IOntClass createClass(String identifier) throws OntDuplicatedIdentifierException
	{
		// The check goes through getClass, so an identifier defined in any import also counts as
		// taken. Example: if imported B has "Person", A.createClass("Person") throws. Each kind is
		// checked only against its own kind, so a class and a datatype may share an identifier.
		if (this.getClass(identifier) != null)
			this.throwDuplicatedIDException(identifier);
		OntClass oc = new OntClass(identifier);
		this.namedClasses.put(identifier, oc);
		// Cleared so the next getClasses(true) rebuilds the union with the new class included.
		this.allClasses = null;
		return oc;
	}

	@Override
	public IOntDatatype createDatatype(String identifier) throws OntDuplicatedIdentifierException
	{
		// Same duplicate check through imports and cache reset as createClass, for datatypes.
		if (this.getDatatype(identifier) != null)
			this.throwDuplicatedIDException(identifier);
		OntDatatype datatype = new OntDatatype(identifier);
		this.datatypes.put(identifier, datatype);
		this.allDatatypes = null;
		return datatype;
	}

	@Override
	public IOntObjectProperty createObjectProperty(String identifier) throws OntDuplicatedIdentifierException
	{
		// Same duplicate check through imports and cache reset as createClass, for object
		// properties.
		if (this.getObjectProperty(identifier) != null)
			this.throwDuplicatedIDException(identifier);
		OntObjectProperty property = new OntObjectProperty(identifier);
		this.objectProperties.put(identifier, property);
		this.allObjectProperties = null;
		return property;
	}

	@Override
	public IOntDataProperty createDataProperty(String identifier) throws OntDuplicatedIdentifierException
	{
		// Same duplicate check through imports and cache reset as createClass, for data
		// properties.
		if (this.getDataProperty(identifier) != null)
			this.throwDuplicatedIDException(identifier);
		OntDataProperty property = new OntDataProperty(identifier);
		this.dataProperties.put(identifier, property);
		this.allDataProperties = null;
		return property;
	}

	@Override
	public IOntAnnotationProperty createAnnotationProperty(String identifier) throws OntDuplicatedIdentifierException
	{
		// Same duplicate check through imports and cache reset as createClass, for annotation
		// properties.
		if (this.getAnnotationProperty(identifier) != null)
			this.throwDuplicatedIDException(identifier);
		OntAnnotationProperty property = new OntAnnotationProperty(identifier);
		this.annotationProperties.put(identifier, property);
		this.allAnnotationProperties = null;
		return property;
	}

	@Override
	public IOntNamedIndividual createNamedIndividual(String identifier) throws OntDuplicatedIdentifierException
	{
		// Same duplicate check through imports and cache reset as createClass, for named
		// individuals.
		if (this.getNamedIndividual(identifier) != null)
			this.throwDuplicatedIDException(identifier);
		OntNamedIndividual individual = new OntNamedIndividual(identifier);
		this.namedIndividuals.put(identifier, individual);
		this.allNamedIndividuals = null;
		return individual;
	}

	@Override
	public IOntAnonymousIndividual createAnonymousIndividual(String identifier)
	{
		// Anonymous individuals have no duplicate check and no union cache to reset.
		OntAnonymousIndividual individual = new OntAnonymousIndividual(identifier);
		this.anonymousIndividuals.add(individual);
		return individual;
	}

	public String toString()
	{
		// Null until setEntityID is called.
		return this.name;
	}

	/**
	 * Declared with a throws clause but never returns normally; callers rely on this to skip the
	 * insertion that follows the check.
	 */
	private void throwDuplicatedIDException(String identifier) throws OntDuplicatedIdentifierException
	{
		String message = "\"" + identifier+"\" is already used for another resource";
		throw new OntDuplicatedIdentifierException(message);
	}

	@Override
	public IOntAllDifferentAxiom createAllDifferentAxiom()
	{
		// Recorded in allDifferentAxioms so that getDifferentIndividualsAxiom returns it.
		OntAllDifferentAxiom axiom = new OntAllDifferentAxiom();
		this.allDifferentAxioms.add(axiom);
		return axiom;
	}

	@Override
	public IOntDataAllValuesFrom createDataAllValuesFrom()
	{
		// This and the following expression factories return a fresh empty object that the model
		// does not record; the caller must fill it in and attach it where it is used.
		return new OntDataAllValuesFrom();
	}

	@Override
	public IOntDataExactCardinality createDataExactCardinality()
	{
		return new OntDataExactCardinality();
	}

	@Override
	public IOntDataHasValue createDataHasValue()
	{
		return new OntDataHasValue();
	}

	@Override
	public IOntDataIntersectionOf createDataIntersectionOf()
	{
		return new OntDataIntersectionOf();
	}

	@Override
	public IOntDataMaxCardinality createDataMaxCardinality()
	{
		return new OntDataMaxCardinality();
	}

	@Override
	public IOntDataMinCardinality createDataMinCardinality()
	{
		return new OntDataMinCardinality();
	}

	@Override
	public IOntDataOneOf createDataOneOf()
	{
		return new OntDataOneOf();
	}

	@Override
	public IOntDataSomeValuesFrom createDataSomeValuesFrom()
	{
		return new OntDataSomeValuesFrom();
	}

	@Override
	public IOntDatatypeRestriction createDatatypeRestriction()
	{
		return new OntDatatypeRestriction();
	}

	@Override
	public IOntDataUnionOf createDataUnionOf()
	{
		return new OntDataUnionOf();
	}

	@Override
	public IOntDisjointClassesAxiom createDisjointClassesAxiom()
	{
		// Recorded in disjointClassesAxioms so that getDisjointClassesAxioms returns it.
		OntDisjointClassesAxiom axiom = new OntDisjointClassesAxiom();
		this.disjointClassesAxioms.add(axiom);
		return axiom;
	}

	@Override
	public IOntFacetRestriction createFacetRestriction(String facetType, IOntLiteral literal) throws OntException
	{
		// The facet name string is resolved to a ConstrainingFacetType before the restriction is
		// built.
		ConstrainingFacetType type = ConstrainingFacetType.getType(facetType);
		return new OntFacetRestriction(type, literal);
	}

	@Override
	public IOntInverseObjectProperty createInverseObjectProperty(IOntObjectPropertyExpression expression)
	{
		// The given expression is stored on the new inverse before it is returned, unlike the
		// other expression factories.
		IOntInverseObjectProperty property = new OntInverseObjectProperty();
		property.setObjectPropertyExpression(expression);
		return property;
	}

	@Override
	public IOntLiteral createLiteral()
	{
		return new OntLiteral();
	}

	@Override
	public IOntObjectAllValuesFrom createObjectAllValuesFrom()
	{
		return new OntObjectAllValuesFrom();
	}

	@Override
	public IOntObjectComplementOf createObjectComplementOf()
	{
		// The concrete class here is OntObjectComplement.
		return new OntObjectComplement();
	}

	@Override
	public IOntObjectExactCardinality createObjectExactCardinality()
	{
		return new OntObjectExactCardinality();
	}

	@Override
	public IOntObjectHasSelf createObjectHasSelf()
	{
		return new OntObjectHasSelf();
	}

	@Override
	public IOntObjectHasValue createObjectHasValue()
	{
		return new OntObjectHasValue();
	}

	@Override
	public IOntObjectIntersectionOf createObjectIntersectionOf()
	{
		return new OntObjectIntersectionOf();
	}

	@Override
	public IOntObjectMaxCardinality createObjectMaxCardinality()
	{
		return new OntObjectMaxCardinality();
	}

	@Override
	public IOntObjectMinCardinality createObjectMinCardinality()
	{
		return new OntObjectMinCardinality();
	}

	@Override
	public IOntObjectOneOf createObjectOneOf()
	{
		return new OntObjectOneOf();
	}

	@Override
	public IOntObjectPropertyChain createObjectPropertyChain()
	{
		return new OntObjectPropertyChain();
	}

	@Override
	public IOntObjectSomeValuesFrom createObjectSomeValuesFrom()
	{
		return new OntObjectSomeValuesFrom();
	}

	@Override
	public IOntObjectUnionOf createObjectUnionOf()
	{
		return new OntObjectUnionOf();
	}

	@Override
	public IOntRDFProperty createRDFProperty(String identifier) throws OntException,
		OntNotSupportedException
	{
		// Same duplicate check through imports as createClass; a clash throws
		// OntDuplicatedIdentifierException through throwDuplicatedIDException.
		if (this.getRDFProperty(identifier) != null)
			this.throwDuplicatedIDException(identifier);
		OntRDFProperty property = new OntRDFProperty(identifier);
		this.rdfProperties.put(identifier, property);
		this.allRDFProperties = null;
		return property;
	}

	@Override
	public Collection<IOntRDFProperty> getRDFProperties(boolean includeImports)
	{
		// Same lazy-union scheme as getClasses; addDirectlyImports and createRDFProperty reset
		// this cache.
		if (includeImports && this.directlyImportsOntologies.size() > 0)
		{
			if (this.allRDFProperties == null)
			{
				this.allRDFProperties = new HashSet<IOntRDFProperty>();
				this.allRDFProperties.addAll(this.rdfProperties.values());
				for (IOntology ontology : this.directlyImportsOntologies.values())
				{
					this.allRDFProperties.addAll(ontology.getRDFProperties(true));
				}
			}
			return this.allRDFProperties;
		}
		return this.rdfProperties.values();
	}

	@Override
	public IOntRDFProperty getRDFProperty(String identifier)
	{
		// Same local-first, then depth-first search through imports as getClass.
		if (this.rdfProperties.containsKey(identifier))
			return this.rdfProperties.get(identifier);
		for (IOntology ontology : this.directlyImportsOntologies.values())
		{
			IOntRDFProperty rdfProperty = ontology.getRDFProperty(identifier);
			if (rdfProperty != null)
				return rdfProperty;
		}
		return null;
	}

	public Collection<IOntClass> getRootClasses(boolean includeImports) throws OntNotSupportedException
	{
		// Throws for both values of includeImports.
		throw new OntNotSupportedException();
	}
}
