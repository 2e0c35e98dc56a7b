package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Map;

/**
 * This class writes an instance of IOntology into the format of RDFXMLFormat.
 * It gets all the information of the instance of IOntology, and uses OWLOntologySerializer
 * to generate the content of each section of the final document. 
 * 
 */

public class RDFXMLWriter {	


	/**
	 * Serialize an IOntology into a string with RDFXMLFormat.
	 * @param ontly - The IOntology to serialize.
	 * @param ontlgyPrefixMap - The prefixes used when writing the document.
	 * @return  The String generated from the IOntology.
	 */
	public String serialize(IOntology ontly, Map<String,String> ontlgyPrefixMap){
		// Each call rebuilds the shared writerUtil in OWLOntologySerializer, so calls running at
		// the same time share that state.
		StringBuilder s = new StringBuilder();
        s.append(OWLOntologySerializer.write(ontly, ontlgyPrefixMap));
        
		return s.toString();
	}
	
}
