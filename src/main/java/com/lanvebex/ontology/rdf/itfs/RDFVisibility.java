/*
 * Three visibility levels; each is-method compares this constant with one level through equals,
 * which for enum constants is identity.
 */
package com.lanvebex.ontology.rdf.itfs;

public enum RDFVisibility {

	PUBLIC, PROTECTED, PRIVATE;

	public boolean isPublic() {
		return this.equals(PUBLIC);
	}

	public boolean isProtected() {
		return this.equals(PROTECTED);
	}

	public boolean isPrivate() {
		return this.equals(PRIVATE);
	}
}
