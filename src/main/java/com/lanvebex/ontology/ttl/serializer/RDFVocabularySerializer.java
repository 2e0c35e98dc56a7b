package com.lanvebex.ontology.ttl.serializer;

import com.lanvebex.ontology.rdf.itfs.IRDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * the class writing the ontologies in turtle format
 */
public class RDFVocabularySerializer {

	/**
	 * the new Line character
	 */
	final static String NEW_LINE = "\n";
	/**
	 * a dot followed by two new Line characters
	 */
	final static String DOT_NEW_LINE = ".\n\n";
	/**
	 * the current URI form ("prefixed" or "absolute")
	 */
	private static String uriForm = "prefixed";

	/**
	 * abstact Class which permits to serialize a URI
	 */
	private static abstract class URISerializer {

		/**
		 * serialize the URI
		 * 
		 * @param uri the URI to serialize
		 * @return the serialized uri
		 */
		public abstract String serializeURI(IRDFURI uri);
	}

	/**
	 * the map of the different strategies of serialization
	 */
	private static Map<String, URISerializer> uriSerializers = initFactories();

	/**
	 * Init the map with serializers
	 */
	private static Map<String, URISerializer> initFactories() {
		// Keys must match the two values setPrefixedForm assigns to uriForm, because every lookup
		// goes through uriForm.
		Map<String, URISerializer> map = new Hashtable<String, URISerializer>();
		// gets the prefixed form
		map.put("prefixed", new URISerializer() {

			@Override
			public String serializeURI(IRDFURI uri) {
				return RDFTurtleSerializerUtils.createPrefixedForm(uri);
			}
		});
		// gets the absolute form
		map.put("absolute", new URISerializer() {

			@Override
			public String serializeURI(IRDFURI uri) {
				return "<" + uri.toString() + ">";
			}
		});
		return map;
	}

	/**
	 * write the ontology in turtle form.
	 * 
	 * @param ontology the ontology to write
	 * @param prefixes the prefixes to use
	 * @return the string
	 */
	public static String write(IRDFVocabulary ontology, Map<String, String> prefixes) {
		// init the map of namespaces
		RDFTurtleSerializerUtils.init(ontology, prefixes);
		StringBuilder sb = new StringBuilder();

		// the ontology
		IRDFNamedEntity ontologyEntity = null;
		IRDFURI ontologyURI = ontology.getURI();
		if (null != ontologyURI) {
			ontologyEntity = ontology.getNamedEntity(ontologyURI.toString());
			int ontologyStart = sb.length();
			serializeOntology(ontologyEntity, "", sb);
			if (sb.length() > ontologyStart) {
				sb.append(DOT_NEW_LINE);
			}
		}

		// the statements
		for (IRDFNamedEntity curruri : ontology.getNamedEntities()) {
			// Identity comparison skips only the exact instance written above. When the vocabulary
			// has no URI, ontologyEntity stays null and every entity is written here.
			if (curruri != ontologyEntity) {
				int entityStart = sb.length();
				serializeEntity(curruri, "", sb);
				if (sb.length() > entityStart) {
					// remove last ";\n" and replace by a "."
					sb.delete(sb.length() - 2, sb.length());
					sb.append(DOT_NEW_LINE);
				}
			}
		}
		// The header is built last but placed first, because usedNamespaces is filled only while
		// the body is serialized.
		return RDFTurtleSerializerUtils.initNamespaceHeader() + NEW_LINE + NEW_LINE + sb.toString();
	}

	/**
	 * @param isPrefixed true if the URI of a prefixed namespace must be replaced by
	 *                   a prefix and the final local name
	 */
	public static void setPrefixedForm(boolean isPrefixed) {
		// uriForm is static, so this affects every later call. In absolute form createPrefixedForm
		// is never reached and the header stays empty.
		if (isPrefixed) {
			uriForm = "prefixed";
		} else {
			uriForm = "absolute";
		}
	}

	/**
	 * Append the ontology statements in turtle format
	 * 
	 * @param ontology the ontology
	 * @param tabs     the "tabs string"
	 * @param sb       the string to complete "
	 */
	public static void serializeOntology(IRDFNamedEntity ontology, String tabs, StringBuilder sb) {
		Set<String> predicates = ontology.getPredicates();
		if (predicates == null || predicates.isEmpty()) {
			return;
		}
		// No newline follows the URI, so the first predicate continues on the same line after the
		// space serializePredicateObjects writes.
		sb.append(uriSerializers.get(uriForm).serializeURI(ontology.getURI()));
		for (String predicateURI : predicates) {
			// skip the fragment predicates
			if ((predicateURI.equals("http://www.3ds.com/RDF/Corpus/Kernel/fragment"))
					|| (predicateURI.equals("http://www.3ds.com/RDF/Corpus/Kernel/protectedFragment"))
					|| (predicateURI.equals("http://www.3ds.com/RDF/Corpus/Kernel/privateFragment"))) {
				continue;
			}
			serializePredicateObjects(ontology, tabs, predicateURI, sb);
			sb.append(";\n");
		}
	}

	/**
	 * Append the entity statements in turtle format
	 * 
	 * @param entity the entity to serialize
	 * @param tabs   the tabulations string
	 * @param sb     the string to complete
	 */
	private static void serializeEntity(IRDFNamedEntity entity, String tabs, StringBuilder sb) {
		Set<String> predicates = entity.getPredicates();
		if (predicates == null || predicates.isEmpty()) {
			return;
		}
		sb.append(uriSerializers.get(uriForm).serializeURI(entity.getURI())).append(NEW_LINE);
		// Predicates are indented one tab. Further objects of a predicate get tab1 plus one more
		// tab.
		String tab1 = "\t";
		// change tabs before
		for (String predicateURI : predicates) {
			sb.append(tab1);
			serializePredicateObjects(entity, tab1, predicateURI, sb);
			sb.append(";\n");
		}
	}

	/**
	 * Append a predicate and its linked list of objects in turtle format
	 * 
	 * @param entity       the entity containing the predicate
	 * @param tabs         the tabulations string
	 * @param predicateURI the predicate URI
	 * @param sb           the string to complete
	 */
	private static void serializePredicateObjects(IRDFEntity entity, String tabs, String predicateURI,
			StringBuilder sb) {
		// Requires at least one statement, since get(0) and the final get need a non-empty list.
		// The printed predicate comes from the first statement, not from predicateURI.
		List<IRDFStatement> objects = entity.getStatements(predicateURI);
		sb.append(
				" " + uriSerializers.get(uriForm).serializeURI(objects.get(0).getPredicateURI()) + " ");
		int i;
		// The loop stops one short so the last object gets no trailing separator.
		for (i = 0; i < objects.size() - 1; i++) {
			serializeResource(objects.get(i).getObject(), tabs, sb);
			// separate the objects with ",\n"
			sb.append(",\n").append(tabs + "\t");
		}
		serializeResource(objects.get(objects.size() - 1).getObject(), tabs, sb);
	}

	/**
	 * Append an Object in turtle format
	 * 
	 * @param object the object to write
	 * @param tabs   the tabulations string
	 * @param sb     the string to complete
	 */
	public static void serializeResource(IRDFResource object, String tabs, StringBuilder sb) {
		// URI is tested before literal. Blank nodes and collections are indented one tab deeper,
		// and any other resource writes nothing.
		if (object.isURI()) {
			sb.append(uriSerializers.get(uriForm).serializeURI(object.getURI()));
		} else if (object instanceof IRDFLiteral) {
			serializeLiteral((IRDFLiteral) object, sb);
		} else {
			if (object.isBlankNode()) {
				serializeBNode(object.getBlankNode(), tabs + "\t", sb);
			} else {
				if (object instanceof IRDFCollection) {
					serializeCollection((IRDFCollection) object, tabs + "\t", sb);
				}
			}

		}
	}

	/**
	 * Append a BNode in turtle format
	 * 
	 * @param bNode the IRDFBnode to write
	 * @param tabs  the tabulations string
	 * @param sb    the string to complete
	 */
	public static void serializeBNode(IRDFBNode bNode, String tabs, StringBuilder sb) {
		sb.append("[ ");
		int bNodeStart = sb.length();
		for (String predicate : bNode.getPredicates()) {
			serializePredicateObjects(bNode, tabs, predicate, sb);
			sb.append(";\n");
			sb.append(tabs);
		}
		// Removes the last ";\n" plus the indent appended after it. With tabs of two tab
		// characters, 4 chars are cut.
		if (sb.length() > bNodeStart) {
			sb.delete(sb.length() - (2 + tabs.length()), sb.length());
		}
		sb.append(" ]");
	}

	/**
	 * Append a collection in turtle format
	 * 
	 * @param coll the collection to write
	 * @param tabs the tabulations string
	 * @param sb   the string to complete
	 */
	private static void serializeCollection(IRDFCollection coll, String tabs, StringBuilder sb) {
		// Members are separated by single spaces, e.g. "( a b )".
		sb.append("( ");
		for (IRDFResource obj : coll.getMembers()) {
			serializeResource(obj, tabs, sb);
			sb.append(" ");
		}
		sb.append(")");
	}

	/**
	 * Append a literal in turtle format
	 * 
	 * @param literal the literal to write
	 * @param sb      the string to complete
	 */
	private static void serializeLiteral(IRDFLiteral literal, StringBuilder sb) {
		// serialize the value
		String value = literal.getValue();
		// The triple-quoted form is used for newlines, and for values holding both quote kinds,
		// which neither single-character delimiter can hold. Values keep the escapes they were read with;
		// only an unescaped trailing quote of a triple delimiter is escaped, so the chosen delimiter must
		// not otherwise occur in the value.
		if (value.contains(NEW_LINE) || (value.contains("'") && value.contains("\""))) {
			// value contains \n or both quotes
			if (value.contains("\"\"\"")) {
				// already """ : use '''
				if (value.endsWith("'") && !value.endsWith("\\'")) {
					value = value.substring(0, value.length() - 1) + "\\'";
				}
				sb.append("'''").append(value).append("'''");
			} else {
				// use """
				if (value.endsWith("\"") && !value.endsWith("\\\"")) {
					value = value.substring(0, value.length() - 1) + "\\\"";
				}
				sb.append("\"\"\"").append(value).append("\"\"\"");
			}
		} else {
			// Single quotes are chosen only when the value has a double quote and no newline,
			// which here means it has no single quote either.
			if (value.contains("\"")) {
				// value contains the double quote : use single quotes
				sb.append("'").append(value).append("'");
			} else {
				// use the double quotes
				sb.append("\"").append(value).append("\"");
			}
		}
		// append the 2^e part : be careful : a literal CANNOT have both language and
		// DataType URI -> so one time check
		String lang = literal.getLang();
		// A blank or whitespace-only language counts as absent, and only then is the datatype
		// written.
		if (lang == null || "".equals(lang.trim())) {
			IRDFURI typeURI = literal.getType();
			if (typeURI != null) { // append the data type
				sb.append("^^").append(uriSerializers.get(uriForm).serializeURI(typeURI));
			}
		} else {
			// append the language if any
			sb.append("@").append(lang.trim());
		}
	}

}
