/*
 * Common view of a shape: its URI, four target kinds that select focus resources, its constraint
 * components, and the severity and message used for results.
 */
package com.lanvebex.ontology.rdf.shacl.itfs;

import com.lanvebex.ontology.rdf.itfs.IRDFURI;

import java.util.List;
import java.util.Set;

public interface IRDFShape {
    public IRDFURI getURI();

    public Set<IRDFURI> getTargetNodes();

    public Set<IRDFURI> getTargetClasses();

    public Set<IRDFURI> getTargetSubjectsOf();

    public Set<IRDFURI> getTargetObjectsOf();

    public List<IRDFConstraintComponent> getConstraintComponents();

    public IRDFValidationResult.SEVERITY getValidationSeverity();

    public String getValidationMessage();

}
