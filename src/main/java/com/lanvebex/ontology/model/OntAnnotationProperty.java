/*
 * Annotation property whose domains and ranges are plain strings and whose sub- and
 * super-properties are other annotation properties. Each set stays null until its first add, and
 * readers then return the shared empty set. The deprecated flag starts false.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntAnnotationProperty;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class OntAnnotationProperty extends AOntEntity implements IOntAnnotationProperty {
	
	private Set<String> domains;
	private Set<String> ranges;
	protected Set<IOntAnnotationProperty> subProperties;
	protected Set<IOntAnnotationProperty> superProperties;
	private boolean isDeprecated;
		
	public OntAnnotationProperty(String uri) {
		super(uri);
	}
	
	@Override
	public Set<IOntAnnotationProperty> getSubProperties() {
		if(this.subProperties == null) {
			return Collections.emptySet();
		}
		return this.subProperties;
	}
	
	@Override
	public Set<IOntAnnotationProperty> getSuperProperties() {
		if(this.superProperties == null) {
			return Collections.emptySet();
		}
		return this.superProperties;
	}

	@Override
	public Set<String> getDomains() {
		if(this.domains == null) {
			return Collections.emptySet();
		}
		return this.domains;
	}

	@Override
	public Set<String> getRanges() {
		if(this.ranges == null) {
			return Collections.emptySet();
		}
		return this.ranges;
	}

	public void addSuperProperty(IOntAnnotationProperty property) {
		// Adding a super-property also registers this property as its sub-property, so the link
		// shows from both sides.
		if(this.superProperties == null) {
			this.superProperties = new HashSet<IOntAnnotationProperty>();
		}
		this.superProperties.add(property);
		property.addSubProperty(this);
	}

	public void addDomain(String domain) {
		if(this.domains == null) {
			this.domains = new HashSet<String>();
		}
		this.domains.add(domain);
	}

	public void addRange(String range) {
		if(this.ranges == null) {
			this.ranges = new HashSet<String>();
		}
		this.ranges.add(range);
	}

	@Override
	public void addSubProperty(IOntAnnotationProperty subProperty) {
		// Only this side is updated, so a sub-property added here does not list this property
		// among its supers. This one-way update is also why addSuperProperty can call it without
		// looping back.
		if(this.subProperties == null) {
			this.subProperties = new HashSet<IOntAnnotationProperty>();
		}
		this.subProperties.add(subProperty);
	}
	
	@Override
	public boolean isDeprecated() {
		return this.isDeprecated;
	}
	
	public void setDeprecated(boolean isDeprecated) {
		this.isDeprecated = isDeprecated;
	}
}
