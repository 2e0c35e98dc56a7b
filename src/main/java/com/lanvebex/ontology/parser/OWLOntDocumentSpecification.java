/*
 * Holds options for loading ontology documents: whether imports are loaded, off by default, and a
 * map from namespace to local file.
 */
package com.lanvebex.ontology.parser;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

public class OWLOntDocumentSpecification {
    public OWLOntDocumentSpecification () {
        loadImports = false ;
    }    
	/**
	 * Returns null for a namespace that was never added.
	 */
	public File getOntologyAddress (String namespace) {
		return ontologyAddresses.get (namespace) ;
	} 	
    public void addOntologyAddress (String namespace, File fp) {
    	// A missing file is only reported on standard output, never stored.
    	if (fp.exists()) {
    		// Adding the same namespace again replaces its earlier file.
    		ontologyAddresses.put (namespace, fp);
    		System.out.println(namespace + " : " + fp.getAbsolutePath()) ;
    	} else {
    		System.out.println("File not found: " + fp.getPath()) ; 		
    	}
    }    
    public boolean hasOntologyAddress (String namespace) {
    	return ontologyAddresses.containsKey (namespace);
    }
    public boolean isLoadImports() {
        return loadImports;
    }

    public void setLoadImports(boolean loadImports) {
        this.loadImports = loadImports;
    }

    private boolean loadImports ;   
    /**
     * Hashtable throws NullPointerException on a null namespace.
     */
    private Map<String,File> ontologyAddresses = new Hashtable<String,File> () ; 
}
