package com.lanvebex.ontology.rdf.shacl.itfs;

import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;

import java.util.List;

/**
 * One constraint of a shape. The validator calls validate for node shapes and
 * validatePropertyValueNodes for property shapes, and both add their results to the shared report.
 */
public interface IRDFConstraintComponent {
    /**
     * This function shall be used to validate a node shape and its optional property shapes. Unlike for the property
     * shapes no statements of the value node are part of the parameters since the validation of a node shape requires
     * to be able to check existing or missing statements in the first place (e.g. closed shape : sh:closed)
     *
     * @param sourceShape
     * @param value : Value can either be a blank node, an entity object or a URI
     * @param sourceShapeURI
     * @param focusNode
     * @param resultPath
     * @param fileName
     * @param line
     * @param report
     */
    public void validate(IRDFShape sourceShape, IRDFResource value, IRDFURI sourceShapeURI, IRDFResource focusNode,
                         IRDFURI resultPath, String fileName, int line, RDFValidationReport report);

    /**
     * This function should be used to validate the property shape. It must be provided with a set of statements to is
     * supposed to check. If there is no such statement everything should be considered as valid i.e. the property shape
     * is optional and can be omitted entirely
     *
     * @param sourceShape
     * @param statements
     * @param sourceShapeURI
     * @param focusNode      : The focus node can either be a blank node, an entity object or a URI
     * @param resultPath
     * @param fileName
     * @param line
     * @param report
     */
    public void validatePropertyValueNodes(IRDFShape sourceShape, List<IRDFStatement> statements, IRDFURI sourceShapeURI, IRDFResource focusNode,
                                           IRDFURI resultPath, String fileName, int line, RDFValidationReport report);

    /**
     * Yes/no check used by conformsToShape for node shapes. It adds nothing to a report.
     */
    public boolean conforms(IRDFResource value);

    /**
     * Yes/no check used for property shapes. The list is empty when the focus has no entity or no
     * statements on the path.
     */
    public boolean conforms(List<IRDFStatement> statements);

}
