/*
 * Models an RDF property whose super-properties are other RDF properties. Adding a super-property
 * also registers this one as its sub-property when that property is an OntRDFProperty.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntRDFProperty;

import java.util.HashSet;

/**
 * <p>
 * This class implements {@link com.lanvebex.ontologyitf.model.IOntRDFProperty IOntRDFProperty} interface.</p>
 */
public class OntRDFProperty extends
	AOntProperty<IOntRDFProperty, String> implements IOntRDFProperty
{

	public OntRDFProperty(String identifier)
	{
		super(identifier);
	}

	/** {@inheritDoc}*/
	@Override
	public void addSuperProperty(IOntRDFProperty property)
	{
		// The inherited superProperties set is created on first use here.
		if (this.superProperties == null)
		{
			this.superProperties = new HashSet<IOntRDFProperty>();
		}
		this.superProperties.add(property);
		// This tests the concrete class, not the interface, so another IOntRDFProperty
		// implementation is not given the back-link.
		if (property instanceof OntRDFProperty)
			((OntRDFProperty) property).addSubProperty(this);
	}

}
