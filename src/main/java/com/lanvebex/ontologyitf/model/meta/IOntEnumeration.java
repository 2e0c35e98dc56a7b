/*
 * Generic set of enumerated members, filled one member at a time.
 */
package com.lanvebex.ontologyitf.model.meta;

import java.util.Set;

public interface IOntEnumeration <MEMBER> {

	Set<MEMBER> getMembers();

	void addMember(MEMBER member);

}
