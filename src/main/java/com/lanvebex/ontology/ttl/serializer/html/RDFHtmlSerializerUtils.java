/*
 * Builds HTML fragments for an ontology documentation page out of RDF named entities: labels and
 * comments, property tables whose values link to other resources, collapsible Turtle blocks,
 * access notes, and fixed CSS and JavaScript blocks. All the state lives in three static
 * collections: the namespace prefixes given to init, the namespaces recorded each time a URI is
 * shortened, and the anchors registered for resources. init clears all three, so it must run
 * before each page is built. A resource must be registered with registerResourceHREF before
 * serializeRDFStmts can turn its occurrences into links, and initNamespaceHeader lists only the
 * namespaces recorded since the last init.
 */
package com.lanvebex.ontology.ttl.serializer.html;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.ttl.serializer.RDFVocabularySerializer;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class has static attributes and methods for the serialization of RDFNamedEntities in HTML format.
 *
 */
public class RDFHtmlSerializerUtils {
	/**
	 * Maps a namespace URI to its prefix and is filled only by init; being a Hashtable, putAll
	 * throws NullPointerException if the map passed to init holds a null key or value.
	 */
	private static Hashtable<String, String> namespacePrefixes  = new Hashtable<String, String>();
	/* from the serialized ontology resources! */
	private static HashSet<String>           usedNamespaces     = new HashSet<String>();
	/**
	 * Maps a prefixed resource name to its anchor, for example "a:Part" to "#a:Part";
	 * registerResourceHREF writes it and getResourceHREF reads it.
	 */
	private static Hashtable<String, String> resourcesHref		= new Hashtable<String, String>();
	
	public static final String dskernURI = "http://www.3ds.com/RDF/Corpus/Kernel/";
	
	static final String URI_dsbase = "http://www.3ds.com/RDF/Corpus/dsbase/";
	static final String URI_dslc = "http://www.3ds.com/RDF/Corpus/LifeCycle/";
	
	// Label and comment predicates
	public static final String dskern_comment	= dskernURI + "nlsComment";
	/**
	 * The kernel label and comment predicates are the second choice after their RDFS counterparts
	 * in getLabel and getComment.
	 */
	public static final String dskern_label		= dskernURI + "nlsLabel";
	
	// Access Secured Control paragraph
	static final String URI_dsaccess				= "http://www.3ds.com/RDF/Corpus/Access/";
	/**
	 * The access and licensing predicates below decide whether isSecured reports an entity as
	 * secured and what serializeSecured lists.
	 */
	static final String URI_dsaccess_isSecuredBy    = URI_dsaccess + "isSecuredBy";
	
	static final String URI_dsbase_hasLicensingOption = URI_dsbase + "hasLicensingOption";
	static final String URI_dsbase_securedOperandName = URI_dsbase + "securedOperandName";
	
	/**
	 * Clears all shared state before copying the new prefixes; with a null map no prefixes are
	 * known, so the string overload of createPrefixedForm wraps every URI in escaped angle
	 * brackets.
	 */
	public static void init(IRDFVocabulary vocabulary, Map<String, String> namespacePrefixes) {
		RDFHtmlSerializerUtils.namespacePrefixes.clear();
		usedNamespaces.clear();
		resourcesHref.clear();
		
		if (namespacePrefixes != null)
			RDFHtmlSerializerUtils.namespacePrefixes.putAll(namespacePrefixes);
	}

	/** Add namespace URIs and prefixes to the header */
	protected static String initNamespaceHeader() {
		String header = "";

		for (String namespace : usedNamespaces) {
			header += "@prefix " + namespacePrefixes.get(namespace) + ": <" + namespace + "> .\n";
		}
		return header;
	}
	
	/**
	 * Return the prefixed name if the namespace is known else the URI between <>
	 */
	public static String createPrefixedForm(IRDFURI uri) {
		String uriString = uri.toString(); 
		
		// A URI containing "$" is returned whole in HTML-escaped angle brackets and records no
		// namespace.
		if (uriString.contains("$"))
			return "&lt;" + uriString + "&gt;";
		else if (null != uri.getStart()) {
			// When the URI object knows its own namespace start, that namespace is recorded and
			// the URI's own prefixed form is used without consulting the prefixes given to init;
			// otherwise the string overload does the matching.
			usedNamespaces.add(uri.getStart());
			return uri.getPrefixedForm();
		} else
			return createPrefixedForm(uriString);
	}

	/**
	 * Return the prefixed name if the namespace is known else the URI between <>
	 */
	public static String createPrefixedForm(String uri) {
		for (String namespace : namespacePrefixes.keySet()) {
			if (uri.startsWith(namespace)) {
				usedNamespaces.add(namespace);
				return namespacePrefixes.get(namespace) + ":" + uri.substring(namespace.length());
			}
		}
		// No known namespace matches, so the full URI is returned between angle brackets escaped
		// for HTML.
		return "&lt;" + uri + "&gt;";
	}

	/**
	 * Tries rdfs:label, then the kernel label, on the entity itself and then on the vocabulary's
	 * entity with the same URI; only the literal value of the first statement is used, and null
	 * comes back when nothing is found or vocab is null.
	 */
	public static String getLabel(IRDFNamedEntity resource, IRDFVocabulary vocab) {
		if (resource.hasPredicate(RDFSVocabulary.label.getLongForm()))
			return resource.getStatements(RDFSVocabulary.label.getLongForm()).get(0).getObject().getLiteral().getValue();
		else if (resource.hasPredicate(dskern_label))
			return resource.getStatements(dskern_label).get(0).getObject().getLiteral().getValue();
		else if (vocab != null) { // fall back to the vocabulary's entity
			// The vocabulary entity is looked up by the full URI string, so it only helps when the
			// vocabulary holds the same URI.
			IRDFNamedEntity rscOrg = vocab.getNamedEntity(resource.getURI().toString());
			if (rscOrg != null) { 
				if (rscOrg.hasPredicate(RDFSVocabulary.label.getLongForm()))
					return rscOrg.getStatements(RDFSVocabulary.label.getLongForm()).get(0).getObject().getLiteral().getValue();
				else if (rscOrg.hasPredicate(dskern_label))
					return rscOrg.getStatements(dskern_label).get(0).getObject().getLiteral().getValue();
			}
		}
		return null;
	}

	/**
	 * Follows the same search order as getLabel, using rdfs:comment and the kernel comment
	 * predicate instead.
	 */
	public static String getComment(IRDFNamedEntity resource, IRDFVocabulary vocab) {
		if (resource.hasPredicate(RDFSVocabulary.comment.getLongForm()))
			return resource.getStatements(RDFSVocabulary.comment.getLongForm()).get(0).getObject().getLiteral().getValue();
		else if (resource.hasPredicate(dskern_comment))
				return resource.getStatements(dskern_comment).get(0).getObject().getLiteral().getValue();
		else if (vocab != null) { // fall back to the vocabulary's entity
			IRDFNamedEntity rscOrg = vocab.getNamedEntity(resource.getURI().toString());
			if (rscOrg != null) { 
				if (rscOrg.hasPredicate(RDFSVocabulary.comment.getLongForm()))
					return rscOrg.getStatements(RDFSVocabulary.comment.getLongForm()).get(0).getObject().getLiteral().getValue();
				else if (rscOrg.hasPredicate(dskern_comment))
					return rscOrg.getStatements(dskern_comment).get(0).getObject().getLiteral().getValue();
			}
		}
		return null;
	}
	
	/**
	 * The scratch builder sb is cleared first, so any earlier contents are lost and the caller can
	 * reuse one buffer for several resources.
	 */
	public static void appendTurtleBlock(StringBuilder html, IRDFNamedEntity resource, StringBuilder sb) {
		sb.setLength(0); // reset
		RDFVocabularySerializer.serializeOntology(resource, " ", sb);
		
		html.append("\n<details><summary>Triples (Turtle)</summary>\n<pre class='code'>\n");
		// The trailing period ends the Turtle statement block written by serializeOntology.
		html.append(sb.toString() + ".");
		html.append("\n</pre></details>");
	}
	
	/**
	 * Create the table header for two columns
	 * @param coptentSection
	 * @param headerLEFT
	 * @param headerRIGHT
	 */
	public static void appendResourceTableHeader(StringBuilder coptentSection, String headerLEFT,  String headerRIGHT) {
		// Opens the table and its tbody without closing either; the caller appends the rows and
		// the closing tags.
		coptentSection.append("<table class='fill'><thead><tr><th>" + headerLEFT + "</th><th>" + headerRIGHT + "</th></tr></thead>\r\n<tbody>\n");
	}

	/**
	 * Opens a table with one header cell per entry, inserted as given without HTML escaping, and
	 * leaves the table open for rows.
	 */
	public static void createTableHeaders(StringBuilder coptentSection, String[] headers) {
		coptentSection.append("<table class='fill'><thead><tr>");
		for (String header : headers) {
			coptentSection.append("<th>" + header + "</th>");
		}
		coptentSection.append("</tr></thead>\n");
	}

	/**
	 * Serialization a non-empty predicate block (predicate + list of statements)
	 */
	public static void appendPredicateLine(StringBuilder contentSection, List<IRDFStatement> stmts, String property, StringBuilder sb) {
		// Writes nothing for an empty list; otherwise writes one row with the property name and
		// the comma-separated, linked objects.
		if (!stmts.isEmpty()) {
			contentSection.append("<tr><td>" + property + "</td><td>");
			contentSection.append(serializeRDFStmts(stmts) + "</td></tr>\n");
		}
	}

	/**
	 * Serialization of list of RDF statements
	 */
	public static String serializeRDFStmts(List<IRDFStatement> stmts) {
		// An empty statement list returns the empty string.
		String serializedStmts = "";

		if (!stmts.isEmpty()) {
			// One builder serves every object and is reset before each serialization.
			StringBuilder sb = new StringBuilder();
			for (IRDFStatement stmt : stmts) {
				sb.setLength(0); // reset
				RDFVocabularySerializer.serializeResource(stmt.getObject(), "", sb);
				// Line breaks and tabs become spaces so each object fits on one table line, and ",
				// " follows each object.
				serializedStmts += sb.toString().replaceAll("\n", " ").replaceAll("\t", " ").replaceAll("\r", " ") + ", ";
			}

			Set<String> linkedRscs = new HashSet<String>();
			// The character class splits on any single bracket, semicolon, comma, whitespace, plus
			// or caret, so tokens such as "a:Part" survive whole; the set makes each distinct
			// token get looked up only once.
			for (String rdfRsc : serializedStmts.split("[\\[\\];,\\s+^^]")) {
				if (!rdfRsc.isEmpty() && linkedRscs.add(rdfRsc)) {
					String rdfHref = RDFHtmlSerializerUtils.getResourceHREF(rdfRsc);
					if (rdfHref != null) {
						// The token is used as a regex between word boundaries, so every
						// whole-word occurrence becomes a link; for example "a:Part, a:Tool, "
						// with only "a:Part" registered becomes "<a href='#a:Part'>a:Part</a>,
						// a:Tool, ".
						serializedStmts = serializedStmts.replaceAll("\\b" + rdfRsc + "\\b", "<a href='" + rdfHref + "'>" + rdfRsc + "</a>");
					}
				}
			}
			// Drops the final ", ", so the example above ends as "<a href='#a:Part'>a:Part</a>,
			// a:Tool".
			serializedStmts = serializedStmts.substring(0, serializedStmts.length() - 2);
		}
		return serializedStmts;
	}

	/**
	 * The prefixed form is used to create the href (the link value)
	 */
	public static String registerResourceHREF(String rdfResource) {
		// The first registration creates "#" plus the name, and later calls return the same
		// anchor.
		if (!resourcesHref.containsKey(rdfResource)) {
			String href = "#" + rdfResource;
			resourcesHref.put(rdfResource, href);
		}
		return resourcesHref.get(rdfResource);
	}
	
	/**
	 * The prefixed form is used to retrieve eventually the href (the link value)
	 */
	protected static String getResourceHREF(String rdfResource) {
		// Returns null for unregistered names, which tells serializeRDFStmts to leave the token as
		// plain text.
		if (resourcesHref.containsKey(rdfResource)) {
			return resourcesHref.get(rdfResource);
		}
		return null;
	}

	/**
	 * Either an isSecuredBy or a hasLicensingOption statement is enough to count as secured.
	 */
	public static boolean isSecured(IRDFNamedEntity resource) {
		return resource.hasPredicate(URI_dsaccess_isSecuredBy) || resource.hasPredicate(URI_dsbase_hasLicensingOption);
	}
	
	/** Add 'Access Secured Control' part */
	public static void serializeSecured(IRDFNamedEntity resource, String section, StringBuilder sb) {
		// The secured branch opens a paragraph through getBlockquote and closes it here before the
		// list.
		if (isSecured(resource)) {	
			sb.append(RDFHtmlSerializerUtils.getBlockquote("This " + section + " is secured") + "</p>\n");
			sb.append("<ul>");
			if (resource.hasPredicate(URI_dsaccess_isSecuredBy)) {
				// Only the first isSecuredBy statement is read, and it is listed only when its
				// object is a URI; shortening it also records its namespace for the prefix header.
				IRDFResource logicalOp = resource.getStatements(URI_dsaccess_isSecuredBy).get(0).getObject();
				if (logicalOp.isURI()) {
					sb.append("<li>by the logical operation: " + createPrefixedForm(logicalOp.getURI()));
					String arg = null;
					// The operand name is optional; when present, the literal of its first
					// statement is shown as a nested item.
					if (resource.hasPredicate(URI_dsbase_securedOperandName))
						arg = resource.getStatements(URI_dsbase_securedOperandName).get(0).getObject().getLiteral().getValue();
					if (arg != null) sb.append("<ul><li>through the argument: " + arg + "</li></ul>");
					sb.append("</li>");
				}
			}
			if (resource.hasPredicate(URI_dsbase_hasLicensingOption)) {
				// A licensing option is listed only when its first object is a literal; if neither
				// branch adds an item, the list is left empty.
				IRDFResource secExpression = resource.getStatements(URI_dsbase_hasLicensingOption).get(0).getObject();
				if (secExpression.isLiteral()) {
					sb.append("<li>by the licensing options : " + secExpression.getLiteral().getValue() + "</li>");
				}
			}
			sb.append("</ul>");
		} else {
			sb.append("<p><b>This " + section + " is not secured.</b></p>\n");
		}
	}
	
	/**
	 * Returns an open paragraph with the bold title followed by ": "; the caller must append the
	 * closing tag.
	 */
	public static String getBlockquote(String section) {
		return "<p><b>" + section + "</b>: ";
	}
	
	/**
	 * Resolves the first object of the property through the repository when it is a URI; it
	 * returns null when the property is absent or its object is not a URI.
	 */
	public static IRDFNamedEntity getObjectNamedEntity(IRDFNamedEntity resource, String property, RDFFileRepository repo) {
		if (resource.hasPredicate(property)) {
			IRDFResource o = resource.getStatements(property).get(0).getObject();
			if (o.isURI()) {
				return repo.getNamedEntity(o.getURI());
			}
		}
		return null;
	}

	/**
	 * Collect the instances of classURI and of its subclasses
	 */
	public static void getEntailedInstances(String classURI, IRDFVocabulary vocabulary, RDFFileRepository repo,
			Set<IRDFEntity> allInstances, ArrayList<String> classesSeen) {
		// Walks depth-first through the repository's subclasses; classesSeen keeps a cycle such as
		// A under B under A from recursing forever, and collecting into a set merges instances
		// found under several classes.
		if (!classesSeen.contains(classURI)) {
			classesSeen.add(classURI);
			allInstances.addAll(vocabulary.getClassInstances(classURI));
			for (String subClass : repo.getSubClasses(classURI.toString())) {
				getEntailedInstances(subClass, vocabulary, repo, allInstances, classesSeen);
			}
		}
	}
	
	/**
	 * Leaves the style, head and html elements open, so more rules, such as those from
	 * getVocabCSSHeader, can be appended before the caller closes them.
	 */
	public static String getDSHeader() {
		StringBuilder sb = new StringBuilder();

		sb.append("<!DOCTYPE html>\n<html><head>\n");
		sb.append("<style>\n");
		sb.append("h1 {font-weight: normal; font-family: Arial;\tfont-size: 16pt; color:  #4B575F;}\r\n"
				+ "h2, h3, h4 { font-family: Verdana, Helvetica, sans serif;}\r\n"
				+ "h2 { font-size: 13pt; font-weight: normal;\tcolor: #4B575F;\t}\r\n"
				+ "h3 { font-size: 10pt; font-weight: bold; color: #828B90;}\r\n"
				+ "h4{ font-size: 8pt;\tfont-weight: bold;color: #828B90;}\r\n"
				+ "body {font-family: Verdana, Helvetica, sans serif;\tfont-size: 8pt;}\r\n"
				+ "p {margin-left: 10px;}\r\n" + "a:link {color: #1A79B1;\ttext-decoration: none;}\r\n"
				+ "a:visited {color: #1A79B1;\ttext-decoration: none;}\r\n"
				+ "a:hover {text-decoration: underline;}\r\n"
				+ "pre.code {font-family: Courier New, Courier; border: 1px solid  #C8CCCE;background-color: #F9F9F9;}\r\n"
				+ "table.abstract {width: 100%;border: 1px solid  #C8CCCE;\tbackground-color: #F9F9F9;}\r\n"
				+ "table.fill td {\tborder: 2px solid #FFFFFF;\tbackground-color: #F2F2F2; padding: 2px;}\r\n"
				+ "table {margin-left: 10px; border-collapse: collapse;}\r\n"
				+ "ul {padding-left: 15px; margin-left: 10px;}\r\n"
				+ "th {font-weight: bold;\ttext-align: left;color: #4B575F; background-color: #E0E0E0;\tborder:2px solid #FFFFFF; height: 20px;}\n");

		return sb.toString();
	}

	/**
	 * Returns bare CSS rules without style tags, meant for the style element opened by
	 * getDSHeader. Nested tree lists stay hidden until the checkbox before their label is checked,
	 * tab contents start hidden, and switch radio inputs are clipped so only their labels show.
	 */
	public static String getVocabCSSHeader() {
		StringBuilder sb = new StringBuilder();

		sb.append("details {margin-top: 10px; margin-left:10px; cursor: pointer;}\n" +
				".bubble:hover {stroke: #566573; stroke-width: 3px;}\n"   +
	
				".tree ul { margin-left: 5px; display:none; list-style-type:none; padding-left: 10px; }\r\n" + 
				".tree li { margin:10px; position: relative;}\r\n" + 
				".tree li:last-child::after  { display:none; }\r\n" + 
				".tree li:last-child:before{ border-radius: 0 0 0 5px;}\r\n" + 
				".tree li a { border: 1px #ccc solid; border-radius: 10px;  padding:3px 10px;}\r\n" + 
				".tree li a:hover, \n" + ".tree li a:hover+ul li a,\r\n" + 
				".tree li a:focus, \n" + ".tree li a:focus+ul li a { background: #3498DB; color: #FFFFFF; border: 0px solid #000;}\r\n"+ 
				".tree li a:hover+ul li::after,\n" + ".tree li a:focus+ul li::after,\r\n" + 
				".tree li a:hover+ul li::before,\n" + ".tree li a:focus+ul li::before, \r\n" + 
				".tree li a:hover+ul::before,\n" + ".tree li a:focus+ul::before, \r\n" + 
				".tree li a:hover+ul ul::before, \n" + ".tree li a:focus+ul ul::before{ border-color: #000; }\n" + 
		
				".tree { list-style-type:none; padding:0; margin:0; text-indent:1em; }\r\n" + 
				".tree label{cursor:pointer;}\r\n" + 
				".tree label::before{ content:\"\\25B7\"; position:absolute; left:-1.5em; top:-2px; }\r\n" + 
				".tree input:checked + label::before{ content:\"\\25E2\"; }\r\n" + 
				".tree input:checked + label + ul{ display:block; }");
	
		// Tabs
		sb.append(
				".tab { overflow: hidden; border: 1px solid #ccc; background-color: #f1f1f1;}\r\n" + 
				".tab button { font-size: 10px; background-color: inherit; float: left; border: none; outline: none;\r\n" + 
				"  cursor: pointer; padding: 14px 16px; transition: 0.3s;}\r\n" + 
				".tab button:hover {background-color: #ddd;}\r\n" + 
				".tab button.active { background-color: #34495E; font-weight: bold; color: #FFFFFF;}\r\n" + 
				".tabcontent { display: none; padding: 6px 12px; border: 1px solid #ccc; border-top: none;}");
	
		// Buttons
		sb.append(
				"\n.switch-field {display: flex; margin-bottom: 20px; overflow: hidden;}\r\n" + 
				".switch-field input { position: absolute !important; clip: rect(0, 0, 0, 0);\r\n" + 
				"    height: 1px; width: 1px; border: 0; overflow: hidden;}\r\n" + 
				".switch-field label {background-color: #e4e4e4; color: rgba(0, 0, 0, 0.6);\r\n" + 
				"    font-size: 12px; line-height: 1; text-align: center; padding: 8px 16px;\r\n" + 
				"    margin-right: -1px; border: 1px solid rgba(0, 0, 0, 0.2);\r\n" + 
				"    box-shadow: inset 0 1px 3px rgba(0, 0, 0, 0.3), 0 1px rgba(255, 255, 255, 0.1);\r\n" + 
				"    transition: all 0.1s ease-in-out;}\r\n" + 
				".switch-field label:hover {cursor: pointer;}\r\n" + 
				".switch-field input:checked + label { background-color: #3498DB; box-shadow: none; color:#FFFFFF;}\r\n" + 
				".switch-field label:first-of-type { border-radius: 4px 0 0 4px;}\r\n" + 
				".switch-field label:last-of-type { border-radius: 0 4px 4px 0;}");

		return sb.toString();
	}

	/**
	 * A single rule floats operation images beside the text; like the other CSS helpers, it adds
	 * no style tags.
	 */
	public static String getOperationsCSSHeader() {
		StringBuilder sb = new StringBuilder();

		sb.append(".opImg{float:left; margin-left:0.5rem; margin-right:0.5rem; margin-bottom:0.5rem; height:3rem;}\n");
		return sb.toString();
	}

	/**
	 * Unlike the CSS helpers, this output carries its own script tags. openTab hides every
	 * tabcontent element, removes " active" from every tabHeader, then shows the named tab and
	 * marks the clicked button. changeView swaps the list and tree containers and clicks
	 * defaultTab when showing the tree, so one tab is always open there. These ids must match
	 * those written by getTabsDiv and getViewRadioButtons.
	 */
	public static String getVocabScriptHeader() {
		StringBuilder sb = new StringBuilder();

		// Script for the tabs
		sb.append("\n<script>\r\n" + 
				"function openTab(evt, tabName) {\r\n" + 
				"	var i, tabcontent, tabHeader;  \r\n" + 
				"	tabcontent = document.getElementsByClassName(\"tabcontent\");\r\n" + 
				"	for (i = 0; i < tabcontent.length; i++) { tabcontent[i].style.display = \"none\"; }	\r\n" + 
				"	   tabHeader = document.getElementsByClassName(\"tabHeader\");\r\n" + 
				"	for (i = 0; i < tabHeader.length; i++) {\r\n" + 
				"      tabHeader[i].className = tabHeader[i].className.replace(\" active\", \"\");\r\n" + 
				"	}\r\n" + 
				"	document.getElementById(tabName).style.display = \"block\";\r\n" + 
				"	evt.currentTarget.className += \" active\";\r\n" + 
				"}\r\n");

		// Script for the radio buttons
		sb.append(""
				+ "\n// change the view of resources (list, tree)\r\n" + 
				"function changeView(viewRadioButton)\r\n" + 
				"{\r\n" + 
				"	var listViewContent = document.getElementById(\"listViewContent\");\r\n" + 
				"	var treeViewContent = document.getElementById(\"treeViewContent\");\r\n" + 
				"	if (viewRadioButton.value === \"listView\") {\r\n" + 
				"		listViewContent.style.display = \"block\";\r\n" + 
				"		treeViewContent.style.display = \"none\";\r\n" + 
				"	}\r\n" + 
				"	else{\r\n" + 
				"		document.getElementById(\"defaultTab\").click();\r\n" + 
				"		listViewContent.style.display = \"none\";\r\n" + 
				"		treeViewContent.style.display = \"block\";\r\n" + 
				"	}\r\n" + 
				"}");

		sb.append("\n</script>");

		return sb.toString();
	}

	protected static String getViewRadioButtons() {

		// Both radios share one name, so only one can be checked at a time; list view is checked
		// at first, which matches the tree container starting hidden, and each value must equal
		// the "listView" string tested in changeView.
		return "\n<div class='switch-field'>\r\n" + "	<input type='radio' id='radio-list' name='switch-one' value='listView' onclick='changeView(this)' checked/>\r\n" + "	<label for='radio-list'>List View</label>\r\n" + "	<input type='radio' id='radio-tree' name='switch-one' value='treeView' onclick='changeView(this)'/>\r\n" + "	<label for='radio-tree'>Tree View</label>\r\n" + "</div>\n";
	}

	protected static String getTabsDiv() {
		// The tree container span starts hidden and is left open so tab content divs named
		// classesDiv, propertiesDiv and datatypesDiv can follow; defaultTab is the button that
		// changeView clicks.
		return "\n<span id='treeViewContent' style='display: none;'>\n" +
			"<div class='tab'>\r\n" + 
			"<button class='tabHeader' onclick=\"openTab(event, 'classesDiv')\" id='defaultTab'>Classes</button>\r\n" + 
			"<button class='tabHeader' onclick=\"openTab(event, 'propertiesDiv')\">Properties</button>\r\n" + 
			"<button class='tabHeader' onclick=\"openTab(event, 'datatypesDiv')\">Datatypes</button>\r\n" +
			"</div>\n";
	}
	
	/**
	 * A null id produces a plain item without a link; the list item is never closed explicitly,
	 * which HTML allows.
	 */
	public static void addToTableOfContents(StringBuilder sb, String title, String id) {
		if (id != null)
			sb.append("<li><a href=\"#" + id + "\">" + title + "</a>\n");
		else
			sb.append("<li>" + title + "\n");
	}

}
