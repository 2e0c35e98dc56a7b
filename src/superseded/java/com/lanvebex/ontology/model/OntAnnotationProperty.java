/*
 * Annotation property whose domains and ranges are stored as plain ID strings, and whose super and
 * sub property sets are created on first add. Getters return immutable empty sets until a value is
 * added. Adding a super-property also records this property as that property's sub-property.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of annotation properties
 */
public class OntAnnotationProperty extends AOntEntity implements IOntAnnotationProperty {
	/**
	 * Domains and ranges are kept as ID strings, not entity objects.
	 */
	private Set<String> domains;
	private Set<String> ranges;
	protected Set<IOntAnnotationProperty> subProperties;
	protected Set<IOntAnnotationProperty> superProperties;

	private boolean isDeprecated;
	
	/**
	 * Constructor with entity ID
	 * 
	 * @param id the entity ID
	 */
	public OntAnnotationProperty(String id) {
		super(id);
	}

	public Set<IOntAnnotationProperty> getSubProperties() {
		if (subProperties == null)
			return Collections.emptySet();
		return subProperties;
	}

	public Set<IOntAnnotationProperty> getSuperProperties() {
		if (superProperties == null)
			return Collections.emptySet();
		return superProperties;
	}

	public Set<String> getDomains() {
		if (domains == null)
			return Collections.emptySet();
		return domains;
	}

	public Set<String> getRanges() {
		if (ranges == null)
			return Collections.emptySet();
		return ranges;
	}

	public void addSuperProperty(IOntAnnotationProperty property) {
		if (superProperties == null)
			superProperties = new HashSet<IOntAnnotationProperty>();
		superProperties.add(property);
		// Back link to the super-property; the one-way addSubProperty keeps this from recursing.
		property.addSubProperty(this);
	}
	
	public void addDomain(String domain) {
		if (domains == null)
			domains = new HashSet<String>();
		domains.add(domain);
	}

	public void addRange(String range) {
		if (ranges == null)
			ranges = new HashSet<String>();
		ranges.add(range);
	}
	
	public void addSubProperty(IOntAnnotationProperty property) {
		if (subProperties == null)
			subProperties = new HashSet<IOntAnnotationProperty>();
		// Stored only on this side; adding a sub-property here sets no super-property on the other
		// object.
		subProperties.add(property);
	}
	
	@Override
	public boolean isDeprecated() {
		return isDeprecated;
	}

	public void setDeprecated(boolean isDeprecated) {
		this.isDeprecated = isDeprecated;
	}
	
}
