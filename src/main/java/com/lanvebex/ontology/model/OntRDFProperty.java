package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntRDFProperty;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

import java.util.HashSet;

/**
 * Represents an RDF Property.
 * 
 *
 */
public class OntRDFProperty extends AOntProperty<IOntRDFProperty, IOntRange> implements IOntRDFProperty {

	/**
	 * Creates a new OntRDFProperty.
	 * 
	 * @param id
	 *            The full URI of the property.
	 */
	public OntRDFProperty(String id) {
		super(id);
	}

	@Override
	public void addSuperProperty(IOntRDFProperty superProperty) {

		// superProperties is inherited and may still be unset, so it is created on first use.
		if (this.superProperties == null) {
			this.superProperties = new HashSet<>();

		}
		this.superProperties.add(superProperty);

		// Only OntRDFProperty parents receive the back-link; other IOntRDFProperty implementations
		// keep just the upward link.
		if (superProperty instanceof OntRDFProperty) {
			((OntRDFProperty) superProperty).addSubProperty(this);
		}
	}
}
