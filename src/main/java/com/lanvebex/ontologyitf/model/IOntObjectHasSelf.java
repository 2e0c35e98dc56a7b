/*
 * Object restriction with no filler or value, only the restricted property.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntObjectRestriction;

public interface IOntObjectHasSelf extends IOntObjectRestriction {
}
