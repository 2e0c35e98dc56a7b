package com.lanvebex.ontology.rdf.shacl.impl;

import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts out conforming with no results. addResult never changes conforms, so whoever adds a
 * violation must also call setConforms(false).
 */
public class RDFValidationReport implements IRDFValidationReport {
    private boolean conforms; // true if the data graph conforms to the shapes graph, false otherwise;
    private List<IRDFValidationResult> results; // set of validation results
    
    /**
     * Contructor of the IRDFValidationReport
     */
    public RDFValidationReport() {
        conforms = true;
        results = new ArrayList<IRDFValidationResult>();
    }
    
    
    /**
     * Returns if the data graph conforms to the shapes graph
     * 
     * @return boolean -> true if it does, false otherwise
     */
    @Override
    public boolean conforms() {
        return conforms;
    }
    
    
    /**
     * Returns the set of validation results
     * 
     * @return List<IRDFValidationResult> : list of all violations in case they exist
     */
    @Override
    public List<IRDFValidationResult> getResults() {
        // Returns the internal list itself, so changes made by a caller alter this report.
        return results;
    }
    
    
    /**
     * Modifies the validity state of the graph
     * 
     * @param bConform
     */
    public void setConforms(boolean bConform) {
        conforms = bConform;
    }
    
    
    /**
     * Stores a new validation result
     * 
     * @param validResult
     */
    public void addResult(IRDFValidationResult validResult) {
        results.add(validResult);
    }
}
