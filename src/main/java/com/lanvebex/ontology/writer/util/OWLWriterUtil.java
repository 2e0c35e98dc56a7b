package com.lanvebex.ontology.writer.util;

import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontologyitf.model.IOntology;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

/**
 * Utility to create tags/values on a .XML
 * 
 */
public class OWLWriterUtil {

    private Hashtable<String, String> namespacePrefixes = new Hashtable<String, String>();
    private Hashtable<String, String> nameStarts = new Hashtable<String, String>();
    private String basePrefix = "base";

    /**
     * Constructs the OWLWriterUtil for a specific {@link IOntology}
     * 
     * @param ontology
     *            ontology whose entity ID is registered as the base namespace
     */
    public OWLWriterUtil(IOntology ontology) {
        // The entity ID must not be null, since endsWith is called on it.
        initNamespaces(ontology.getURI());
    }

    private void initNamespaces(String baseNamespace) {

        // register standard prefixes
        namespacePrefixes.put(Namespace.RDF.getNamespace(), Namespace.RDF.getAlias());
        namespacePrefixes.put(Namespace.RDFS.getNamespace(), Namespace.RDFS.getAlias());
        namespacePrefixes.put(Namespace.OWL.getNamespace(), Namespace.OWL.getAlias());
        namespacePrefixes.put(Namespace.XSD.getNamespace(), Namespace.XSD.getAlias());

        // register base entityID, appending '#' unless it ends with a slash.
        if (!baseNamespace.endsWith("/"))
            namespacePrefixes.put(baseNamespace + "#", "base");
        else {
            // Both branches register under the base alias. The "base" literal here and in
            // createValue must equal basePrefix, or the base namespace would be written with a
            // prefix.
            namespacePrefixes.put(baseNamespace, basePrefix);
        }

    }

    /**
     * Registers the given prefixes, keyed by namespace, so the header declares them.
     * 
     * @param prefixes
     *            alias of each namespace
     */
    public void addNamespacePrefixes(Map<String, String> prefixes) {
        namespacePrefixes.putAll(prefixes);
    }

    /**
     * create a string, containing the document version and type, a set of standard namespaces and the opening tag
     * 
     * @return header string for .owl files
     */
    public String createOWLHeader() {
        // string for the namespaces
        String Entities = "<!DOCTYPE rdf:RDF [\n";

        // complete rdf tag, with namespaces
        String rdfTag = "<rdf:RDF\n";

        // create entities for all known namespaces
        Enumeration<String> keys = namespacePrefixes.keys();
        // Reads the map as it is now, so the header only declares namespaces registered before
        // this call. Hashtable enumeration order is unspecified, so the order of declarations can
        // vary.
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            String alias = namespacePrefixes.get(key);
            key = escapeAttr(key);
            Entities += "\t<!ENTITY " + alias + " \"" + key + "\" >\n";
            if (basePrefix.equals(alias)) {
                rdfTag += "\txmlns=\"" + key + "\"\n";
                if (key.endsWith("#"))
                    key = key.substring(0, key.lastIndexOf("#"));
                rdfTag += "\txml:base=\"" + key + "\"\n";
            } else
                rdfTag += "\txmlns:" + alias + "=\"" + key + "\"\n";
        }
        Entities += "]>\n\n";
        rdfTag += ">";

        return "<?xml version=\"1.0\"?>\n\n" + Entities + rdfTag;
    }

    /**
     * Creates the XML tag representation for a full name. The namespace of this name is the part up to the last '#'
     * or '/'. The rest is converted into prefix and name.
     * 
     * @param fullName
     *            string which will be converted into a tag
     * @return tag representation of input as string
     */
    public String createTag(String fullName) {
        String namespace = registerName(fullName);
        if (!namespace.equals("")) {
            String prefix = createOrGetPrefix(namespace);
            // don't use prefix for base-namespace
            if (basePrefix.equals(prefix))
                return fullName.replace(namespace, "");
            // replace removes every occurrence of the namespace in the name, not only the leading
            // one.
            return prefix + ":" + fullName.replace(namespace, "");
        }
        return fullName;
    }

    /**
     * Escapes a value written as is into an attribute or an entity declaration.
     */
    public static String escapeAttr(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * Creates the XML tag value for a full name. The namespace of this name is the part up to the last '#' or '/'.
     * The rest is converted into prefix and name.
     * 
     * @param fullName
     *            string which will be converted into a tag
     * @return value representation of input as string
     */
    public String createValue(String fullName) {
        String namespace = registerName(fullName);
        if (!namespace.equals("")) {
            // get the prefix for the corresponding namespace
            String prefix = createOrGetPrefix(namespace);
            // don't use prefix for base-namespace; the value is relative to xml:base, which
            // createOWLHeader writes without the trailing '#', so the '#' is kept
            if ("base".equals(prefix))
                return (namespace.endsWith("#") ? "#" : "") + fullName.replace(namespace, "");
            // "&prefix;" refers to the ENTITY that createOWLHeader declares for this namespace.
            return "&" + prefix + ";" + fullName.replace(namespace, "");
        }

        return fullName;

    }

    /**
     * Registers a name for use in tag/value creation.
     * 
     * @param fullName
     *            full name to register
     * @return namespace part corresponding to the provided full name
     */
    private String registerName(String fullName) {

        // only compute namespace if necessary (it is not yet in the hash)
        if (!nameStarts.containsKey(fullName)) {

            String namespace = "";
            // if this is a name without prefix (for symbolic use, include the # sign)
            if (fullName.startsWith("#"))
                namespace = "";
            else if (fullName.contains("#")) {
                namespace = fullName.substring(0, fullName.lastIndexOf("#") + 1);

            } else {
                namespace = fullName.substring(0, fullName.lastIndexOf("/") + 1);

            }

            // Cached per full name, so the split is computed only once for each name.
            nameStarts.put(fullName, namespace);
        }
        return nameStarts.get(fullName);
    }

    /**
     * Gets the prefix for the given name space, creates a new one if none exists. The prefix is built from the last
     * path segment, with a number appended until an unused alias is found
     * 
     * @param nameSpace
     *            namespace to look up
     * @return prefix for the given name space
     */
    private String createOrGetPrefix(String nameSpace) {
        // only create prefix if necessary (it is not yet in the hashTable)
        if (!namespacePrefixes.containsKey(nameSpace)) {
            // the last path segment, also when the namespace ends with '/'
            String prefix = nameSpace.substring(nameSpace.lastIndexOf("/", nameSpace.length() - 2) + 1);
            prefix = prefix.replace("#", "").replace("/", "");
            if (prefix.contains("."))
                prefix = prefix.substring(0, prefix.lastIndexOf("."));
            if (prefix.length() == 0 || !Character.isLetter(prefix.charAt(0)))
                prefix = "ns" + prefix;
            String tmpPrefix = prefix;
            int i = 1;
            // Appends 1, 2, ... until the alias is unused, so a second "people" namespace gets
            // "people1". Since "base" is registered at construction, another namespace whose
            // segment is "base" becomes "base1" and is never written as the base namespace.
            while(namespacePrefixes.containsValue(tmpPrefix)){
                tmpPrefix = prefix + i;
                i = i + 1;
            }
            namespacePrefixes.put(nameSpace, tmpPrefix);
        }
        return namespacePrefixes.get(nameSpace);
    }
}
