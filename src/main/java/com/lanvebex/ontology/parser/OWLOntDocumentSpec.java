package com.lanvebex.ontology.parser;

import com.lanvebex.ontologyitf.connector.IOntManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.Map;

/**
 * Ontology Document Specification class It stores all determined addresses for
 * a predetermined set of ontologies and their corresponding ontology managers.
 *
 */
public class OWLOntDocumentSpec {
	/**
	 * Imports are not loaded unless enabled.
	 */
	private boolean loadImports;
	private Map<String, File> ontologyAddresses = new Hashtable<String, File>();
	private Map<String, IOntManager> ontMangersPerURIs = new Hashtable<String, IOntManager>();

	public OWLOntDocumentSpec() {
		loadImports = false;
	}

	public File getOntologyFile(String ontURI) {
		return ontologyAddresses.get(ontURI);
	}

	public IOntManager getOntologyManager(String ontURI) {
		return ontMangersPerURIs.get(ontURI);
	}

	/**
	 * It add a pair of URI and its corresponding ontology File throw an
	 * ontology manager specified for that owl file.
	 * 
	 * @param ontURI
	 * @param ontFile
	 * @param ontManager
	 * @throws FileNotFoundException
	 *             if the ontFile address is not found
	 */
	public void addOntologyAddress(String ontURI, File ontFile, IOntManager ontManager) throws FileNotFoundException {
		if (ontManager != null) {
			if (ontFile.exists()) {
				// The table rejects null keys, so a null URI throws here.
				ontologyAddresses.put(ontURI, ontFile);
				ontMangersPerURIs.put(ontURI, ontManager);
				System.out.println(ontURI + " : " + ontFile.getAbsolutePath());
			} else
				throw (new FileNotFoundException(ontFile.getPath()));
		} else {
			throw new NullPointerException();
		}
	}

	public boolean hasOntologyAddress(String ontURI) {
		return ontologyAddresses.containsKey(ontURI);
	}

	public boolean isLoadImports() {
		return loadImports;
	}

	public void setLoadImports(boolean loadImports) {
		this.loadImports = loadImports;
	}
}
