package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.meta.IOntEntity;

/**
 * This class contains the base implementation for all entities
 * 
 */
public abstract class AOntEntity extends AOntAnnotable implements IOntEntity {

	/** Entity ID */
	protected String id;

	/** Constructor */
	public AOntEntity() {
		super();
		// Until setEntityID is called the ID is null, so toString returns null.
		id = null;
	}

	/**
	 * Constructor with entity ID
	 * 
	 * @param id
	 *            the entity ID
	 */
	public AOntEntity(String id) {
		super();
		setEntityID(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvebex.ontologyitf.model.meta.IOntEntity#getEntityID()
	 */
	public String getEntityID() {
		return id;
	}

	/**
	 * Sets the entity ID
	 * 
	 * @param id
	 *            the entity ID
	 */
	public void setEntityID(String id) {
		this.id = id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof AOntEntity))
			return false;
		// Equality depends only on the entity ID, so entities of different subclasses that share
		// an ID are equal.
		String otherId = ((AOntEntity) obj).getEntityID();
		return otherId != null ? otherId.equals(id) : obj == this;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return id;
	}

}
