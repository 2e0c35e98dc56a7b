/*
 * Renders the exposed Template and TemplateItem instances of one vocabulary as a single static
 * HTML page, and appends one JSON index entry that names that page. serialize is the entry point.
 * It resets a static counter, lets serializeTemplates collect, filter and sort the templates, then
 * wraps the collected sections and table of contents in a page head and body. Each template goes
 * through serializeTemplate, which writes a header and then follows either the version chain
 * (TemplateItem types) or the definition directly. Helper methods write the taxonomy,
 * characteristic, constructor and security parts, and all of them append to StringBuilders owned
 * by their callers. The counter is static, so every serialize call shares it and resets it before
 * use.
 */
package com.lanvebex.ontology.ttl.serializer.html.tdl;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.impl.RDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;
import com.lanvebex.ontology.ttl.serializer.html.RDFHtmlSerializerUtils;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds only static members. The namespace strings below are joined with local names to form the
 * full URIs that are compared against predicates and rdf:type values.
 */
public class RDFTemplateHtmlSerializer {

  //Namespace prefixes
  final static String  URI_dsbase       = "http://www.3ds.com/RDF/Corpus/dsbase/";
  /**
   * LifeCycle namespace, used for the version, state and effective-content links that are followed
   * from a TemplateItem.
   */
  final static String  URI_dslc         = "http://www.3ds.com/RDF/Corpus/LifeCycle/";
  final static String  URI_dsaccess     = "http://www.3ds.com/RDF/Corpus/Access/";

  //Classes
  final static String  URI_dsbase_Template                    = URI_dsbase+"Template";
  /**
   * Instances of this class are collected along with Template. An entity with this type is treated
   * as versioned, so its content is read through hasItemVersion rather than hasDefinition.
   */
  final static String  URI_dsbase_TemplateItem                = URI_dsbase+"TemplateItem";

  //Properties
  final static String  URI_dsbase_hasDefinition               = URI_dsbase+"hasDefinition";
  final static String  URI_dsbase_classForTaxonomy            = URI_dsbase+"classForTaxonomy";
  /**
   * A predicate becomes a row in a Characteristics table only when the repository entity for that
   * predicate lists this type.
   */
  final static String  URI_dsbase_CharacteristicProperty      = URI_dsbase+"CharacteristicProperty";
  final static String  URI_dsbase_TemplateDefinitionContent   = URI_dsbase+"TemplateDefinitionContent";
  /**
   * Objects of this predicate are read only when they are blank nodes, which carry onProperty and
   * isDrivenBy; other objects are skipped.
   */
  final static String  URI_dsbase_hasCharacteristicExtension  = URI_dsbase+"hasCharacteristicExtension";
  final static String  URI_dsbase_onProperty                  = URI_dsbase+"onProperty";
  /**
   * Only the first object is read. When it is a literal equal to "constructor" in any letter case,
   * the extension's rows show Yes under Computed.
   */
  final static String  URI_dsbase_isDrivenBy                  = URI_dsbase+"isDrivenBy";
  final static String  URI_dsbase_hasConstructor              = URI_dsbase+"hasConstructor";
  final static String  URI_dsbase_isUsageOf                   = URI_dsbase+"isUsageOf";
  /**
   * Only the first object is read. The template counts as reactive when that literal equals "true"
   * in any letter case.
   */
  final static String  URI_dsbase_isReactive                  = URI_dsbase+"isReactive";
  /**
   * Only the first relatedVersionClass of each taxonomy is listed under Taxonomies for Versions.
   */
  final static String  URI_dslc_relatedVersionClass           = URI_dslc+"relatedVersionClass";
  final static String  URI_dslc_hasItemVersion                = URI_dslc+"hasItemVersion";
  /**
   * First link of the chain from version to local state to effective content to maturity state,
   * which getTemplateVersionMaturity follows to find the maturity label.
   */
  final static String  URI_dslc_isLocalState                  = URI_dslc+"isLocalState";
  final static String  URI_dslc_hasEffectiveContent           = URI_dslc+"hasEffectiveContent";
  final static String  URI_dslc_isMaturityState               = URI_dslc+"isMaturityState";
  /**
   * Points from a version to the state whose hasEffectiveContent objects supply that version's
   * taxonomies, characteristics and constructor.
   */
  final static String  URI_dslc_isCurrentState                = URI_dslc+"isCurrentState";
  final static String  URI_dsaccess_isSecuredBy               = URI_dsaccess + "isSecuredBy";
  final static String  URI_dsbase_securedOperandName          = URI_dsbase + "securedOperandName";
  
  /*
   * Generates static documentation for Templates for a vocabulary.
   */
  private static int templatesCount;
  /**
   * Returns the full HTML page, or null when the vocabulary has no URI or has no exposed
   * templates; in both null cases sbIndex is left unchanged. pageFileName appears only as the
   * htmlfilename value in the index entry.
   */
  public static String serialize(IRDFVocabulary vocab, RDFFileRepository repository, StringBuilder sbIndex, String pageFileName) {
    final IRDFURI voctxturi = vocab.getURI();
    // Without a vocabulary URI there is no title to build, so nothing is written.
    if (null == voctxturi) {
      return null;
    }

    //This is used to build a static table of contents for templates in the corpus.
    templatesCount = 0;
    // The counter was reset just above because serializeTemplates assigns it only when at least
    // one exposed template exists. Without the reset, a previous call's value would remain and
    // this call could produce a page for a vocabulary that has no templates.
    StringBuilder sbTemplates = new StringBuilder();
    // Contents entries are collected apart from the section bodies. Both are filled in the same
    // pass, but the contents block must be placed above all the sections.
    StringBuilder sbToC = new StringBuilder();

    //Serialize Templates into HTML.
    serializeTemplates(sbTemplates, sbToC, vocab, repository);

    // The count includes exposed templates that have no predicates. Those templates get no
    // contents entry, only a rule line, so the number shown can be larger than the number of
    // listed links.
    if (templatesCount > 0) {
      StringBuilder sb = new StringBuilder();
      StringBuilder contentsB = new StringBuilder();

      // For example, a vocabulary whose URI has the prefixed form P gets the title "P Templates".
      // The same title is used for the title element, the h1 heading and the index entry.
      String title = RDFHtmlSerializerUtils.createPrefixedForm(vocab.getNamedEntity(voctxturi.toString()).getURI())+" Templates";

      //Generate an index as a JSON object to denote page is a template in the corpus.
      String vocabprefix = vocab.getPrefix();
      // A vocabulary with no prefix is indexed under the name RDFDoc.odl.
      if (vocabprefix == null) {
        vocabprefix = "RDFDoc";
      }
      String docName = vocabprefix+".odl";
      // Each call with templates appends exactly one JSON object. No comma or newline is added, so
      // the caller separates entries. For example, prefix "pfx" gives {"pfx.odl": {"title": "…",
      // "htmlfilename": "<pageFileName>"}}.
      sbIndex.append("{\""+docName+ "\": { \"title\": \""+title+"\", \"htmlfilename\": \""+pageFileName+"\"}}");

      //Generate metadata for the HTML page.
      serializeDocHeader(sb);
      // serializeDocHeader has to run first, because this line closes the head element that it
      // leaves open and then opens the body.
      sb.append("\n<title>"+title+"</title>\n</head>\n<body>\n\n");
      sb.append("<h1>"+title+"</h1>\n");

      //Generate the template list.
      contentsB.append("<ul>");
      // The heading shows the exposed-template count; for example, three templates give "Templates
      // (3)". The "</li>" written at the end shows that this item stays open so the nested list
      // added next sits inside it.
      RDFHtmlSerializerUtils.addToTableOfContents(contentsB, "<b>Templates (" + templatesCount + ")</b>", null);
      contentsB.append("<ul>");
      contentsB.append(sbToC);
      // Closes, in order, the nested entry list, the heading item and the outer list opened above.
      contentsB.append("</ul></li></ul>");


      // The contents block is placed in a single-cell table of class abstract, ahead of all
      // template sections.
      sb.append("<table class=\"abstract\"><tr><td>").append(contentsB).append("</td></tr></table>");
      sb.append(sbTemplates);
      sb.append("\n</body></html>");
      return sb.toString();
    }
    return null;
  }

  /**
   * Opens a paragraph with a bold label and a colon. Every caller appends the value and the
   * closing </p> itself, as in getBlockquote("URI") + uri + "</p>".
   */
  private static String getBlockquote(String title) {
    return "<p><b>"+title+"</b>: ";
  }
  
  /*
   * Finds all Templates in the corpus and makes a call to serialize them.
   */
  private static void serializeTemplates(StringBuilder sbTemplates, StringBuilder sbToC, IRDFVocabulary vocab, RDFFileRepository repository) {
    // The map is keyed by URI string, so when two entities have the same URI only the last one put
    // is kept.
    Hashtable<String, IRDFNamedEntity> templatecache = new Hashtable<String, IRDFNamedEntity>();
    // A set, so an entity returned for both Template and TemplateItem is visited once, as far as
    // the entities' equality allows.
    Set<IRDFEntity> templates = new HashSet<IRDFEntity>();
    templates.addAll(vocab.getClassInstances(URI_dsbase_Template));
    templates.addAll(vocab.getClassInstances(URI_dsbase_TemplateItem));

    if (!templates.isEmpty()) {
      for (IRDFEntity e: templates) {
        // Only named entities are kept; any other kind of instance is dropped before counting.
        if (e instanceof IRDFNamedEntity) {
          IRDFNamedEntity entity = (IRDFNamedEntity) e;
          RDFVisibility visibility = entity.getExposition();
          // Entities exposed as neither protected nor public are left out of both the page and the
          // count.
          if (visibility.isProtected() || visibility.isPublic()) {
            templatecache.put(entity.getURI().toString(), entity);
          }
        }
      }
    } 

    //Track total number of exposed templates in vocabulary for the Table of Contents.
    if (templatecache.size() > 0) {
      templatesCount = templatecache.size();
      //Sort templates in a TreeMap before serializing 
      TreeMap<String, IRDFNamedEntity> sortedtemplates = new TreeMap<String, IRDFNamedEntity>(templatecache);
      // The TreeMap orders templates by the natural, case-sensitive order of their URI strings. In
      // one namespace, a URI ending in "Zeta" sorts before one ending in "alpha" because uppercase
      // letters come first. Section order and contents order both follow this ordering.
      Iterator<Map.Entry<String, IRDFNamedEntity>> iterator = sortedtemplates.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, IRDFNamedEntity> entry = iterator.next();
        // Each call appends to both builders, so contents entries and sections stay in the same
        // sorted order.
        serializeTemplate(entry.getValue(), repository, sbTemplates, sbToC);
      }
    }
  }

  /*
   * This is where the work for Template serialization is done.
   */
  private static void serializeTemplate(IRDFNamedEntity template, RDFFileRepository repository, StringBuilder sbTemplates, StringBuilder toccontent) {
    //Skip templates without predicates.
    Set<String> preds = template.getPredicates();
    // A template with no predicates gets neither a header nor a contents entry, but the rule line
    // at the end is still appended.
    if (preds != null && !preds.isEmpty()) {
      // Writes the contents entry plus the heading, URI, label, description and type paragraphs
      // before any body content.
      serializeTemplateHeader(template, sbTemplates, toccontent);

      //Case 1: template is versioned - serialize each version.
      if (isVersionnedTemplate(template)) {
        // Versions are written in the order getStatements returns them. A TemplateItem without
        // hasItemVersion shows only its header.
        if (template.hasPredicate(URI_dslc_hasItemVersion)) {
          List<IRDFStatement> stmts = template.getStatements(URI_dslc_hasItemVersion);
          for (IRDFStatement stmt : stmts) {

            //Serialize each Version entry.
            serializeTemplateVersion(stmt.getObject(), repository, sbTemplates);          
          }
        }
      } else {
        //Case 2: template without versions - serialize definition and characteristics.
        //Serialize taxonomies.
        IRDFNamedEntity definition = RDFHtmlSerializerUtils.getObjectNamedEntity(template, URI_dsbase_hasDefinition, repository);
        // When getObjectNamedEntity yields null for hasDefinition, both serializeTaxonomies and
        // serializeConstructor write nothing.
        serializeTaxonomies(definition, repository, sbTemplates, false);

        //Serialize Characteristics.
        StringBuilder sbtemp = new StringBuilder();
        // In this layout, characteristics come from the template's own statements, not from the
        // definition. They go into a scratch buffer so that the heading and table are written only
        // when at least one row exists.
        serializeTemplateCharacteristics(template, repository, sbtemp);
        if (sbtemp.length() > 0) {        
          sbTemplates.append("\n\n<h4>Characteristics</h4>\n");
          // The column order must match the cell order written by serializeCharacteristic.
          final String[] columns = new String[] {"URI","Label", "Range", "Default Value", "Computed", "Description"};
          RDFHtmlSerializerUtils.createTableHeaders(sbTemplates, columns);
          sbTemplates.append("<tbody>"+ sbtemp + "</tbody></table>\n\n");
        }
        
        //Serialize Constructor.
        StringBuilder sbconstructor = new StringBuilder();
        serializeConstructor(definition, repository, sbconstructor);
        sbTemplates.append(sbconstructor);

        //Serialize security
        RDFHtmlSerializerUtils.serializeSecured(template, "template", sbTemplates);
      }
    }
    // Every template ends with a horizontal rule, whether its content was written or skipped.
    sbTemplates.append("\n<hr>");
  }

  /*
   * Serializes a version for an Template.
   */
  private static void serializeTemplateVersion(IRDFResource stmtobj, RDFFileRepository repository,StringBuilder sb) {
    //This is a URI resource
    if (stmtobj.isURI()) {
      // Blank-node version objects are ignored, and only URI objects are resolved through the
      // repository.
      IRDFNamedEntity version = repository.getNamedEntity(stmtobj.getURI());

      // The prefixed form serves as both the heading id and the visible version name.
      String versionid = RDFHtmlSerializerUtils.createPrefixedForm(version.getURI());
      String html = null;
      // Both branches embed an inline PNG data URI; the title attribute, Secured or Unsecured,
      // tells them apart.
      if (RDFHtmlSerializerUtils.isSecured(version)) {        
        html = "<img title='Secured' src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABYAAAAWCAYAAADEtGw7AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2hpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDpERTk1OTY3NjFCMjA2ODExODIyQUQwODlFQkYyOEM0RCIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo3MDY2NEQyQjMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo3MDY2NEQyQTMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6RTA5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6REU5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz5arLpsAAACaUlEQVR42syVP2gTcRTHX/7V2KXujhZMCagkIAh1iKM4Shx1sS6dHBwUlICS2SFFEiE62hhcnHtDBqkQEDO4CFrBPyTapEl7d78/d8/3fpeWKncJGQr9wZff7+693+e+v5d3uRgiwlGMOBzRSE4K5vP5OZpWSNdJl8a335Fek6rtdltG7Y1FlYKgp2l6WywWLxQKBchms8C5nU4HLMuCZrP5geLXCP49FMDJ/yuXy82RPlarVZRS4mDQx0ajgevrr7DX6+FwNMRKpYKcw7lhjCjwarlcRiEE1ut1BoxIz8ca1Wo13O5vY6lU4tjqLODW5vtN447WA9Liodgi39va+oqWtcHxVhgjqisuZs5mYH7+JK8XqI6f9wPj9UI6nYbM0hLfWp6lK+YSiTh4nh/ZMZ7vg+/7s7cbb8QJGz3Pmxj/p91iV249oOnxbK+C2d+l3fdw48XLKDB+aj6DZCpl8g//GD7PfHxej8uwL+G6sLxyHwgciywFQ998c0DTUbVmaVAk9DRIpcAWClArEErC7p4DrmODUnp6jdkdJ2oC8cxQBn55etfET918BFIqkgTHtsHZGxkD08F0NAYpcsVgXptrEg/HFXQt6fjClMCxg9NNBfs+giA3QgoDkyIAs0MeNrnka86RVAYuhQ5py2RYm7lCwO7OTgCW7F6CS+7Mg0fDgwcJxzFwL+Q9C3FMYDrmoPvD1JfhSuoDx+J3NygTHV+RAa0EYOLEVHDr9lrjcubc+bFTj9wF8PjVO8GPyg/ytKmrRy3pxVPQ//WT91qTXpAzND0h3Zjxg7FGekh9/GfqH/2x/eb9FWAAZEorDrLrsgAAAAAASUVORK5CYII=\">";
      } else {
        html = "<img title='Unsecured' src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABYAAAAWCAYAAADEtGw7AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2hpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDpERTk1OTY3NjFCMjA2ODExODIyQUQwODlFQkYyOEM0RCIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo5MTU5OEMxMjMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo3MDY2NEQyRTMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NDNFQjI0OTIyMzIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6REU5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz7Yx/29AAACIklEQVR42syVO2gbQRCG5/xQkcp9yrgICJwgVYa4UGqXQWkMduNUdpMiEAI2ggTVIcgEKaCkjGWRJrWvUGEcEISoSOnYkMbyQ7Ks6PZ298Yz64tzF+6sBxi88DPHzO7Hvzu7koWIcBNjDG5oTFxXTKfTCQrPSE9Is356h7RFKtbrdTdurRV3FAS9S+FrNpt9mMlkIJlMAs9tNBpg2zZUq9XvVJ8n+O9IAE/+X6lUKkH6USwW0XVdbLVOsVKp4ObmZ2w2m3jWOcNCoYA8h+dGMeLAK/l8HoUQWC6XGdAhffDVKZVKeHJ6grlcjmsrw4Bru992jTv6bpGmA7Vpzu3v/0Lb3uZ6bRiwaLfb2O2e80KMqL/jvC8RxYi9FZ6nQWsrskYNW6WwOso9ToyNjxv4qCN03azHS68ovB6Bc0h6gdsfP8WB8Wf1PUxMTtLhh8/f4+h5JnqByDnHceDR8ksgsBX78hj65aAHSmtQiqVAklArcKWEP0ICKgku5bo9YXJ01/s/aXYnpSKwMpGhvHjv7XNTn1pcJ5A0OUFAjpLUH0xbM5OVNGDjKLC457BL9wrOcSCw52HIyT+A64OdEPDShOoP1twMIUKO2CE3yDTYEYFdKLMz7sUAjrnLInSGBu47toS4cvm3F3oAcG15ozJ3f+ZBwO0l9M7Cmvnm3TBUGWlze44O9nitfd0DuUfhDenpkA9kg7RG9/i47w/9rf3PuxBgAPpPWHVg9RtSAAAAAElFTkSuQmCC\">";
      }
      // Version headings are h3, nested under the template's h2 heading.
      sb.append("\n\n<h3 id='"+versionid+"'>").append("Version: "+versionid).append("\n"+html+"\n</h3>\n");
      sb.append(getBlockquote("URI")+version.getURI()+"</p>\n");
      
      // The label and maturity paragraphs are written only when a value is found. The label
      // variable is reused for the maturity text.
      String label = RDFHtmlSerializerUtils.getLabel(version, null);
      if (label != null) {
        sb.append(getBlockquote("Label")+label+"</p>\n");
      }

      label = getTemplateVersionMaturity(version, repository);
      if (label != null) {
        sb.append(getBlockquote("Maturity")+label+"</p>\n");
      }

      //Serialize taxonomies, characteristics, constructor per version...
      IRDFNamedEntity currentstate = RDFHtmlSerializerUtils.getObjectNamedEntity(version, URI_dslc_isCurrentState, repository);
      // Without a current state, or with one that lacks hasEffectiveContent, the version shows
      // only its heading, URI, label, maturity and security.
      if (currentstate != null && currentstate.hasPredicate(URI_dslc_hasEffectiveContent)) {
        // Rows and constructor text are buffered during the loop because several effective
        // contents can each add to them, and the table heading must appear once before all rows.
        StringBuilder sbtemp = new StringBuilder();
        StringBuilder sbconstructor = new StringBuilder();

        List<IRDFStatement> effectiveContentStmts = currentstate.getStatements(URI_dslc_hasEffectiveContent);
        for (IRDFStatement effcstmt : effectiveContentStmts) {
          IRDFResource effective = effcstmt.getObject();

          if (effective.isURI()) {
            // URIs that the repository cannot resolve are skipped.
            IRDFNamedEntity effectiveinstance = repository.getNamedEntity(effective.getURI());
            if (effectiveinstance != null) {
              // Only content typed TemplateDefinitionContent adds taxonomies and a constructor,
              // while characteristics are collected from every effective content. Taxonomies are
              // written straight into sb, so they come before the Characteristics table even
              // though they are found in the same loop.
              if (effectiveinstance.getTypes().contains(URI_dsbase_TemplateDefinitionContent)) {
                serializeTaxonomies(effectiveinstance, repository, sb, true);
                serializeConstructor(effectiveinstance, repository, sbconstructor);
              }
              serializeTemplateCharacteristics(effectiveinstance, repository, sbtemp);
            }
          }
        }

        if (sbtemp.length() > 0) {
          sb.append("\n\n<h4>Characteristics</h4>\n");
          final String[] columns = new String[] {"URI","Label", "Range", "Default Value", "Computed", "Description"};
          RDFHtmlSerializerUtils.createTableHeaders(sb, columns);
          sb.append("<tbody>"+ sbtemp + "</tbody></table>\n\n");
        }

        // The constructor text is appended after the characteristics table, which gives the same
        // layout as an unversioned template.
        if (sbconstructor.length() > 0) {
          sb.append(sbconstructor);
        }
      }

      //Add security
      RDFHtmlSerializerUtils.serializeSecured(version, "template version", sb);
    }
  }

  /*
   * Serializes metadata for a Template's classifying taxonomies.
   */
  private static void serializeTaxonomies(IRDFNamedEntity definition, RDFFileRepository repository, StringBuilder sb, boolean includeVersionTaxos) {
    // Both lists collect entries with a trailing ", " that is cut off after the loop.
    String taxonomies = "";
    String vertaxonomies = "";

    if (definition != null) {
      List<IRDFStatement> taxstmts = definition.getStatements(URI_dsbase_classForTaxonomy);           
      for (IRDFStatement taxstmt : taxstmts) {
        IRDFResource value = taxstmt.getObject();
        if (value.isURI()) {
          // Only URI objects are listed; literal and blank-node objects are skipped.
          taxonomies += RDFHtmlSerializerUtils.createPrefixedForm(value.getURI())+", "; 

          if (includeVersionTaxos) {
            IRDFNamedEntity taxonomy = repository.getNamedEntity(value.getURI());
            // A taxonomy without relatedVersionClass adds nothing to the version list. Otherwise
            // only the first statement's object is used, and only when it is a URI.
            if (taxonomy.hasPredicate(URI_dslc_relatedVersionClass)) {
              List<IRDFStatement> stmts = taxonomy.getStatements(URI_dslc_relatedVersionClass);              
              value = stmts.get(0).getObject();
              if (value.isURI()) {
                vertaxonomies += RDFHtmlSerializerUtils.createPrefixedForm(value.getURI())+", "; 
              }
            }
          }
        }
      }
      if (!taxonomies.isEmpty()) {
        // Cutting at the last comma removes the trailing separator; for example, "a:X, b:Y, "
        // becomes "a:X, b:Y".
        taxonomies = taxonomies.substring(0, taxonomies.lastIndexOf(","));
      }

      // In the unversioned layout, the Taxonomies paragraph is written even when no taxonomy was
      // found, leaving an empty value. In the versioned layout, the items paragraph is always
      // written, but the versions paragraph only when it is non-empty.
      if (!includeVersionTaxos) {
        sb.append(getBlockquote("Taxonomies")+taxonomies+"</p>\n");
      } else {
        sb.append(getBlockquote("Taxonomies for Items")+taxonomies+"</p>\n");
        if (!vertaxonomies.isEmpty()) {
          vertaxonomies = vertaxonomies.substring(0, vertaxonomies.lastIndexOf(","));
          sb.append(getBlockquote("Taxonomies for Versions")+vertaxonomies+"</p>\n");          
        }
      }
    }    
  }

  /*
   * Serializes metadata for a Template's associated constructor.
   */
  private static void serializeConstructor(IRDFNamedEntity definition, RDFFileRepository repository, StringBuilder sb) {
    // A null definition writes nothing.
    if (definition != null) {
      String usage = null;
      // reactive defaults to false, so a missing isReactive statement or a non-literal value
      // counts as not reactive.
      boolean reactive = false;

      if (definition.hasPredicate(URI_dsbase_isReactive)) {
        List<IRDFStatement> isreactivestmts = definition.getStatements(URI_dsbase_isReactive);
        IRDFResource isreactive= isreactivestmts.get(0).getObject();
        if (isreactive.isLiteral()) {
          String isrvalue = isreactive.getLiteral().getValue();
          // Values such as "TRUE" or "True" match; "1" or "yes" do not.
          reactive = (isrvalue.toLowerCase().equals("true"));
        }
      }
      // The constructor is found in two steps: the first hasConstructor object is resolved to an
      // entity, and that entity's first isUsageOf URI, in prefixed form, is the name shown.
      if (definition.hasPredicate(URI_dsbase_hasConstructor)) {
        List<IRDFStatement> constructorstmts = definition.getStatements(URI_dsbase_hasConstructor);
        IRDFResource constructor = constructorstmts.get(0).getObject();
        if (constructor.isURI()) {
          IRDFNamedEntity usageentity = repository.getNamedEntity(constructor.getURI());

          if (usageentity.hasPredicate(URI_dsbase_isUsageOf)) {
            List<IRDFStatement> usagestmts = usageentity.getStatements(URI_dsbase_isUsageOf);        
            IRDFResource usageref = usagestmts.get(0).getObject();
            if (usageref.isURI()) {
              usage = RDFHtmlSerializerUtils.createPrefixedForm(usageref.getURI());
            }
          }
        }
      }

      // Possible results: reactive alone writes only the reactive line. A usage without reactive
      // writes the updatable line and then the constructor. Reactive with a usage writes the
      // reactive line and the constructor. Neither writes nothing.
      if (reactive) {
        sb.append("<p>This template is <b>reactive.</b></p>\n");
      }

      if (usage != null) {
        if (!reactive) {
          sb.append("<p>This template is <b>updatable.</b></p>\n");
        }
        sb.append(getBlockquote("Constructor")+usage+"</p>\n");
      }
    }    
  }

  /*
   * Serializes metadata about Characteristics in a Template.
   */
  private static void serializeTemplateCharacteristics(IRDFNamedEntity template, RDFFileRepository repository, StringBuilder sbtemp) {
    // Rows are appended to sbtemp without any table markup; callers wrap them in a table with
    // headers.
    Set<String> tempcharacteristics = template.getPredicates();
    if (tempcharacteristics != null && !tempcharacteristics.isEmpty()) {
      for (String tempchar : template.getPredicates()) {
        // Only the first statement of each predicate becomes a row, so a repeated predicate shows
        // only one default value.
        IRDFStatement tempstmt = template.getStatements(tempchar).get(0);

        // Whether a predicate is a characteristic depends on the types of the predicate's own
        // entity, not on the template.
        RDFNamedEntity tempprop = repository.getNamedEntity(tempstmt.getPredicateURI());
        if (tempprop.getTypes().contains(URI_dsbase_CharacteristicProperty)) {
          // Direct characteristics get an empty Computed cell.
          serializeCharacteristic(tempprop, tempstmt.getObject(), "", sbtemp);
        }      
      }

      if (template.hasPredicate(URI_dsbase_hasCharacteristicExtension)) {
        List<IRDFStatement> extchars = template.getStatements(URI_dsbase_hasCharacteristicExtension);

        for (IRDFStatement extchar : extchars) {
          // Only blank-node extensions are read.
          if (extchar.getObject().isBlankNode()) {
            IRDFBNode bnode = extchar.getObject().getBlankNode();

            // Stays empty unless the first isDrivenBy literal equals "constructor" in any letter
            // case. In that case every row from this extension shows Yes under Computed.
            String driven = "";
            if (bnode.hasPredicate(URI_dsbase_isDrivenBy)) {
              List<IRDFStatement> bnstmts = bnode.getStatements(URI_dsbase_isDrivenBy);            
              IRDFResource value = bnstmts.get(0).getObject();
              if (value.isLiteral()) {
                String driveby = value.getLiteral().getValue();
                if (driveby.toLowerCase().equals("constructor")) {
                  driven = "Yes";
                }                
              }
            }

            if (bnode.hasPredicate(URI_dsbase_onProperty)) {
              List<IRDFStatement> bnstmts = bnode.getStatements(URI_dsbase_onProperty);

              // Each onProperty URI typed as a characteristic adds one row. The blank node itself
              // is passed as the value, so the Default Value cell depends on how that node answers
              // isLiteral and isURI.
              for (IRDFStatement bnstmt : bnstmts) {
                IRDFResource value = bnstmt.getObject();
                if (value.isURI()) {
                  RDFNamedEntity characteristicProperty = repository.getNamedEntity(value.getURI());
                  if (characteristicProperty.getTypes().contains(URI_dsbase_CharacteristicProperty)) {
                    serializeCharacteristic(characteristicProperty, extchar.getObject(), driven, sbtemp);
                  }      
                }              
              }
            }
          }
        }
      }
    }    
  }

  /*
   * Serializes a single characteristic in a Template.
   */
  private static void serializeCharacteristic(IRDFNamedEntity chardata, IRDFResource values, String driven, StringBuilder sbtemp) {
    // Every column starts empty, so a missing label, comment, range or value prints an empty cell
    // instead of the text null that string concatenation would produce.
    String range = "", defval = "", driveby = "";
    String name = RDFHtmlSerializerUtils.getLabel(chardata, null);
    if (name == null)
      name = "";
    String description = RDFHtmlSerializerUtils.getComment(chardata, null);
    if (description == null) 
      description = "";
    String uri = RDFHtmlSerializerUtils.createPrefixedForm(chardata.getURI());


    // All rdfs:range statements are rendered together into one cell by serializeRDFStmts.
    if (chardata.hasPredicate(RDFSVocabulary.range.getLongForm())) {
      String ranges = RDFHtmlSerializerUtils.serializeRDFStmts(chardata.getStatements(RDFSVocabulary.range.getLongForm()));
      range = ranges;
    }
    // A literal shows its lexical value and a URI its prefixed form; any other kind of resource
    // leaves the cell empty.
    if (values.isLiteral()) {
      defval = values.getLiteral().getValue();
    } else if (values.isURI()) {
      defval = RDFHtmlSerializerUtils.createPrefixedForm(values.getURI());
    }
    driveby = driven;
    // The cells are written in the order URI, Label, Range, Default Value, Computed, Description,
    // matching the headers that callers write.
    sbtemp.append("<tr><td>"+uri+"</td><td>"+name+"</td><td>"+range+"</td><td>"+defval+"</td><td>"+driveby+"</td><td>"+description+"</td></tr>");    
  }

  /*
   * Gets the maturity label of a Template version's local state, or null.
   */
  private static String getTemplateVersionMaturity(IRDFNamedEntity version, RDFFileRepository repository) {
    // Follows three links in turn and returns null as soon as one is missing: version to local
    // state through isLocalState, to content through hasEffectiveContent, then to the maturity
    // state through isMaturityState. The label of that last entity is returned, and it can itself
    // be null.
    IRDFNamedEntity localstate = RDFHtmlSerializerUtils.getObjectNamedEntity(version, URI_dslc_isLocalState, repository);
    if (localstate != null) {
      IRDFNamedEntity state = RDFHtmlSerializerUtils.getObjectNamedEntity(localstate, URI_dslc_hasEffectiveContent, repository);
      if (state != null) {
        IRDFNamedEntity maturitystate = RDFHtmlSerializerUtils.getObjectNamedEntity(state, URI_dslc_isMaturityState, repository);
        if (maturitystate != null) {
          return RDFHtmlSerializerUtils.getLabel(maturitystate, null);
        }
      }
    }
    return null;
  }

  /*
   * Is this a versioned Template?
   */
  private static boolean isVersionnedTemplate(IRDFNamedEntity templateinstance) {
    // Versioning depends only on the TemplateItem type, so an entity typed both Template and
    // TemplateItem is treated as versioned.
    return templateinstance.getTypes().contains(URI_dsbase_TemplateItem);
  }

  /*
   * Serialize the metadata header for a Template.
   */
  private static String serializeTemplateHeader(IRDFNamedEntity template, StringBuilder sb, StringBuilder toccontent) {
    // tempid is used as the contents link text, the heading id and the heading text.
    String tempid = RDFHtmlSerializerUtils.createPrefixedForm(template.getURI());
    //Add to the index.
    toccontent.append("<li><a href='"+ RDFHtmlSerializerUtils.registerResourceHREF(tempid) + "'>"+tempid+"</a></li>\n");
    

    String html = "<img class=\"opImg\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAABmJLR0QA/wD/AP+gvaeTAAAQrUlEQVR4nO1aeXTUVZb+7qu9si9kD0sAFQhEQcgCKlFIAjTu0O0oOozaznSPnm4dDWjbp0ZHCDCuM31G7emD2tPtCE7bOg6QyBJRsmBkkUUIWxJClkqoVCq1V/3enT9CilQqgSQkQp+Z77+6v3e3r967bwX+j4OudgBDgcnEokJX/ViQUMBSVpzz8XBtqq84qh8Qe43fJJDkd/qImwAMmwBxZSH9sGDFnwwAN1+figfuyMTElFgQkGgy8bDz+IsiQJIqBQCS4oxIiAlDXKQBzFB9pakeM1ybfxFDoGBt1SwS/ABB3ssMhOm1AIAwQ3f4GhVvLVxX9QlJ/v221bl1Q7F9TRfBwpK900DyVTAXAkB8lJHTE6Ioe2oKdBo1LDYXDpxsQX1Lp7Q5PYIAP4M+YJWyuuzZuebB+LgmCCh4ZU8ma1SeL57LOdEjK1pX+RSYNghB6ukTE8TMyUmIMOoGtGHucKDmeDNOnDvPAnReSrmidHXetoCPkoo8RRGndryQ09pb76oTsGzTJlXXqbH7JPF0An0KQa+B5RIwihNjw7ho9iSKjtAP2l5jmw1le09Lu9vDDFoJCScJ/AMz5wDYWLoq9296t7/qBBSsrfopEb+THBeB1g4HSykJADKSo7EoZzLUquA6be1yw2J3we3xw6DTIDEmDEa9JqiN3e3FJ7uPSYvNJQBAp1HLyDCtMFudzCTmfFGcXdPT9qoSsKCkJkpD/pORYbrYFQUzhNvrx4GTreh0uFEwZyJU1B0eA6htaMfeY02BpAIgcGp8JPKmpVFKfERA7PT4ULr3FCYkR2Pq+DHw+hR8sO2g9Euu3vZc9lwQMXCVZwEV+x+T4Hi9VgWn14dwvRZ5mWlBbXyKRGn1SZxq6oAQaGZgo5BUSSpYWMpkBu4419711x+XHw2bPSUVOdPSQACMOg3uueWGgJ1OuxsarZp8Lm9uUUnVbduAcuAq94D5pl1qnU73ayLxgk6jwsI5GSIjOSbwnZnxWUUt1zVbCcBrHrf7hXJTvruvnYINexJIivfBKJozJRW50y6SyAD21zbj68NnmRlOsPxZ6aq8D3q+X/UaAACF66tvISk/12rVEU8snUl0oevvP9GM3QcbAMYrpatzf3UpG8s2bVLZzqR/ToyiZflTkRzXPRysdjfe33YQRHScSFmy9bm5p3rrXRMrwUhneDUD2nGJUYHk/YrE3qNNEozDuZ6cX1/OxublyxUW8hEmclQcaeQeeXS4HlFheimZrX2TB64RArp01iwA+tT48ICs0WyD2+cXBLxqMpEcjJ2yZ+eaWfL7jW02ON2+gDw1PkIQYeait7aELCSuCQKkoFQAiAq7ON+3dtgBAH5Sdg7FlhDYAQa1WR0BWVS4DmBoFFt8Qkj7YcY8ohCSogFAp704Kbk8CgAgxh3TMhRbkrkFAByeiz1Ar1V1+9HJmL7trwkCpCA7AHh9SkCmvRC0RdMVEvSlQFDFAIC+F5keX/cIkqCuvu2vCQKIqBUA7C5vQBYXaQAAaITMG5q17vY9+gBgd3oBQAL6kA3SNUGAx+ncTwSlqd0ekI1PioJKJZgF/d1g7Sw11RiJaGV8pFH2ridNFjsT6FjZs1mOvjrXBAHhal0UM3XUm63cM3/pNGrcODGRwFhYuK5qxWDs+PS+EmZOnjM1JZCX0+1Du9VBEmxbaqox9tUZsYVQ4bqqlQSZ01cuQU1lxbn/OKBeSdVdgngjg6LnTEmlnCmpgah8fgUf7TwqLTaXnwmPlRbn/L4/GxcWQa+AUTw5LQ6LciYFEvP5FezYV4fjDe0golqS8idbV+ft79EdOQJKKrcAWNRXLghtW4tzQ6YfACgqqXiCQW9HGHSyKHui6L2Z6UGX04NPv66V521OAWA7mN5WqcSeMGeYxRFuTZYKLWDQM2BMyUiOxqLsyVCrQzv2sYZ27NpXJ31+6ZeQ+WWr8iqAEdwMESF17JhwXn3vtACpf9hdh6+OtsbNeqdG8+0TN/tClJhKScATEa7TpsRHAAycarKg0+HBzOuSAQARRh1+fPtUUf19Ew6cbLlDUeQCRSqw6W2AvztRg1Yjs6elICsjKfCXSsmoOtqICcnRSI6LwMSUGHx1sAE+RZ5TGazf9oQwgrtBSo0yaIJ6VJRRDQAiwepPBNDYV2Pb6ty6gpLKDU1ttl/t3FeHBnOn7LS7BQB4vApyL+wMNWoV5k1Px+wbUqiuxYqOLjfcHj+MejUSY8OQNiZSqMTFf92vSGytPoHTTVZ8c6wJibHhHGHUktPjE0z8dNlTiz0jSsCsd2o03OGLiQ7XBsmjjN2/JWRKfwQAAFTGEkjXo4dOtyaD0Aji1xm0cO+xc4vtbi9uu3EctOruNYFOo8L16XGXjKXL6UXpN6f4XJuNAHqDGa7WDsfPWi32KAbtLCvO/XPv9iMyC4yxem8FICINwXxGh3Wf1BDTvPmmXf2SXfZslgNMjwP4ceSEsxmlxXlvnI/W3A1g49G6Nvyh9JD8vr4NSmB+6B9en4KaY034j7LvZFO7TRLzc6Wrcn5ZtjrneY/LlcbAUwTxVF+9YRfB+a/vitZ5DU8K8GOSMRYAVtw2AXOnXKx3De0OrPn4cLcjgoUl/qiQsmH7qnkNg/FRsK7qfgF+kxkpBq1GZqTEiLSECExKjYVaJeD0+HDqXAcazJ2ob+mUPr8iiOk7FvLx0uK8vYPx0S8Bi9bsHgOVVre1OCe02zJT4frKnwvQGsmISIk18uxJsZQ1PgbJscYQgxa7B4fqrag5beGT52zEBB+AtyI1/OLmp/NcIb5NVZE+nSp+++rZpwFgmemI1qazPQzCg0S4hRmqBxZkIiE6DIdOm7Fz3xkQ4JLANgAby4pzPu857ho2AYUllRsJeEgC/8lCvvrFc3MPAEDhaxWx5BWbGXx7elyYvCs7TWSOjR6sLzS0O/BZ9VkcPtsJQVTL8N+5rXjecQBYUPL1WBWpniLgCYBOR0xomLl5+XKlt37h2qr7QPzxnXOvw4TkGFQdbUT10XMgxoShXoj0IGRcFq3dM1sSHokP19F5u/dBluKhopKqnZL5XfLDxMTXL56ZiiWzUoVKDG0EjY0Pw98vuQGVtW34cHfdJL+iqixYV/kkMRYTsJwZ6vhIHdpsnhmdp8Y+CuDdIANCngUT7K7uGfXCnl+6Pe7+C+wgEJwBMxWtr96jUVH2Sw9kCb9k7PyuBXuOtUmPTxFCEK/Mz6DZk+OH6y+AOrMd/7KlVjrcPiEE8cyMWFqYlYy0WCNe2nRImm3uDrfWNan8l/nWHp1F66rSJPPZoAQI5m3FuYnDjSOoBxSsr/orZuQW3ZSK6LDuKWz53HH40exU8dURM5JiDJQ1fuDdqcXuwbnzLtjdPoTp1YiP1CMlxtBv2/EJ4XjmzhtE5fF25E9PpNjwi4c19+eNFb/ZejxO59G/COCZHrk5Wt06xuoN6hUS1DSMvAMI9ICCDQfDhHTWajWq5PUrbiKdRjUoAwyg5uR5lO1vlmfPO0Km1bhwncyfkSjmT0sMueS4FNb+6QgazHY/SMnsqROjgUBEKl+nkZlOerwKvfU/x9li91xKDwDg9Pjx5ufH+HfbT6LR4mxlog1EuEsQ5ZKkJQBesDi8339c0YCXNx+WZmvIiXYIPD4F7+88jXqzHUSoFyy0l1W6AgTVgGWbNqlsp9OLifCSXq2mFfPHi5kT+195ub0K1v/5qGzqcBKYXo7UypL+pjWTiUWlofoRAf6NQavWFd8zTSRE93/XV2+249+3n5JtNrcA8J7H7X6y3JRv77fxCKHfMl6wpjJbqOhDZp6w8MYU3JeTHtLm7dJaHDjTwSB6ZKBtam8UrquYA9CXiVEG7YvLMkXf4bC3th3vlZ9mSHQpzD8tW5370XCTGgr6HZRlz+dWC5WSDwSf0/WgtsmGA2c6QMC/DiZ5ACgtztvLkn/eanWJ8iOtId99UkJKJiZe+UMlD1xiL6D4aAoATEwKD/lWfrgVguDySTHgQUd/yPPkvkfA0fJDrSHn/BMTu88CmHFDiOIoYuCyTDQDAMaNCQsSK5Jx5GynlIytO57PPj8UZxcuOD5s7/KI5o7gcpEYbYBWLSQD04di80oxIAFMFA8AkcbgImxz+uDxKYIJ+4blUdI+AGizBc8IRECkQQMCrnyVNQQM3AMkhwGAts/xksvrBwAQuHM4DqWQVgBwePwh33QaFTEQOuZGEZdYmVAn0D3d9UZ4z2sMFsN7mkZIAIDIPq86AMDp8TMRrCEfRhEDEkCEVgCwOIIXRBEGDSIMGkngW4fjkJhuIQCpccEn1IrCsLn8RBKhU8QoYuAeILrHar05+C6BCMgaHyNAuGXh+qrJQ3G21FRjFIQH08cYuWev0YNGixOKlMRE+wdQHxVcYghIBwCcaA65TsPCrCQQkSDmN4byTNWn974oGYlFN6aELMBOttgAAMwIWU2OJvoNvrCk8nEw9qhVQl6XEnpWnxhtQEFWMhFjcaW++tXBkFC4rmolg4qnjo3mm/pZXqfHhXUPLeK3i0oqNiwzHRnVPUAPgv6JwtcqYuGl3wK4NzXWKB9dOEkMtJ2VzHi37AQOnOkAgK0qKX6x5fns2r7tFq3ZPUaqNC+B8bepsUb5zN1ThFHb/2F0l8uH93edwuGGThCwH6Q8MJo7QaAXAReOpCqJkTJ/ehLuzU6Hpp8blt6QzPhsbyPKDjYzSzDAuyXwNYFbAMQB4iYiLmKGftbEWDw8PwOX22YzgPJDLfhT1VnpV6SHiZaUFufsGolk+0Pgr5jnnttYaag2azUiafHMFHG55AFAEOHu7HTkXBdPOw610IEzHbd2uXzze3jVaYScNjZa5GcmYHJy5KACIgC3ZSZi9/dmarW4faR4Dw8rs0EiaAgUlOy5lSC+nDslAStumxCQn2m144uDzUiLM2LxrNRLGrQ5fbC7fTDq1Yg0aCBo4HPDg3Ud2PldC+7ISsL0sTHoabr7SCv++FUdmPF02erc168gv8siJLrCksqPQFi26p5pZHP5sONQKx9v7Ay0y5+ehOV543CJvAaFqto2fFB+hqVkAoD4CL28fUaimJkRi5c3HZIur3LSHK3O7PdOcQQRksbif94zTvGL4yoincIMQeiSjH8D829BYgPAd2emR+Gh/AxEG4deqD1+iU+qzuLLwy1gxmFmXiYELQbRL5g5XSWIFcnEwOKyVblbRyTLS6D/e4G1FS+RoIcZ/IYO8nefFc/rAi687D6d9k+AeE6vUWFBVqLIn54Eo+7yV4yKwqisbcOWb5ukxe4RINqssPrx7atu7gS6X41q9Yb7BfGzzNxcuirvRyOa6QDol4BlpiPaNphluSk/dMcCoGjNnlwI8SYDszWq7kKXNSEaM8bFIKwXGX5F4nCDFYfqO3HgjEU6PH4hCHWSUVy6KnfTQEEtNdUY/9t0s/OKsxsErmgkF5VUFDKJR8G8FID+J/PGYX5mUuD7mVY71n1yBERQmLELRB94XK4PByL2auCKrse3rcorBVDac2Fhcwbn1dn9OgvMdF/pqpxPr8TXaGFErsezXdlNBPitDm+QvOe3FEr9SPgZDYwIASYTSRDMna7gGavzQo8gwhXd3owmRuyJDDMa22ye5Po2R6CuNFtcIMCf68hrLxspRyOMEXwjxM1mq4vW/lfwylUItA72tffVwIgRIAReVxTa0leuMCwj5eP/MQr4XznhBNvyJ/QYAAAAAElFTkSuQmCC\">";
    // Versioned templates get no security icon in this heading because each version heading
    // carries its own.
    if (isVersionnedTemplate(template)) {
      //Case 1: versioned template - security is shown per version.
      sb.append("\n\n<h2 id='"+tempid+"'>").append("\n"+html+"\n").append(tempid+" Template").append("</h2>\n");
    } else {
      //Case 2: template without versions - show its security status in the header.
      String html2 = null;
      if (RDFHtmlSerializerUtils.isSecured(template)) {
        html2 = "<img title='Secured' src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABYAAAAWCAYAAADEtGw7AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2hpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDpERTk1OTY3NjFCMjA2ODExODIyQUQwODlFQkYyOEM0RCIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo3MDY2NEQyQjMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo3MDY2NEQyQTMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6RTA5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6REU5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz5arLpsAAACaUlEQVR42syVP2gTcRTHX/7V2KXujhZMCagkIAh1iKM4Shx1sS6dHBwUlICS2SFFEiE62hhcnHtDBqkQEDO4CFrBPyTapEl7d78/d8/3fpeWKncJGQr9wZff7+693+e+v5d3uRgiwlGMOBzRSE4K5vP5OZpWSNdJl8a335Fek6rtdltG7Y1FlYKgp2l6WywWLxQKBchms8C5nU4HLMuCZrP5geLXCP49FMDJ/yuXy82RPlarVZRS4mDQx0ajgevrr7DX6+FwNMRKpYKcw7lhjCjwarlcRiEE1ut1BoxIz8ca1Wo13O5vY6lU4tjqLODW5vtN447WA9Liodgi39va+oqWtcHxVhgjqisuZs5mYH7+JK8XqI6f9wPj9UI6nYbM0hLfWp6lK+YSiTh4nh/ZMZ7vg+/7s7cbb8QJGz3Pmxj/p91iV249oOnxbK+C2d+l3fdw48XLKDB+aj6DZCpl8g//GD7PfHxej8uwL+G6sLxyHwgciywFQ998c0DTUbVmaVAk9DRIpcAWClArEErC7p4DrmODUnp6jdkdJ2oC8cxQBn55etfET918BFIqkgTHtsHZGxkD08F0NAYpcsVgXptrEg/HFXQt6fjClMCxg9NNBfs+giA3QgoDkyIAs0MeNrnka86RVAYuhQ5py2RYm7lCwO7OTgCW7F6CS+7Mg0fDgwcJxzFwL+Q9C3FMYDrmoPvD1JfhSuoDx+J3NygTHV+RAa0EYOLEVHDr9lrjcubc+bFTj9wF8PjVO8GPyg/ytKmrRy3pxVPQ//WT91qTXpAzND0h3Zjxg7FGekh9/GfqH/2x/eb9FWAAZEorDrLrsgAAAAAASUVORK5CYII=\">";
      } else {
        html2 = "<img title='Unsecured' src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABYAAAAWCAYAAADEtGw7AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2hpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDpERTk1OTY3NjFCMjA2ODExODIyQUQwODlFQkYyOEM0RCIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo5MTU5OEMxMjMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo3MDY2NEQyRTMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NDNFQjI0OTIyMzIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6REU5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz7Yx/29AAACIklEQVR42syVO2gbQRCG5/xQkcp9yrgICJwgVYa4UGqXQWkMduNUdpMiEAI2ggTVIcgEKaCkjGWRJrWvUGEcEISoSOnYkMbyQ7Ks6PZ298Yz64tzF+6sBxi88DPHzO7Hvzu7koWIcBNjDG5oTFxXTKfTCQrPSE9Is356h7RFKtbrdTdurRV3FAS9S+FrNpt9mMlkIJlMAs9tNBpg2zZUq9XvVJ8n+O9IAE/+X6lUKkH6USwW0XVdbLVOsVKp4ObmZ2w2m3jWOcNCoYA8h+dGMeLAK/l8HoUQWC6XGdAhffDVKZVKeHJ6grlcjmsrw4Bru992jTv6bpGmA7Vpzu3v/0Lb3uZ6bRiwaLfb2O2e80KMqL/jvC8RxYi9FZ6nQWsrskYNW6WwOso9ToyNjxv4qCN03azHS68ovB6Bc0h6gdsfP8WB8Wf1PUxMTtLhh8/f4+h5JnqByDnHceDR8ksgsBX78hj65aAHSmtQiqVAklArcKWEP0ICKgku5bo9YXJ01/s/aXYnpSKwMpGhvHjv7XNTn1pcJ5A0OUFAjpLUH0xbM5OVNGDjKLC457BL9wrOcSCw52HIyT+A64OdEPDShOoP1twMIUKO2CE3yDTYEYFdKLMz7sUAjrnLInSGBu47toS4cvm3F3oAcG15ozJ3f+ZBwO0l9M7Cmvnm3TBUGWlze44O9nitfd0DuUfhDenpkA9kg7RG9/i47w/9rf3PuxBgAPpPWHVg9RtSAAAAAElFTkSuQmCC\">";
      }
      sb.append("\n\n<h2 id='"+tempid+"'>").append("\n"+html+"\n").append(tempid+" Template").append("\n"+html2+"\n</h2>\n");
    }

    // The full URI is printed here, while the headings use the prefixed form.
    sb.append(getBlockquote("URI")+template.getURI()+"</p>\n");

    String label = RDFHtmlSerializerUtils.getLabel(template, null);
    if (label != null) {
      sb.append(getBlockquote("Label")+label+"</p>\n");
    }

    String comment = RDFHtmlSerializerUtils.getComment(template, null);
    if (comment != null) {
      sb.append(getBlockquote("Description")+comment+"</p>\n");
    }

    //Template Type
    String types = "";
    // Every rdf:type is listed in statement order, as prefixed forms joined by ", ".
    Iterator<IRDFStatement> typestmts = template.getStatements(RDFVocabulary.type.getLongForm()).iterator();
    while (typestmts.hasNext()) {
      IRDFStatement typestmt = typestmts.next();
      String typestr = RDFHtmlSerializerUtils.createPrefixedForm(typestmt.getObject().getURI());
      types += typestr+", ";          
    }
    // Requires at least one rdf:type statement. With none, lastIndexOf returns -1 and substring
    // throws StringIndexOutOfBoundsException.
    String typeref = types.substring(0, types.lastIndexOf(","));
    sb.append(getBlockquote("Type")+typeref+"</p>\n");
    return tempid;
  }

  /**
   * Writes the shared head content. serialize appends the title and closes the head afterwards, so
   * this call must come first.
   */
  private static void serializeDocHeader(StringBuilder sb) {
    sb.append(RDFHtmlSerializerUtils.getDSHeader());
    sb.append(RDFHtmlSerializerUtils.getOperationsCSSHeader());
    // Closing style tag for the CSS text appended just before.
    sb.append("\n</style>");
    // The stylesheet path is relative, three directories above the page's location.
    sb.append("\n<link rel=\"stylesheet\" type=\"text/css\" href=\"../../../caav5.css\" />\r\n");
  }

}
