/*
 * Records one change to an RDF resource: its qualification, the kind of change, the resource URI,
 * a message, and a file path and line number. All values are fixed by the constructor and exposed
 * only through getters.
 */
package com.lanvebex.ontology.rdf.compatibility;

public class RDFChange {
    public enum QUALIFICATION {
        UNCHANGED,
        MAJOR,
        MINOR,
        UNKNOWN
    }

    public enum RDF_CHANGE {
        ADD,
        MODIFY,
        DEPRECATE,
        DELETE
    }

    private QUALIFICATION qualification;
    private RDF_CHANGE change;
    private String resourceURI;
    private String message;
    private String filePath;
    /**
     * Stored as given with no range check, so zero or negative values pass through unchanged.
     */
    private int line;

    public RDFChange(QUALIFICATION qualification, RDF_CHANGE change, String resourceURI, String message, String filePath, int line) {
        this.qualification = qualification;
        this.change = change;
        this.resourceURI = resourceURI;
        this.message = message;
        this.filePath = filePath;
        this.line = line;
    }

    public QUALIFICATION getQualification() {
        return qualification;
    }

    public RDF_CHANGE getChange() {
        return change;
    }

    public String getResourceURI() {
        return resourceURI;
    }

    public String getMessage() {
        return message;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getLine() {
        return line;
    }
}
