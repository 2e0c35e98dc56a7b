/*
 * Base for properties that keeps domains, ranges and sub, super, equivalent and disjoint
 * properties in sets created on first add, with functional and deprecated flags. Getters return
 * immutable empty sets until something is added. Equivalence and disjointness are made two-way
 * through calls on the other property, while sub-property links are stored only on this side.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.exception.OntNullPointerException;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This class contains the base implementation for all properties
 * 
 */
public abstract class AOntProperty<PROPERTY, RANGE> extends AOntEntity implements
		IOntProperty<PROPERTY, RANGE> {

	/**
	 * Domains are class expressions, while ranges use the RANGE type parameter, so subclasses
	 * choose the range type.
	 */
	protected Set<IOntClassExpression> domains;
	protected Set<RANGE> ranges;
	protected Set<PROPERTY> subProperties;
	protected Set<PROPERTY> superProperties;
	protected Set<PROPERTY> equivalentProperties;
	protected Set<PROPERTY> disjointProperties;
	/**
	 * Defaults to false and changes only through setFunctional.
	 */
	protected boolean isFunctional = false;
	
	private boolean isDeprecated;

	/**
	 * Constructor with entity ID
	 * 
	 * @param id the entity ID
	 */
	public AOntProperty(String id) {
		super(id);
	}

	public boolean isDeprecated() {
		return isDeprecated;
	}
	
	public Set<PROPERTY> getSubProperties() {
		if (subProperties == null)
			return Collections.emptySet();
		return subProperties;
	}

	public Set<PROPERTY> getSuperProperties() {
		if (superProperties == null)
			return Collections.emptySet();
		return superProperties;
	}

	public Set<PROPERTY> getEquivalentProperties() {
		if (equivalentProperties == null)
			return Collections.emptySet();
		return equivalentProperties;
	}

	public Set<PROPERTY> getDisjointProperties() {
		if (disjointProperties == null)
			return Collections.emptySet();
		return disjointProperties;
	}

	public Set<IOntClassExpression> getDomains() {
		if (domains == null)
			return Collections.emptySet();
		return domains;
	}

	public Set<RANGE> getRanges() {
		if (ranges == null)
			return Collections.emptySet();
		return ranges;
	}

	@Override
	public boolean isFunctional() {
		return isFunctional;
	}

	public void setDeprecated(boolean isDeprecated) {
		this.isDeprecated = isDeprecated;
	}
	
	/**
	 * Stored only on this side; the added property gets no matching super-property link.
	 */
	public void addSubProperty(PROPERTY property) {
		if (subProperties == null)
			subProperties = new HashSet<PROPERTY>();
		subProperties.add(property);
	}

	public void addEquivalentProperty(PROPERTY property) {
		if (equivalentProperties == null)
			equivalentProperties = new HashSet<PROPERTY>();
		// The contains check ends the mutual calls. If A adds B, B is then asked to add A, and B's
		// call back to A finds B already present. Without the check, the two properties would call
		// each other until the stack overflows.
		if (!equivalentProperties.contains(property)) {
			equivalentProperties.add(property);
			if (property instanceof IOntProperty<?, ?>) {
				@SuppressWarnings("unchecked")
				IOntProperty<PROPERTY, RANGE> property2 = (IOntProperty<PROPERTY, RANGE>) property;
				property2.addEquivalentProperty((PROPERTY) this);
			}
		}
	}

	public void addDisjointProperty(PROPERTY property) {
		if (disjointProperties == null)
			disjointProperties = new HashSet<PROPERTY>();
		// Same guard as for equivalence: each side records the other once before the recursion
		// stops.
		if (!disjointProperties.contains(property)) {
			disjointProperties.add(property);
			if (property instanceof IOntProperty<?, ?>) {
				@SuppressWarnings("unchecked")
				IOntProperty<PROPERTY, RANGE> property2 = (IOntProperty<PROPERTY, RANGE>) property;
				property2.addDisjointProperty((PROPERTY) this);
			}
		}
	}

	public void setFunctional(boolean isFunctional) {
		this.isFunctional = isFunctional;
	}
	
	/**
	 * Adds the property's domain
	 * 
	 * @param domain the domain to add
	 * @throws OntNullPointerException if domain is null
	 */
	public void addDomain(IOntClassExpression domain) throws OntNullPointerException {
		// A null domain is rejected with OntNullPointerException instead of being stored in the
		// set.
		if (domain == null)
			throw new OntNullPointerException("Domain cannot be null");

		if (domains == null)
			domains = new HashSet<IOntClassExpression>();
		domains.add(domain);
	}

	/**
	 * Adds the property's range
	 * 
	 * @param range the range to add
	 * @throws OntNullPointerException if range is null
	 */
	public void addRange(RANGE range) throws OntNullPointerException {
		// A null range is rejected with OntNullPointerException instead of being stored in the
		// set.
		if (range == null)
			throw new OntNullPointerException("Domain cannot be null");

		if (ranges == null)
			ranges = new HashSet<RANGE>();
		ranges.add(range);
	}
}
