package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntEntity;

/**
 *
 * This class is the general implementation of an ontology entity.
 * It defines a URI identifying uniquely the ontology entity.
 */
public abstract class AOntEntity extends AOntAnnotable implements IOntEntity {

	/**
	 * Null until a URI is given, including after the no-argument constructor.
	 */
	protected String id;
	
	/**
	 * Creates an empty ontology entity (URI is null).
	 */
	public AOntEntity() {
		this.id = null;
	}
	
	/**
	 * Creates an ontology entity with the given URI.
	 * 
	 * @param uri
	 * 		the URI of the entity.
	 */
	public AOntEntity(String uri) {
		this.setURI(uri);
	}
	
	public String getURI() {
		return this.id;
	}
	
	/**
	 * Changes the URI of this entity.
	 * @param uri
	 * 		the new URI.
	 */
	public void setURI(String uri) {
		this.id = uri;
	}
	
	/**
	 * Equality uses only the URI, so two AOntEntity objects of different subclasses with the same
	 * URI are equal.
	 */
	@Override
	public boolean equals(Object entity) {
		// an entity is considered as equal if it has the same URI.
		// it could be the same entity, have been copied or has the same identifier.
		if(entity != null) {
			if(entity instanceof AOntEntity) {
				String uri = ((AOntEntity)entity).getURI();
				return uri != null ? uri.equals(this.id) : entity == this;
			}
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		return this.id != null ? this.id.hashCode() : System.identityHashCode(this);
	}
	
	@Override
	public String toString() {
		return this.id;
	}
}
