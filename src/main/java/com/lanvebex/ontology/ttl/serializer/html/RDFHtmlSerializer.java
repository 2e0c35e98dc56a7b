/*
 * Renders one RDF vocabulary as a single HTML page and, as a side effect, appends a small JSON
 * entry describing that page to a caller-supplied builder. serialize resets the static builders,
 * then has helper methods write each section into its own StringBuilder: ontology description,
 * referenced vocabularies, tree views, and the class, property and datatype sections. Finally it
 * stitches those builders together in page order. While they run, the helpers share the static
 * table-of-contents and index builders, so serialize must reset them before any helper runs. The
 * order in which the helpers are called fixes the order of the table-of-contents entries.
 */
package com.lanvebex.ontology.ttl.serializer.html;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class RDFHtmlSerializer {

    static final String NEW_LINE = "\n";
    static final String DOT_NEW_LINE = "." + NEW_LINE + NEW_LINE;

    /**
     * Key into uriSerializers. Only "prefixed" and "absolute" are registered, so any other value
     * makes the lookup return null.
     */
    private static String uriForm = "prefixed";
    /**
     * Filled once at class load, before any serialize call can read it.
     */
    private static Map<String, URISerializer> uriSerializers = initFactories();

    /**
     * These four builders are replaced with fresh, empty ones at the start of every serialize call
     * and stay null until the first call. The section helpers append table-of-contents items and
     * index links to them.
     */
    private static StringBuilder htmlTableOfContents = null;
    private static StringBuilder htmlClassIndex = null;
    private static StringBuilder htmlPropertyIndex = null;
    private static StringBuilder htmlDatatypeIndex = null;
    /**
     * Handed to getLabel and getComment whenever a label or comment is looked up for the ontology
     * or an entity.
     */
    private static IRDFVocabulary nlsVocabulary;

    /**
     * Strategy that turns a URI into the text used for titles, headings, anchors and index links.
     */
    private abstract static class URISerializer {
        public abstract String serializeURI(IRDFURI uri);
    }

    /**
     * Maps a form name to its URI renderer. For example, "absolute" wraps uri.toString() in angle
     * brackets, and "prefixed" delegates to createPrefixedForm.
     */
    private static Map<String, URISerializer> initFactories() {
        Hashtable factories = new Hashtable();
        factories.put("prefixed", new URISerializer() {
            @Override
            public String serializeURI(IRDFURI uri) {
                return RDFHtmlSerializerUtils.createPrefixedForm(uri);
            }
        });
        factories.put("absolute", new URISerializer() {
            @Override
            public String serializeURI(IRDFURI uri) {
                return "<" + uri.toString() + ">";
            }
        });
        return factories;
    }

    /**
     * Returns the complete HTML document, or null when the vocabulary has no URI; in that case
     * vocabsData is left untouched. Otherwise one JSON object for this page is appended to
     * vocabsData.
     */
    public static String serialize(IRDFVocabulary vocab, RDFFileRepository repository, Map<String, String> refVocabs,
	    Map<String, Integer> namespaces, IRDFVocabulary nlsVocabulary, StringBuilder vocabsData, String filename) {
	StringBuilder builder = new StringBuilder();
	htmlTableOfContents = new StringBuilder();
	htmlClassIndex = new StringBuilder();
	htmlPropertyIndex = new StringBuilder();
	htmlDatatypeIndex = new StringBuilder();
	RDFHtmlSerializer.nlsVocabulary = nlsVocabulary;

	IRDFURI vocabURI = vocab.getURI();
	if (null != vocabURI) {
	    IRDFNamedEntity ontology = vocab.getNamedEntity(vocabURI.toString());
	    // For example, a prefixed form "ex:" yields the title "ex: Vocabulary", used in the title
	    // tag, the h1 and the JSON entry.
	    String title = uriSerializers.get(RDFHtmlSerializer.uriForm).serializeURI(ontology.getURI()) + " Vocabulary";

	    String prefix = vocab.getPrefix();
	    // The "RDFDoc" fallback affects only the JSON key. serializeOntology below still receives
	    // vocab.getPrefix() as it is, possibly null.
	    if (prefix == null)
		prefix = "RDFDoc";
	    // With prefix "ex" and filename "ex.html" this appends {"ex": { "title": "ex: Vocabulary",
	    // "htmlfilename": "ex.html"}}.
	    vocabsData.append("{\"" + prefix + "\": { \"title\": \"" + title + "\", \"htmlfilename\": \"" + filename
		    + "\"}}");

	    serializeDocHeader(builder);
	    builder.append(NEW_LINE + "<title>" + title + "</title>" + NEW_LINE + "</head>" + NEW_LINE + "<body>" + NEW_LINE
		    + NEW_LINE);
	    builder.append("<h1>" + title + "</h1>" + NEW_LINE);

	    // Built now but placed after the table of contents when the page is assembled.
	    StringBuilder ontologyBuilder = new StringBuilder("\n");
	    serializeOntology(ontology, ontologyBuilder, refVocabs, vocab.getPrefix());

	    // Referenced vocabs
	    htmlTableOfContents.append("<ul>");
	    StringBuilder refVocabsBuilder = new StringBuilder();
	    // Must follow the outer "<ul>" just opened, because it may add the "Referenced
	    // Vocabularies" item to the table of contents.
	    serializeReferencedVocabs(refVocabsBuilder, vocabURI.toString(), refVocabs, namespaces);

	    // Resources displayed as a tree
	    StringBuilder treeViewSummaryBuilder = new StringBuilder();
 	    StringBuilder treeViewBuilder = new StringBuilder();
 	    // Tells generateResourcesTree whether its block is the first one emitted. It turns false
 	    // once the classes or properties block produces output.
 	    boolean firstBlock = true;
 	    
 	    // The tree view starts hidden with display: none, while the list view span written later
 	    // is visible.
 	    treeViewSummaryBuilder.append("\n" + "<span id='treeViewContent' style='display: none;'>\n" 
 		    		+ "<div class='tab'>\r\n" );

	    // A null result means no tree block for that kind. Classes and datatypes are arranged by
	    // rdfs:subClassOf, properties by rdfs:subPropertyOf.
	    StringBuilder classesTreeBuilder = RDFTreeNode.generateResourcesTree(vocab, repository, RDFSVocabulary.Class.getLongForm(), RDFSVocabulary.subClassOf.getLongForm(), "classesDiv", treeViewSummaryBuilder, "Classes", firstBlock);
 	    if (classesTreeBuilder != null) {
		    treeViewBuilder.append(classesTreeBuilder);
		    firstBlock = false;
	    }
 	    StringBuilder propertiesTreeBuilder = RDFTreeNode.generateResourcesTree(vocab, repository, RDFVocabulary.Property.getLongForm(), RDFSVocabulary.subPropertyOf.getLongForm(), "propertiesDiv", treeViewSummaryBuilder, "Properties", firstBlock);
 	    if (propertiesTreeBuilder != null) {
		    treeViewBuilder.append(propertiesTreeBuilder);
		    firstBlock = false;
	    }
 	    StringBuilder datatypesTreeBuilder = RDFTreeNode.generateResourcesTree(vocab, repository, RDFSVocabulary.Datatype.getLongForm(), RDFSVocabulary.subClassOf.getLongForm(), "datatypesDiv", treeViewSummaryBuilder, "Datatypes", firstBlock);
 	    if (datatypesTreeBuilder != null) {
		    treeViewBuilder.append(datatypesTreeBuilder);
	    }
    	    // Closes the summary div opened above and the span that the tree blocks are appended
    	    // into.
    	    treeViewSummaryBuilder.append("</div>");
    	    treeViewBuilder.append("</span>\n");	    

    	    RDFHtmlSerializerUtils.addToTableOfContents(htmlTableOfContents, "Vocabulary Resources", "vocabRef");
	    htmlTableOfContents.append("<ul>");
	    StringBuilder classBuilder = new StringBuilder();
	    StringBuilder propertyBuilder = new StringBuilder();
	    StringBuilder datatypeBuilder = new StringBuilder();
	    // The call order here decides the order of the three sub-entries in the table of contents.
	    // Each helper adds its entry only when it rendered at least one entity.
	    serializeClasses(classBuilder, vocab, repository);
	    serializeProperties(propertyBuilder, vocab, repository);
	    serializeDatatypes(datatypeBuilder, vocab);
	    htmlTableOfContents.append("</ul>");
	    htmlTableOfContents.append("</li>");
	    htmlTableOfContents.append("</ul>");

	    // Fill in the content
	    builder.append("<table class=\"abstract\"><tr><td>").append(htmlTableOfContents).append("</td></tr></table>");
	    builder.append(ontologyBuilder);
	    builder.append(refVocabsBuilder).append(NEW_LINE + NEW_LINE + "<h2 id='vocabRef'>Vocabulary Resources</h2>" + NEW_LINE);
	    builder.append(RDFHtmlSerializerUtils.getViewRadioButtons());

	    // Each index is a single paragraph ending in a stray ", " left by serializeEntityHeader,
	    // so removeLastComma strips it before output.
	    builder.append("<span id='listViewContent'>" + NEW_LINE).append(removeLastComma(htmlClassIndex)).append(removeLastComma(htmlPropertyIndex)).append(removeLastComma(htmlDatatypeIndex));
	    builder.append(NEW_LINE + "</span>");
	    builder.append(treeViewSummaryBuilder).append(treeViewBuilder);
	    builder.append(classBuilder).append(propertyBuilder).append(datatypeBuilder); 
	    builder.append(NEW_LINE + "</body></html>");
	}
	else {
	    builder = null;
	}

	return (builder != null) ? builder.toString() : null;
    }

    /**
     * Appends "</style>" after the CSS header, so that header is expected to leave a style element
     * open. The stylesheet link is a relative path three directories up.
     */
    private static void serializeDocHeader(StringBuilder builder) {
	builder.append(RDFHtmlSerializerUtils.getDSHeader());
	builder.append(RDFHtmlSerializerUtils.getVocabCSSHeader());
	builder.append(NEW_LINE + "</style>");
	builder.append(NEW_LINE + "<link rel=\"stylesheet\" type=\"text/css\" href=\"../../../caav5.css\" />" + "\r\n");
	builder.append(RDFHtmlSerializerUtils.getVocabScriptHeader());
    }

    /**
     * For example, "<p><b>Classes (2)</b>: <a>A</a>, <a>B</a>, </p>" becomes "...<a>B</a></p>".
     * replace acts on every occurrence, but each index holds a single closing "</p>" at its end.
     * An empty index yields "".
     */
    private static String removeLastComma(StringBuilder htmlIndex) {
	String indexStr = htmlIndex.toString().trim();
	if (indexStr.endsWith(", </p>")) {
	    return indexStr.replace(", </p>", "</p>");
	} else {
	    return indexStr;
	}
    }

    /**
     * Writes nothing, and adds no table-of-contents entry, when refVocabs is empty. The reported
     * count is namespaces.size() minus one, so with 4 namespace entries the text says 3 other
     * vocabularies.
     */
    private static void serializeReferencedVocabs(StringBuilder builder, String vocabUri, Map<String, String> refVocabs,
	    Map<String, Integer> namespaces) {
	if (!refVocabs.isEmpty()) {
	    builder.append(NEW_LINE + NEW_LINE + "<h2 id='namespaces'>Referenced Vocabularies</h2>" + NEW_LINE + NEW_LINE);
	    RDFHtmlSerializerUtils.addToTableOfContents(htmlTableOfContents, "Referenced Vocabularies", "namespaces");
	    htmlTableOfContents.append("</li>");

	    int count = namespaces.size() - 1;
	    builder.append("<p>This vocabulary uses resources from " + count
		    + " other vocabularies illustrated in the chart below. The size of each circle reflects the quantity of referenced vocabulary resources.<br><br></p>" + NEW_LINE);

	    StringBuilder graphBuilder = new StringBuilder();
	    RDFBubble.generateRefVocabsGraph(graphBuilder, vocabUri, refVocabs, namespaces);
	    builder.append(graphBuilder);
	}
    }

    /**
     * Opens a paragraph with a bold label; every caller closes it with "</p>".
     */
    private static String getBlockquote(String s) {
	return "<p><b>" + s + "</b>: ";
    }

    /**
     * Writes nothing when the ontology has no predicates. Only the first owl:versionInfo statement
     * is shown, read as a literal. The Turtle block gets an empty predicates builder, unlike the
     * entity sections.
     */
    private static void serializeOntology(IRDFNamedEntity ontology, StringBuilder builder, Map<String, String> refVocabs,
	    String vocabPrefix) {
	Set<?> predicates = ontology.getPredicates();
	if (predicates != null && !predicates.isEmpty()) {
	    builder.append(NEW_LINE + NEW_LINE + "<h2>Description</h2>" + NEW_LINE);

	    // Add vocabulary description
	    builder.append(getBlockquote("URI") + ontology.getURI() + "</p>" + NEW_LINE);
	    builder.append(getBlockquote("Prefix") + vocabPrefix + "</p>" + NEW_LINE);
	    String label = RDFHtmlSerializerUtils.getLabel(ontology, nlsVocabulary);
	    if (label != null) {
		builder.append(getBlockquote("Label") + label + "</p>" + NEW_LINE);
	    }
	    if (ontology.hasPredicate(OWLVocabulary.versionInfo.getLongForm())) {
		IRDFStatement versionInfoStmt = ontology.getStatements(OWLVocabulary.versionInfo.getLongForm()).get(0);
		String version = versionInfoStmt.getObject().getLiteral().getValue();
		builder.append(getBlockquote("Version") + version + "</p>" + NEW_LINE);
	    }

	    String comment = RDFHtmlSerializerUtils.getComment(ontology, nlsVocabulary);
	    if (comment != null) {
		builder.append(NEW_LINE + "<p>" + comment + "</p>" + NEW_LINE + NEW_LINE);
	    }
	    RDFHtmlSerializerUtils.appendTurtleBlock(builder, ontology, new StringBuilder());
	}
    }

    /**
     * getEntailedInstances fills the set with rdfs:Class members found through the vocabulary and
     * repository. Only named entities with public or protected exposition are rendered, and
     * HashSet iteration gives no fixed order. An entity counts only if serializeClass actually
     * wrote something, since entities without predicates produce no output.
     */
    private static void serializeClasses(StringBuilder builder, IRDFVocabulary vocab, RDFFileRepository repository) {
	final Set<IRDFEntity> entailedInstances = new HashSet<IRDFEntity>();
	final ArrayList<String> entailedStatements = new ArrayList<String>();
	RDFHtmlSerializerUtils.getEntailedInstances(RDFSVocabulary.Class.getLongForm(), vocab, repository, entailedInstances, entailedStatements);

	if (!entailedInstances.isEmpty()) {
	    int count = 0;
	    for (IRDFEntity entity : entailedInstances) {
		if (entity instanceof IRDFNamedEntity) {
		    RDFVisibility visibility = ((IRDFNamedEntity) entity).getExposition();
		    if (visibility.isProtected() || visibility.isPublic()) {
			int before = builder.length();
			serializeClass((IRDFNamedEntity) entity, builder);
			if (builder.length() > before) {
			    count++;
			}
		    }
		}
	    }
	    // The heading and index label are inserted at position 0 only after the loop, because the
	    // count is unknown until then; for example, three rendered classes give "Classes (3)".
	    // With a count of zero the builder stays empty and the table of contents gets no Classes
	    // entry.
	    if (count > 0) {
		htmlClassIndex.insert(0, getBlockquote("Classes (" + count + ")"));
		htmlClassIndex.append("</p>");
		builder.insert(0, NEW_LINE + "<h3 id='classes'>Classes</h3>");
		RDFHtmlSerializerUtils.addToTableOfContents(htmlTableOfContents, "Classes", "classes");
		htmlTableOfContents.append("</li>");
	    }
	}

    }

    /**
     * The predicates builder is filled by both predicate rows and then handed to
     * appendTurtleBlock. The table opened by appendResourceTableHeader is closed here, before the
     * Turtle block.
     */
    private static void serializeClass(IRDFNamedEntity clazz, StringBuilder builder) {
	Set<?> predicates = clazz.getPredicates();
	if (predicates != null && !predicates.isEmpty()) {
	    String uri = serializeEntityHeader(clazz, builder, htmlClassIndex);

	    StringBuilder predicatesBuilder = new StringBuilder();
	    RDFHtmlSerializerUtils.appendResourceTableHeader(builder, "RDFS Class", uri);
	    RDFHtmlSerializerUtils.appendPredicateLine(builder, clazz.getStatements(RDFSVocabulary.subClassOf.getLongForm()),
		    "SubClassOf", predicatesBuilder);
	    RDFHtmlSerializerUtils.appendPredicateLine(builder, clazz.getStatements(RDFVocabulary.type.getLongForm()), "InstanceOf",
		    predicatesBuilder);
	    builder.append("</tbody></table>");

	    RDFHtmlSerializerUtils.appendTurtleBlock(builder, clazz, predicatesBuilder);

	}
    }

    /**
     * Same flow as serializeClasses, but over rdf:Property members. The index label is prefixed
     * with a newline so it starts on its own line after the class index.
     */
    private static void serializeProperties(StringBuilder builder, IRDFVocabulary vocab, RDFFileRepository repository) {
	final Set<IRDFEntity> entailedInstances = new HashSet<IRDFEntity>();
	final ArrayList<String> entailedStatements = new ArrayList<String>();
	RDFHtmlSerializerUtils.getEntailedInstances(RDFVocabulary.Property.getLongForm(), vocab, repository, entailedInstances, entailedStatements);

	if (!entailedInstances.isEmpty()) {
	    int count = 0;
	    for (IRDFEntity entity : entailedInstances) {
		if (entity instanceof IRDFNamedEntity) {
		    RDFVisibility visibility = ((IRDFNamedEntity) entity).getExposition();
		    if (visibility.isProtected() || visibility.isPublic()) {
			int before = builder.length();
			serializeProperty((IRDFNamedEntity) entity, builder);
			if (builder.length() > before) {
			    count++;
			}
		    }
		}
	    }
	    if (count > 0) {
		htmlPropertyIndex.insert(0, NEW_LINE + getBlockquote("Properties (" + count + ")"));
		htmlPropertyIndex.append("</p>");
		builder.insert(0, NEW_LINE + NEW_LINE + "<h3 id='properties'>Properties</h3>");
		RDFHtmlSerializerUtils.addToTableOfContents(htmlTableOfContents, "Properties", "properties");
		htmlTableOfContents.append("</li>");
	    }
	}
    }

    /**
     * Renders four rows (SubPropertyOf, InstanceOf, Domain, Range) in that fixed order into one
     * table, then the Turtle block with the collected predicates.
     */
    private static void serializeProperty(IRDFNamedEntity property, StringBuilder builder) {
	Set<?> predicates = property.getPredicates();
	if (predicates != null && !predicates.isEmpty()) {
	    String uri = serializeEntityHeader(property, builder, htmlPropertyIndex);

	    StringBuilder predicatesBuilder = new StringBuilder();
	    RDFHtmlSerializerUtils.appendResourceTableHeader(builder, "RDF Property", uri);
	    RDFHtmlSerializerUtils.appendPredicateLine(builder, property.getStatements(RDFSVocabulary.subPropertyOf.getLongForm()),
		    "SubPropertyOf", predicatesBuilder);
	    RDFHtmlSerializerUtils.appendPredicateLine(builder, property.getStatements(RDFVocabulary.type.getLongForm()), "InstanceOf",
		    predicatesBuilder);
	    RDFHtmlSerializerUtils.appendPredicateLine(builder, property.getStatements(RDFSVocabulary.domain.getLongForm()), "Domain",
		    predicatesBuilder);
	    RDFHtmlSerializerUtils.appendPredicateLine(builder, property.getStatements(RDFSVocabulary.range.getLongForm()), "Range",
		    predicatesBuilder);

	    builder.append("</tbody></table>");
	    RDFHtmlSerializerUtils.appendTurtleBlock(builder, property, predicatesBuilder);
	}
    }

    /**
     * Unlike classes and properties, datatypes come straight from vocab.getClassInstances without
     * the repository, so only the vocabulary's own rdfs:Datatype members are considered.
     */
    private static void serializeDatatypes(StringBuilder builder, IRDFVocabulary vocab) {
	Set<IRDFEntity> namedEntities = vocab.getClassInstances(RDFSVocabulary.Datatype.getLongForm());
	if (!namedEntities.isEmpty()) {
	    int count = 0;
	    for (IRDFEntity entity : namedEntities) {
		if (entity instanceof IRDFNamedEntity) {
		    RDFVisibility visibility = ((IRDFNamedEntity) entity).getExposition();
		    if (visibility.isProtected() || visibility.isPublic()) {
			int before = builder.length();
			serializeDatatype((IRDFNamedEntity) entity, builder);
			if (builder.length() > before) {
			    count++;
			}
		    }
		}
	    }
	    if (count > 0) {
		htmlDatatypeIndex.insert(0, NEW_LINE + getBlockquote("Datatypes (" + count + ")"));
		htmlDatatypeIndex.append("</p>");
		builder.insert(0, NEW_LINE + NEW_LINE + "<h3 id='datatypes'>Datatypes</h3>" + NEW_LINE);
		RDFHtmlSerializerUtils.addToTableOfContents(htmlTableOfContents, "Datatypes", "datatypes");
		htmlTableOfContents.append("</li>");
	    }
	}
    }

    /**
     * Shows SubClassOf and the XSD pattern facet as table rows. Entities without predicates are
     * skipped, which keeps them out of the datatype count.
     */
    private static void serializeDatatype(IRDFNamedEntity datatype, StringBuilder builder) {
	Set<?> predicates = datatype.getPredicates();
	if (predicates != null && !predicates.isEmpty()) {
	    String uri = serializeEntityHeader(datatype, builder, htmlDatatypeIndex);

	    StringBuilder predicatesBuilder = new StringBuilder();
	    RDFHtmlSerializerUtils.appendResourceTableHeader(builder, "RDFS Datatype", uri);
	    RDFHtmlSerializerUtils.appendPredicateLine(builder, datatype.getStatements(RDFSVocabulary.subClassOf.getLongForm()),
		    "SubClassOf", predicatesBuilder);
	    RDFHtmlSerializerUtils.appendPredicateLine(builder, datatype.getStatements(XSDVocabulary.PATTERN.getLongForm()), "Pattern",
		    predicatesBuilder);
	    builder.append("</tbody></table>");
	    RDFHtmlSerializerUtils.appendTurtleBlock(builder, datatype, predicatesBuilder);
	}
    }

    /**
     * The serialized URI serves as the h4 id, the index link text and the return value that
     * callers pass to appendResourceTableHeader. The URI line shows entity.getURI() directly
     * rather than the serialized form. Each index link is followed by ", ", which removeLastComma
     * trims from the last link.
     */
    private static String serializeEntityHeader(IRDFNamedEntity entity, StringBuilder builder, StringBuilder htmlIndex) {
	String uri = uriSerializers.get(RDFHtmlSerializer.uriForm).serializeURI(entity.getURI());
	htmlIndex.append("<a href='" + RDFHtmlSerializerUtils.registerResourceHREF(uri) + "'>" + uri + "</a>, ");
	builder.append(NEW_LINE + NEW_LINE + "<h4 id='" + uri + "'>").append(uri).append("</h4>" + NEW_LINE);

	builder.append(getBlockquote("URI") + entity.getURI() + "</p>" + NEW_LINE);
	String label = RDFHtmlSerializerUtils.getLabel(entity, nlsVocabulary);
	if (label != null) {
	    builder.append(getBlockquote("Label") + label + "</p>" + NEW_LINE);
	}
	builder.append(NEW_LINE + NEW_LINE);
	String comment = RDFHtmlSerializerUtils.getComment(entity, nlsVocabulary);
	if (comment != null) {
	    builder.append("<p>" + comment + "</p>" + NEW_LINE + NEW_LINE);
	}

	return uri;
    }

}
