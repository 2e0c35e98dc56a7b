/*
 * Anonymous class expression formed as the intersection of a set of class expressions.
 */
package com.lanvebex.ontologyitf.model;

import java.util.Collection;
import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntIntersectionOf;

public interface IOntObjectIntersectionOf extends IOntAnonymousClass, IOntIntersectionOf<IOntClassExpression> {

	/**
	 * Bulk form of addMember for adding several members in one call.
	 */
	void addMembers(Collection<IOntClassExpression> members);

}
