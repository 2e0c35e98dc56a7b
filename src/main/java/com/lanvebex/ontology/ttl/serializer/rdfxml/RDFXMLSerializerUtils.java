/*
 * Holds the static state for one serialization: declared prefixes, prefixes actually used, and a
 * per-URI cache of namespace splits. init clears all three, seeds rdf, rdfs and owl as used, and
 * registers the ontology URI. Prefixed-form and short-form lookups then mark namespaces as used,
 * and createRDFXMLHeader declares every used namespace. Because the state is static, each
 * serialization must start with init, and concurrent runs share the same tables.
 */
package com.lanvebex.ontology.ttl.serializer.rdfxml;

import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public abstract class RDFXMLSerializerUtils {

	/** maps namespaces to their declared prefixes */
	private static Hashtable<String,String> namespacePrefixes = new Hashtable<String,String>();
	/** maps namespaces to used prefixes */
	private static Hashtable<String,String> usedNamespacePrefixes = new Hashtable<String,String>();
	
	/**
	 * Caches, for each URI, the namespace part computed by registerName.
	 */
	private static Hashtable<String,String> nameStarts = new Hashtable<String,String>();
	
	
	protected static void init(IRDFVocabulary vocabulary, Map<String,String> namespacePrefixesToDeclare) {

		namespacePrefixes.clear();
		usedNamespacePrefixes.clear();
		nameStarts.clear();
		
		usedNamespacePrefixes.put("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf");
		usedNamespacePrefixes.put("http://www.w3.org/2000/01/rdf-schema#", "rdfs");
		usedNamespacePrefixes.put("http://www.w3.org/2002/07/owl#", "owl");
		
		if(null != namespacePrefixesToDeclare) {
			namespacePrefixes.putAll(namespacePrefixesToDeclare);
		}
		
        IRDFURI ontoURI = vocabulary.getURI();
        if(null != ontoURI) {
        	if(!namespacePrefixes.containsKey(ontoURI.toString())) {
        		// createOrGetPrefix also marks the ontology namespace as used, so the header
        		// declares it even if no term uses it.
        		namespacePrefixes.put(ontoURI.toString(),createOrGetPrefix(ontoURI.toString()));
        	}
   		}
	}
	
	/** returns a RDFXML header defining all used namespace prefixes */
	protected static String createRDFXMLHeader() {
		String docType = "<!DOCTYPE rdf:RDF [\n";
		String rdf = "<rdf:RDF\n";
		
		// Hashtable enumeration order is unspecified, so declaration order may vary between runs.
		Enumeration<String> keys = usedNamespacePrefixes.keys();
		while(keys.hasMoreElements()) {
			String namespace = keys.nextElement();
			String prefix = usedNamespacePrefixes.get(namespace);
			
			// Each used namespace gets both a DOCTYPE entity, for the &prefix; references in
			// rdf:resource, and an xmlns declaration.
			docType = docType+"\t<!ENTITY " +prefix+" \""+ namespace+ "\" >\n";
			rdf = rdf+"\txmlns:"+prefix+"=\""+namespace+"\"\n";
		}
		
		docType = docType+"]>\n\n";
		rdf=rdf+">\n\n";
		return "<?xml version=\"1.0\"?>\n\n"+docType+rdf;
	}
		
	/** returns a prefixed form of the given URI */
	protected static String createPrefixedForm(String uri) {
		String namespace = registerName(uri);
		if(!namespace.equals("")) {
			String prefix = createOrGetPrefix(namespace);
			
			// replace removes every occurrence of the namespace, leaving the local name.
			return prefix+":"+uri.replace(namespace, "");
		}
		
		return uri;
	}
	
	/** returns an entity shortcut to be used in rdf:resource attributes */
	protected static String createResourceShortForm(String uri) {
		String namespace = registerName(uri);
		if(!namespace.equals("")) {
			String prefix = createOrGetPrefix(namespace);

			return "&"+prefix+";"+uri.replace(namespace, "");
		}
		
		return uri;
	}	
	
	private static String registerName(String uri) {
		String nameStart = "";
		if(!nameStarts.containsKey(uri)) {
			if(uri.startsWith("#")) {
				nameStart = "";
			}
			else if(uri.contains("#")) {
				int index = uri.lastIndexOf("#");
				nameStart = uri.substring(0, index+1);
			}
			else{
				int index = uri.lastIndexOf("/");
				nameStart = uri.substring(0, index+1);
			}

			nameStarts.put(uri, nameStart);
		}
		
		return nameStarts.get(uri);
	}
		
	/**
	 * A declared prefix wins. Otherwise the suggestion gets 1, 2, ... appended until it is not
	 * among the declared or used prefixes.
	 */
	protected static String createOrGetPrefix(String namespace) {
		if(!usedNamespacePrefixes.containsKey(namespace)) {
			if(namespacePrefixes.containsKey(namespace)) {
				usedNamespacePrefixes.put(namespace, namespacePrefixes.get(namespace));
			}
			else {
				// generate a suggestion
				String suggestion = generatePrefixFromNamespace(namespace);
				
				String prefix = suggestion;
				int i=1;
				// find a suggestion that is valid
				while(namespacePrefixes.containsValue(prefix) || usedNamespacePrefixes.containsValue(prefix)) {
					prefix = suggestion + i;
					i++;
				}
				usedNamespacePrefixes.put(namespace, prefix);
			}
		}
		
		return usedNamespacePrefixes.get(namespace);
	}
	
	private static String generatePrefixFromNamespace(String namespace) {
		String newNamespace = namespace;
		
		// remove trailing / 
		if(newNamespace.endsWith("/")) {
			newNamespace=newNamespace.substring(0,newNamespace.lastIndexOf("/"));
		}
		// get last part after /
		String lastPart = newNamespace.substring(newNamespace.lastIndexOf("/")+1);
		// remove #
		lastPart = lastPart.replace("#", "");
		// shorten at if there is a .
		if(lastPart.contains(".")) {
			lastPart = lastPart.substring(0, lastPart.lastIndexOf("."));
		}
		if(lastPart.length() == 0 || !Character.isLetter(lastPart.charAt(0))) {
			lastPart = "ns" + lastPart;
		}
		
		return lastPart;
	}
}
