/*
 * Generic intersection holding its members as a set, added one at a time.
 */
package com.lanvebex.ontologyitf.model.meta;

import java.util.Set;

public interface IOntIntersectionOf <MEMBER> {

	Set<MEMBER> getMembers();

	void addMember(MEMBER member);

}
