/*
 * Outcome of a validation: overall conformance plus the individual results behind it.
 */
package com.lanvebex.ontology.rdf.shacl.itfs;

import java.util.List;

public interface IRDFValidationReport {
    public boolean conforms();

    public List<IRDFValidationResult> getResults();

}
