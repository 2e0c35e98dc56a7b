package com.lanvebex.ontology.vocabulary;

import java.util.Objects;

/**
 * A namespace: an alias (prefix) and its URI. The standard namespaces are constants.
 */
public final class Namespace
{
	public static final Namespace RDF = new Namespace("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
	public static final Namespace RDFS = new Namespace("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
	public static final Namespace OWL = new Namespace("owl", "http://www.w3.org/2002/07/owl#");
	public static final Namespace XSD = new Namespace("xsd", "http://www.w3.org/2001/XMLSchema#");
	public static final Namespace SHACL = new Namespace("sh", "http://www.w3.org/ns/shacl#");

	private static final Namespace[] standardNamespaces = { RDF, RDFS, OWL, XSD, SHACL };

	private final String alias;
	private final String namespace;

	private Namespace (String alias, String namespace)
	{
		this.alias = alias;
		this.namespace = namespace;
	}

	/**
	 * @return a new namespace with the given alias and URI
	 */
	public static Namespace createNamespace (String alias, String namespace)
	{
		return new Namespace(alias, namespace);
	}

	/**
	 * @return the standard namespace with the given URI, or null if there is none
	 */
	public static Namespace valueOf (String namespace)
	{
		for (Namespace ns : standardNamespaces)
		{
			if (ns.namespace.equals(namespace))
			{
				return ns;
			}
		}
		return null;
	}

	public String getAlias ()
	{
		return alias;
	}

	public String getNamespace ()
	{
		return namespace;
	}

	@Override
	public boolean equals (Object o)
	{
		if (!(o instanceof Namespace))
		{
			return false;
		}
		Namespace other = (Namespace) o;
		return Objects.equals(alias, other.alias) && Objects.equals(namespace, other.namespace);
	}

	@Override
	public int hashCode ()
	{
		return Objects.hash(alias, namespace);
	}
}
