package com.lanvebex.ontology.ttl.serializer;

import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

/**
 * util class with all logic related to prefix namespaces
 *
 */
public class RDFTurtleSerializerUtils {

	/**
	 * key : namespace, value : prefix
	 */
	private static Hashtable<String, String> namespacePrefixes = new Hashtable<String, String>();
	/**
	 * set of used namespaces
	 */
	private static HashSet<String> usedNamespaces = new HashSet<String>();

	/**
	 * Init methods, resets 2 static hash
	 *
	 * @param ontology       the ontology
	 * @param prefixeshastab the prefixes to use
	 */
	public static void init(IRDFVocabulary ontology, Map<String, String> prefixeshastab) {
		// Both tables are static and shared across calls; clearing them keeps namespaces from an
		// earlier serialization out of the next header.
		namespacePrefixes.clear();
		usedNamespaces.clear();
		if (prefixeshastab != null) {
			namespacePrefixes.putAll(prefixeshastab);
		}
	}

	/**
	 * Compute namespaces used
	 *
	 * @return the namespaces
	 */
	protected static String initNamespaceHeader() {
		String result = "";

		for (String namespace : usedNamespaces) {
			// Only namespaces recorded while the body was written get a line, so this must run
			// after serialization. Line order follows the set and is not fixed.
			result += "@prefix " + namespacePrefixes.get(namespace) + ": <" + namespace + "> .\n";
		}
		return result;
	}

	/**
	 * Create a prefixed version of the defined namespace.
	 *
	 * @param uri the uri to modify
	 * @return the prefixed uri
	 */
	public static String createPrefixedForm(IRDFURI uri) {
		String stringURI = uri.toString();
		// A URI containing '$' is always written absolute and never marks its namespace as used.
		if (stringURI.contains("$")) {
			return "<" + stringURI + ">"; // no prefix for custom URI
		}
		if (null != uri.getStart()) {
			usedNamespaces.add(uri.getStart());
			return uri.getPrefixedForm();
		}
		return createPrefixedForm(stringURI);
	}

	/**
	 * Create a prefixed version of the defined namespace.
	 *
	 * @param uri the uri to modify
	 * @return the prefixed uri
	 */
	public static String createPrefixedForm(String uri) {
		// The first matching namespace wins. Hashtable key order is unspecified, so when
		// namespaces overlap the chosen prefix is not fixed.
		for (String namespace : namespacePrefixes.keySet()) {
			if (uri.startsWith(namespace)) {
				usedNamespaces.add(namespace);
				return namespacePrefixes.get(namespace) + ":" + uri.substring(namespace.length());
			}
		}
		// none defined prefix
		return "<" + uri + ">";
	}

}
