/*
 * Declares a generic, serializable type that has no fields or methods of its own.
 */
package com.lanvebex.ontology.reasoner.owldl.model.tbox;

import java.io.Serializable;

public class MultiKey<T> implements Serializable{

	/**
	 * A fixed serialVersionUID lets Java serialization read instances saved before this class was
	 * recompiled.
	 */
	private static final long serialVersionUID = -961780210435097716L;
}
