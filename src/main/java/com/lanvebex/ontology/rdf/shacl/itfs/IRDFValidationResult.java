/*
 * Describes one validation finding: focus node, result path, value, source shape and component,
 * messages, severity, and the file and line where it was found. The nested SEVERITY enum turns a
 * severity URI in long form into its constant.
 */
package com.lanvebex.ontology.rdf.shacl.itfs;

import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;

public interface IRDFValidationResult {
    public SEVERITY getResultSeverity();

    public IRDFResource getFocusNode();

    public IRDFURI getResultPath();

    public IRDFResource getValue();

    public IRDFURI getSourceShape();

    public String getResultMessage();

    public String getSourceConstraintComponent();

    public String getGeneratedMessage();

    public String getErroneousFileName();

    /**
     * Get the local line number in the ttl file
     */
    public int getLine();

    enum SEVERITY {
        Info, Warning, Violation;
        public static SEVERITY getSeverity(String value) {
            // Matching is exact string equality against the long-form URIs; any other string gives
            // null, and value must not be null.
            if (value.equals(SHACLVocabulary.Violation.getLongForm())) {
                return SEVERITY.Violation;
            } else if (value.equals(SHACLVocabulary.Warning.getLongForm())) {
                return SEVERITY.Warning;
            } else if (value.equals(SHACLVocabulary.Info.getLongForm())) {
                return SEVERITY.Info;
            }
            return null;
        }
    }
}
