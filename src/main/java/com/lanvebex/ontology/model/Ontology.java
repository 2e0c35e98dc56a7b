package com.lanvebex.ontology.model;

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
import java.util.Map;
import java.util.Set;

public class Ontology extends AOntAnnotable implements IOntology
{
	// Collection Attributes
/**
* URI of the current Ontology
*/
	private String URI;
/**
* Prefix associated with the current Ontology
*/
	private String prefix;
/**
* All the Classes of the Ontology
*/
	private Hashtable<String, IOntClass> namedClasses = new Hashtable<String, IOntClass>();
	/**
	 * These are caches for the withImports getters. Each stays null until its getter is first
	 * called with imports present, and is rebuilt after a local entity of its kind is created or
	 * an import is added.
	 */
	private HashSet<IOntClass> allClasses;
	private Hashtable<String, IOntDatatype> datatypes = new Hashtable<String, IOntDatatype>();
	private HashSet<IOntDatatype> allDatatypes;
	private Hashtable<String, IOntNamedIndividual> namedIndividuals = new Hashtable<String, IOntNamedIndividual>();
	private HashSet<IOntNamedIndividual> allNamedIndividuals;
	private Set<IOntAnonymousIndividual> anonymousIndividuals = new HashSet<IOntAnonymousIndividual>();
	private Hashtable<String, IOntDataProperty> dataProperties = new Hashtable<String, IOntDataProperty>();
	private HashSet<IOntDataProperty> allDataProperties;
	private Hashtable<String, IOntObjectProperty> objectProperties = new Hashtable<String, IOntObjectProperty>();
	private HashSet<IOntObjectProperty> allObjectProperties;
	private Hashtable<String, IOntAnnotationProperty> annotationProperties = new Hashtable<String, IOntAnnotationProperty>();
	private HashSet<IOntAnnotationProperty> allAnnotationProperties;
	private Set<IOntAllDifferentAxiom> allDifferentAxioms = new HashSet<IOntAllDifferentAxiom>();
	private Set<IOntDisjointClassesAxiom> disjointClassesAxioms = new HashSet<IOntDisjointClassesAxiom>();
	/**
	 * Keyed by each imported ontology's URI.
	 */
	private Hashtable<String, IOntology> directlyImportsOntologies = new Hashtable<String, IOntology>();
	private HashSet<String> directlyImportsDocuments = new HashSet<String>();
	private Hashtable<String, String> referencedNamespaces = new Hashtable<String, String>();
	private Hashtable<String, IOntRDFProperty> rdfProperties = new Hashtable<String, IOntRDFProperty>();
	private HashSet<IOntRDFProperty> allRDFProperties;
	
// Property Accessors

/**
* Get URI property value------------------------------------------------------------------------------------------------------------------------------
*/	
	public String getURI()
	{
		return URI;
	}
	
	public void setURI(String uri)
	{
		URI = uri;
	}
	
	public String getPrefix()
	{
		return prefix;
	}
	
	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}
	
	/**
	 * The table is keyed by namespace, so the first prefix given for a namespace is kept and later
	 * ones are ignored. Two namespaces may still share one prefix. Hashtable rejects a null prefix
	 * or namespace with NullPointerException.
	 */
	public void addReferencedNamespace(String prefix, String namespace)
	{
		if(!referencedNamespaces.containsKey(namespace))
			referencedNamespaces.put(namespace, prefix);
	}
	/**
	 * This is the live table mapping namespace to prefix, the reverse of the argument order of
	 * addReferencedNamespace.
	 */
	public Map<String, String> getReferencedNamespaces()
	{
		return referencedNamespaces;
	}
/**
* Get imports************************************************************************************************************************************************
*/	
	public Set<String> getDirectlyImportsDocuments()
	{
		return directlyImportsDocuments;
	}
   
	/**
	 * This is a live view of direct imports only, not of the ontologies they import.
	 */
	public Collection<IOntology> getDirectlyImports()
	{
		return directlyImportsOntologies.values();
	}
	/**
* Get individuals and axioms**********************************************************************************************************************************
*/	
	public Collection<IOntAnonymousIndividual> getAnonymousIndividuals(boolean withImport)
	{
		// This returns only this ontology's own set; the withImport flag has no effect here.
		return this.anonymousIndividuals;
	}
	public Set<IOntAllDifferentAxiom> getDifferentIndividualsAxiom()
	{
		return this.allDifferentAxioms;
	}
	public Collection<IOntDisjointClassesAxiom> getDisjointClassesAxioms()
	{
		return this.disjointClassesAxioms;
	}	
/**
* Get classes and other entities*******************************************************************************************************************************
*/	
	public Collection<IOntClass> getClasses(boolean withImports)
	{
		// With imports, this returns a set built on the first such call and kept in allClasses
		// until a class is created here or an import is added.
		// Without imports, or when none are recorded, it returns the live values view of
		// namedClasses, so later createClass calls show up there.
		if(withImports && (directlyImportsOntologies.size() > 0))
		{
			if(allClasses == null)
			{
				allClasses = new HashSet<IOntClass>();
				allClasses.addAll(namedClasses.values());
				for(IOntology ontology : directlyImportsOntologies.values())
				{
					allClasses.addAll(ontology.getClasses(true));
				}
			}			
			return allClasses;
		}
		else
			return namedClasses.values();
	}
	
	/**
	 * Same caching rule as getClasses, held in allNamedIndividuals.
	 */
	public Collection<IOntNamedIndividual> getNamedIndividuals(boolean withImports)
	{
		if(withImports && (directlyImportsOntologies.size() > 0))
		{
			if(allNamedIndividuals == null)
			{
				allNamedIndividuals = new HashSet<IOntNamedIndividual>();
				allNamedIndividuals.addAll(namedIndividuals.values());
				for(IOntology ontology : directlyImportsOntologies.values())
				{
					allNamedIndividuals.addAll(ontology.getNamedIndividuals(true));
				}
			}			
			return allNamedIndividuals;
		}
		else
			return namedIndividuals.values();
	}
	
	/**
	 * Same caching rule as getClasses, held in allDataProperties.
	 */
	public Collection<IOntDataProperty> getDataProperties(boolean withImports)
	{
		if(withImports && (directlyImportsOntologies.size() > 0))
		{
			if(allDataProperties == null)
			{
				allDataProperties = new HashSet<IOntDataProperty>();
				allDataProperties.addAll(dataProperties.values());
				for(IOntology ontology : directlyImportsOntologies.values())
				{
					allDataProperties.addAll(ontology.getDataProperties(true));
				}
			}			
			return allDataProperties;
		}
		else
			return dataProperties.values();
	}

	/**
	 * Same caching rule as getClasses, held in allObjectProperties.
	 */
	public Collection<IOntObjectProperty> getObjectProperties(boolean withImports)
	{
		if(withImports && (directlyImportsOntologies.size() > 0))
		{
			if(allObjectProperties == null)
			{
				allObjectProperties = new HashSet<IOntObjectProperty>();
				allObjectProperties.addAll(objectProperties.values());
				for(IOntology ontology : directlyImportsOntologies.values())
				{
					allObjectProperties.addAll(ontology.getObjectProperties(true));
				}
			}			
			return allObjectProperties;
		}
		else
			return objectProperties.values();
	}
	
	/**
	 * Same caching rule as getClasses, held in allAnnotationProperties.
	 */
	public Collection<IOntAnnotationProperty> getAnnotationProperties(boolean withImports)
	{
		if(withImports && (directlyImportsOntologies.size() > 0))
		{
			if(allAnnotationProperties == null)
			{
				allAnnotationProperties = new HashSet<IOntAnnotationProperty>();
				allAnnotationProperties.addAll(annotationProperties.values());
				for(IOntology ontology : directlyImportsOntologies.values())
				{
					allAnnotationProperties.addAll(ontology.getAnnotationProperties(true));
				}
			}			
			return allAnnotationProperties;
		}
		else
			return annotationProperties.values();
	}
	
	/**
	 * Same caching rule as getClasses, held in allDatatypes.
	 */
	public Collection<IOntDatatype> getDatatypes(boolean withImports)
	{
		if(withImports && (directlyImportsOntologies.size() > 0))
		{
			if(allDatatypes == null)
			{
				allDatatypes = new HashSet<IOntDatatype>();
				allDatatypes.addAll(datatypes.values());
				for(IOntology ontology : directlyImportsOntologies.values())
				{
					allDatatypes.addAll(ontology.getDatatypes(true));
				}
			}			
			return allDatatypes;
		}
		else
			return datatypes.values();
	}
	/**
	 * This ontology is searched first, so a local class hides an imported one of the same name.
	 * Imports are then searched recursively in the Hashtable's iteration order, which is
	 * undefined, and the first non-null result wins. The recursion keeps no visited set, so the
	 * import graph must have no cycles. A null name throws NullPointerException from the
	 * Hashtable.
	 */
	public IOntClass getClass(String name)
	{    
		// If this Ontology contains a Class with the given name.
		if(namedClasses.containsKey(name))
		{         
			// Returns the Class.
			return namedClasses.get(name);         
		}
		// For all the Ontologies directly imported by the current Ontology.
		for(IOntology ontology : directlyImportsOntologies.values())
		{
			IOntClass ontClass = ontology.getClass(name);
			if(ontClass != null)
				return ontClass;
		}
	  	//Return null if the requested IOntClass is not found.
		return null;
	}	
	/**
	 * Same lookup order as getClass: local table first, then imports recursively.
	 */
	public IOntDatatype getDatatype(String name)
	{
		// If this Ontology contains a Datatype with the given name.
		if(datatypes.containsKey(name))
		{         
			// Returns the Datatype.
			return datatypes.get(name);         
		}
		// For all the Ontologies directly imported by the current Ontology.
		for(IOntology ontology : directlyImportsOntologies.values())
		{
			IOntDatatype datatype = ontology.getDatatype(name);
			if(datatype != null)
				return datatype;
		}
		//Return null if the requested IOntDatatype is not found.
		return null;
	}
	/**
	 * Same lookup order as getClass: local table first, then imports recursively.
	 */
	public IOntNamedIndividual getNamedIndividual(String name)
	{
		// If this Ontology contains a NamedIndividual with the given name.
		if(namedIndividuals.containsKey(name))
		{         
			// Returns the NamedIndividual.
			return namedIndividuals.get(name);         
		}
		// For all the Ontologies directly imported by the current Ontology.
		for(IOntology ontology : directlyImportsOntologies.values())
		{
			IOntNamedIndividual namedIndividual = ontology.getNamedIndividual(name);
			if(namedIndividual != null)
				return namedIndividual;
		}
		//Return null if the requested IOntNamedIndividual is not found.
		return null;
	}
	/**
	 * Same lookup order as getClass: local table first, then imports recursively.
	 */
	public IOntObjectProperty getObjectProperty(String name)
	{
		// If this Ontology contains an ObjectProperty with the given name.
		if(objectProperties.containsKey(name))
		{         
			// Returns the ObjectProperty.
			return objectProperties.get(name);         
		}
		// For all the Ontologies directly imported by the current Ontology.
		for(IOntology ontology : directlyImportsOntologies.values())
		{
			IOntObjectProperty objectProperty = ontology.getObjectProperty(name);
			if(objectProperty != null)
				return objectProperty;
		}
		//Return null if the requested IOntObjectProperty is not found.
		return null;
	}
	/**
	 * Same lookup order as getClass: local table first, then imports recursively.
	 */
	public IOntDataProperty getDataProperty(String name)
	{
		// If this Ontology contains a DataProperty with the given name.
		if(dataProperties.containsKey(name))
		{
			// Returns the DataProperty.
			return dataProperties.get(name);         
		}
		// For all the Ontologies directly imported by the current Ontology.
		for(IOntology ontology : directlyImportsOntologies.values())
		{
			IOntDataProperty dataProperty = ontology.getDataProperty(name);
			if(dataProperty != null)
				return dataProperty;
		}
		//Return null if the requested IOntDataProperty is not found.
		return null;
	}
	/**
	 * Same lookup order as getClass: local table first, then imports recursively.
	 */
	public IOntAnnotationProperty getAnnotationProperty(String name)
	{
		// If this Ontology contains an AnnotationProperty with the given name.
		if(annotationProperties.containsKey(name))
		{         
			// Returns the AnnotationProperty.
			return annotationProperties.get(name);         
		}
		// For all the Ontologies directly imported by the current Ontology.
		for(IOntology ontology : directlyImportsOntologies.values())
		{
			IOntAnnotationProperty annotationProperty = ontology.getAnnotationProperty(name);
			if(annotationProperty != null)
				return annotationProperty;
		}
		//Return null if the requested IOntAnnotationProperty is not found.
		return null;
	}   
	public void addDirectlyImportsDocument(String document)
	{
		// This only records the document string. It adds nothing to directlyImportsOntologies, so
		// lookups and getDirectlyImports are unaffected.
		directlyImportsDocuments.add(document);
	}
   
	public void addDirectlyImports(IOntology ontology)
	{
		// Imports are keyed by URI, so a second import with the same URI replaces the first. The
		// ontology must have its URI set, since Hashtable rejects a null key. Caches already built
		// by the withImports getters are dropped, so they are rebuilt with this import.
		directlyImportsOntologies.put(ontology.getURI(),ontology);
		allClasses = null;
		allDatatypes = null;
		allNamedIndividuals = null;
		allDataProperties = null;
		allObjectProperties = null;
		allAnnotationProperties = null;
		allRDFProperties = null;
	}
/**
 * Method populating the data structure
 */
	public IOntClass createClass(String name)
	{
		// Get-or-create. The lookup covers imports too, so a name already defined in an imported
		// ontology returns that entity and nothing is added here. Two calls with one name yield
		// the same instance.
		IOntClass ontClass = this.getClass(name);
		if(ontClass==null)
		{
			ontClass = new OntClass(name);
			namedClasses.put(name, ontClass);
			allClasses = null;
		}
	  return ontClass;
	}
	public IOntDatatype createDatatype(String name)
	{
		// Same get-or-create rule as createClass, imports included.
		IOntDatatype datatype = this.getDatatype(name);
		if(datatype==null)
		{
			datatype = new OntDatatype(name);
			datatypes.put(name, datatype);
			allDatatypes = null;
		}
	  return datatype;
	}
	public IOntObjectProperty createObjectProperty(String name)
	{
		// Same get-or-create rule as createClass, imports included.
		IOntObjectProperty objectProperty = this.getObjectProperty(name);
		if(objectProperty==null)
		{
			objectProperty = new OntObjectProperty(name);
			objectProperties.put(name, objectProperty);
			allObjectProperties = null;
		}
	  return objectProperty;
	}
	public IOntDataProperty createDataProperty(String name)
	{
		// Same get-or-create rule as createClass, imports included.
		IOntDataProperty dataProperty = this.getDataProperty(name);
		if(dataProperty==null)
		{
			dataProperty = new OntDataProperty(name);
			dataProperties.put(name, dataProperty);
			allDataProperties = null;
			
		}
	  return dataProperty;
	}
	
	public IOntAnnotationProperty createAnnotationProperty(String name)
	{
		// Same get-or-create rule as createClass, imports included.
		IOntAnnotationProperty annotationProperty = this.getAnnotationProperty(name);
		if(annotationProperty==null)
		{
			annotationProperty = new OntAnnotationProperty(name);
			annotationProperties.put(name, annotationProperty);
			allAnnotationProperties = null;
		}
		return annotationProperty;
	}
	
	public IOntNamedIndividual createNamedIndividual(String name)
	{
		// Same get-or-create rule as createClass, imports included.
		IOntNamedIndividual namedIndividual = this.getNamedIndividual(name);
		if(namedIndividual==null)
		{
			namedIndividual = new OntNamedIndividual(name);
			namedIndividuals.put(name, namedIndividual);
			allNamedIndividuals = null;
		}
	  return namedIndividual;
	}
	public IOntAnonymousIndividual createAnonymousIndividual(String name)
	{
		// There is no lookup by name; every call constructs a new individual and adds it to the
		// set.
		IOntAnonymousIndividual anonymousIndividual = new OntAnonymousIndividual(name);
		anonymousIndividuals.add(anonymousIndividual);
		return anonymousIndividual;	
	}
	public String toString()
	{
		// This is null until setURI is called.
		return URI;
	}
	public IOntAllDifferentAxiom createAllDifferentAxiom()
	{
		IOntAllDifferentAxiom allDifferentAxiom = new OntAllDifferentAxiom();
		allDifferentAxioms.add(allDifferentAxiom);
		return allDifferentAxiom;
	}
	/**
	 * From here on, the factories return new objects that the ontology keeps no reference to. Only
	 * all-different and disjoint-classes axioms are recorded in its sets.
	 */
	public IOntDataAllValuesFrom createDataAllValuesFrom()
	{
		return new OntDataAllValuesFrom();
	}
	public IOntDataExactCardinality createDataExactCardinality()
	{
		return new OntDataExactCardinality();
	}
	public IOntDataHasValue createDataHasValue()
	{
		return new OntDataHasValue();
	}
	public IOntDataIntersectionOf createDataIntersectionOf()
	{
		return new OntDataIntersectionOf();
	}
	public IOntDataMaxCardinality createDataMaxCardinality()
	{
		return new OntDataMaxCardinality();
	}
	public IOntDataMinCardinality createDataMinCardinality()
	{
		return new OntDataMinCardinality();
	}
	public IOntDataOneOf createDataOneOf()
	{
		return new OntDataOneOf();
	}
	public IOntDataSomeValuesFrom createDataSomeValuesFrom()
	{
		return new OntDataSomeValuesFrom();
	}
	public IOntDatatypeRestriction createDatatypeRestriction()
	{
		return new OntDatatypeRestriction();
	}
	public IOntDataUnionOf createDataUnionOf()
	{
		return new OntDataUnionOf();
	}
	public IOntDisjointClassesAxiom createDisjointClassesAxiom()
	{
		IOntDisjointClassesAxiom disjointClassesAxiom = new OntDisjointClassesAxiom();
		disjointClassesAxioms.add(disjointClassesAxiom);
		return disjointClassesAxiom;
	}
	
	public IOntFacetRestriction createFacetRestriction(String name,	IOntLiteral literal) throws OntException
	{
		//Get the facet type matching the given name
		ConstrainingFacetType facetType = ConstrainingFacetType.getType(name);		
		return new OntFacetRestriction(facetType, literal);
	}
	public IOntInverseObjectProperty createInverseObjectProperty(IOntObjectPropertyExpression expression)
	{
		// The inverse is built fresh for each call and is not recorded in the ontology.
		IOntInverseObjectProperty inverseObjectProperty = new OntInverseObjectProperty();
		inverseObjectProperty.setObjectPropertyExpression(expression);
		return inverseObjectProperty;
	}
	public IOntLiteral createLiteral()
	{
		return new OntLiteral();
	}
	public IOntObjectAllValuesFrom createObjectAllValuesFrom()
	{
		return new OntObjectAllValuesFrom();
	}
	public IOntObjectComplementOf createObjectComplementOf()
	{
		return new OntObjectComplement();
	}
	public IOntObjectExactCardinality createObjectExactCardinality()
	{
		return new OntObjectExactCardinality();
	}
	public IOntObjectHasSelf createObjectHasSelf()
	{
		return new OntObjectHasSelf();
	}
	public IOntObjectHasValue createObjectHasValue()
	{
		return new OntObjectHasValue();
	}
	public IOntObjectIntersectionOf createObjectIntersectionOf()
	{
		return new OntObjectIntersectionOf();
	}
	public IOntObjectMaxCardinality createObjectMaxCardinality()
	{
		return new OntObjectMaxCardinality();
	}
	public IOntObjectMinCardinality createObjectMinCardinality()
	{
		return new OntObjectMinCardinality();
	}
	public IOntObjectOneOf createObjectOneOf()
	{
		return new OntObjectOneOf();
	}
	public IOntObjectPropertyChain createObjectPropertyChain()
	{
		return new OntObjectPropertyChain();
	}
	public IOntObjectSomeValuesFrom createObjectSomeValuesFrom()
	{
		return new OntObjectSomeValuesFrom();
	}
	public IOntObjectUnionOf createObjectUnionOf()
	{
		return new OntObjectUnionOf();
	}
	
	public IOntRDFProperty createRDFProperty(String name)
	{
		// Same get-or-create rule as createClass, imports included.
		IOntRDFProperty rdfProperty = this.getRDFProperty(name);
		if(rdfProperty==null)
		{
			rdfProperty = new OntRDFProperty(name);
			rdfProperties.put(name, rdfProperty);
			allRDFProperties = null;
		}
		return rdfProperty;
	}
	/**
	 * Same caching rule as getClasses, held in allRDFProperties.
	 */
	public Collection<IOntRDFProperty> getRDFProperties(boolean withImports)
	{
		if(withImports && (directlyImportsOntologies.size() > 0))
		{
			if(allRDFProperties == null)
			{
				allRDFProperties = new HashSet<IOntRDFProperty>();
				allRDFProperties.addAll(rdfProperties.values());
				for(IOntology ontology : directlyImportsOntologies.values())
				{
					allRDFProperties.addAll(ontology.getRDFProperties(true));
				}
			}			
			return allRDFProperties;
		}
		else
			return rdfProperties.values();
	}
	/**
	 * Same lookup order as getClass: local table first, then imports recursively.
	 */
	public IOntRDFProperty getRDFProperty(String name)
	{
		// If this Ontology contains an RDFProperty with the given name.
		if(rdfProperties.containsKey(name))
		{         
			// Returns the RDFProperty.
			return rdfProperties.get(name);         
		}
		// For all the Ontologies directly imported by the current Ontology.
		for(IOntology ontology : directlyImportsOntologies.values())
		{
			IOntRDFProperty rdfProperty = ontology.getRDFProperty(name);
			if(rdfProperty != null)
				return rdfProperty;
		}
		//Return null if the requested IOntRDFProperty is not found.
		return null;
	}
 
	public Collection<IOntClass> getRootClasses(boolean withImport) throws OntNotSupportedException 
	{
		// This always throws, so callers must handle OntNotSupportedException.
		throw new OntNotSupportedException();
	}

	public void removeClass(String name) throws OntException 
	{}

	public void removeRDFProperty(String name) throws OntException 
	{}

	public void removeDataProperty(String name) throws OntException 
	{}

	public void removeObjectProperty(String name) throws OntException 
	{}

	public void removeReferencedNamespace(String prefix) 
	{}


}
