/*
 * Base for ontology properties. It holds domains, ranges and the related properties in the sub,
 * super, equivalent and disjoint roles, plus functional and deprecated flags. Each set stays null
 * until its first add, and readers then return the shared empty set. Equivalence and disjointness
 * are made two-way when the other side is also an IOntProperty, while sub-property links are
 * stored only on this side.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntProperty;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AOntProperty<PROPERTY, RANGE> extends AOntEntity implements IOntProperty<PROPERTY, RANGE> {

	protected Set<IOntClassExpression> domains;
	protected Set<RANGE> ranges;
	protected Set<PROPERTY> subProperties;
	protected Set<PROPERTY> superProperties;
	protected Set<PROPERTY> equivalentProperties;
	protected Set<PROPERTY> disjointProperties;
	protected boolean isFunctional = false;
	/**
	 * Starts false and changes only through setDeprecated.
	 */
	private boolean isDeprecated;
	
	public AOntProperty(String uri) {
		super(uri);
	}
	
	@Override
	public boolean isDeprecated() {
		return this.isDeprecated;
	}
	
	public Set<PROPERTY> getSubProperties() {
		if(this.subProperties == null) {
			// The shared empty set is returned while nothing was added; adding to it from outside
			// fails.
			return Collections.emptySet();
		}
		return this.subProperties;
	}
	
	public Set<PROPERTY> getSuperProperties() {
		if(this.superProperties == null) {
			return Collections.emptySet();
		}
		return this.superProperties;
	}
	
	public Set<PROPERTY> getEquivalentProperties() {
		if(this.equivalentProperties == null) {
			return Collections.emptySet();
		}
		return this.equivalentProperties;
	}
	
	public Set<PROPERTY> getDisjointProperties() {
		if(this.disjointProperties == null) {
			return Collections.emptySet();
		}
		return this.disjointProperties;
	}

	@Override
	public Set<IOntClassExpression> getDomains() {
		if(this.domains == null) {
			return Collections.emptySet();
		}
		return this.domains;
	}
	
	public Set<RANGE> getRanges() {
		if(this.ranges == null) {
			return Collections.emptySet();
		}
		return this.ranges;
	}
	
	@Override
	public boolean isFunctional() {
		return this.isFunctional;
	}
	
	public void setDeprecated(boolean isDeprecated) {
		this.isDeprecated = isDeprecated;
	}
	
	public void addSubProperty(PROPERTY subProperty) {
		if(this.subProperties == null) {
			this.subProperties = new HashSet<PROPERTY>();
		}
		// Only this side is updated, and nothing here fills superProperties, so the reverse link
		// is the caller's job.
		this.subProperties.add(subProperty);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void addEquivalentProperty(PROPERTY equivProperty) {
		if(this.equivalentProperties == null) {
			this.equivalentProperties = new HashSet<PROPERTY>();
		}
		
		// The contains check is what ends the mutual calls. For example,
		// A.addEquivalentProperty(B) stores B and calls B.addEquivalentProperty(A). B stores A and
		// calls back A.addEquivalentProperty(B), which finds B already present and stops.
		if(!this.equivalentProperties.contains(equivProperty)) {
			this.equivalentProperties.add(equivProperty);
			
			// Objects that are not IOntProperty are stored only on this side.
			if(equivProperty instanceof IOntProperty) {
				((IOntProperty<IOntProperty<PROPERTY,?>,?>)equivProperty).addEquivalentProperty(this);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void addDisjointProperty(PROPERTY disjProperty) {
		if(this.disjointProperties == null) {
			this.disjointProperties = new HashSet<PROPERTY>();
		}
		
		// Same two-way scheme as equivalence, with the contains check stopping the return call.
		if(!this.disjointProperties.contains(disjProperty)) {
			this.disjointProperties.add(disjProperty);
			
			if(disjProperty instanceof IOntProperty) {
				((IOntProperty<IOntProperty<PROPERTY,?>,?>)disjProperty).addDisjointProperty(this);
			}
		}
	}
	
	public void setFunctional(boolean functional) {
		this.isFunctional = functional;
	}
	
	public void addDomain(IOntClassExpression domain) {
		// A null domain is ignored, so it never allocates the set.
		if(domain != null){
			if(this.domains == null) {
				this.domains = new HashSet<IOntClassExpression>();
			}
			this.domains.add(domain);
		}
	}
	
	public void removeDomain(IOntClassExpression domain) {
		if(this.domains != null){
			if(this.domains.contains(domain)) {
				this.domains.remove(domain);
			}
		}
	}
	
	public void addRange(RANGE range) {
		if(range != null){
			if(this.ranges == null) {
				this.ranges = new HashSet<RANGE>();
			}
			this.ranges.add(range);
		}
	}
	
	public void removeRange(RANGE range) {
		if(this.ranges != null){
			if(this.ranges.contains(range)) {
				this.ranges.remove(range);
			}
		}
	}
	
	public void removeSuperProperty(PROPERTY superProperty) {
		if(this.superProperties != null){
			if(this.superProperties.contains(superProperty)) {
				this.superProperties.remove(superProperty);
			}
		}
	}
}
