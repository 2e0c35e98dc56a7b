/*
 * Named datatype entity that is itself a data range and can gain super and equivalent data ranges.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntDataRange;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;

public interface IOntDatatype extends IOntEntity, IOntDataRange {

	void addSuperDataRange(IOntDataRange dataRange);

	void addEquivalentDataRange(IOntDataRange dataRange);

}
