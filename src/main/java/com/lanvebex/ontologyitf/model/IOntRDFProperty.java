/*
 * Plain RDF property whose related properties are other RDF properties and whose ranges may be any
 * range.
 */
package com.lanvebex.ontologyitf.model;

import com.lanvebex.ontologyitf.model.meta.IOntProperty;
import com.lanvebex.ontologyitf.model.meta.IOntRange;

public interface IOntRDFProperty extends IOntProperty<IOntRDFProperty, IOntRange> {
}
