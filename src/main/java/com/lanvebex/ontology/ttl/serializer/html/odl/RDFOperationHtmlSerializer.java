/*
 * Builds a standalone HTML page documenting the operations of a vocabulary, and appends an index
 * entry for that page to a builder supplied by the caller. serialize resets a shared static
 * counter and calls serializeOperations. That method gathers named instances of the operation and
 * composite-operation classes that are public or protected, sorts them by URI and passes each to
 * serializeOperation, which writes a heading, a contents link and one section per item version.
 * Each version section shows a maturity value, reached through a chain of lifecycle properties,
 * and a signature split into input arguments, parameters, returns and implementation tables.
 * serialize reads the counter once serializeOperations returns; when it is zero, no page is built
 * and null is returned.
 */
package com.lanvebex.ontology.ttl.serializer.html.odl;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;
import com.lanvebex.ontology.ttl.serializer.html.RDFHtmlSerializerUtils;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * All members are static and the class keeps no instance state; the operation counter is its one
 * mutable field, shared by every call.
 */
public class RDFOperationHtmlSerializer
{
	/**
	 * Namespace bases that end in a slash, so appending a local name below yields a complete
	 * property or class URI.
	 */
	final static String URI_dsbase		= "http://www.3ds.com/RDF/Corpus/dsbase/";
	final static String URI_dslc          = "http://www.3ds.com/RDF/Corpus/LifeCycle/";
	final static String URI_dsaccess	= "http://www.3ds.com/RDF/Corpus/Access/";
	
	/**
	 * Instances of either class are documented as operations; serializeOperations merges both
	 * instance lists into one set before filtering.
	 */
	final static String URI_dsbase_DataOperation			= URI_dsbase + "DataOperation";
	final static String URI_dsbase_DataCompositeOperation = URI_dsbase + "DataCompositeOperation";
	/**
	 * An effective-content entity carrying this type is read as a signature; any other entity
	 * there is read as an implementation binding.
	 */
	final static String URI_dsbase_OperationSignature	=  URI_dsbase + "OperationSignature";
	/**
	 * Objects of hasOperand go through the argument path (isArg true) and are split by mode;
	 * objects of hasParameter go through the parameter path.
	 */
	final static String URI_dsbase_hasOperand			=  URI_dsbase + "hasOperand";
	final static String URI_dsbase_hasParameter			=  URI_dsbase + "hasParameter";

	/**
	 * Properties read from an operand or parameter entity. Each is read from its first statement,
	 * and only when present; an absent one leaves its cell at the default value set in
	 * serializeOperandOrParameter.
	 */
	final static String URI_dsbase_operandMode		= URI_dsbase + "operandMode";
	final static String URI_dsbase_logicalName		= URI_dsbase + "logicalName";
	final static String URI_dsbase_valueType		= URI_dsbase + "valueType";
	final static String URI_dsbase_operandDim		= URI_dsbase + "operandDim";
	final static String URI_dsbase_isOptional		= URI_dsbase + "isOptional";
	final static String URI_dsbase_defaultValue		= URI_dsbase + "defaultValue";
	final static String URI_dsbase_operandOrder		= URI_dsbase + "operandOrder";
	/**
	 * Read from an implementation entity to fill the Operation Kind and Sync Kind columns.
	 */
	final static String URI_dsbase_operationKind	= URI_dsbase + "operationKind";
	final static String URI_dsbase_syncKind			= URI_dsbase + "syncKind";

	/**
	 * Lifecycle links: hasItemVersion leads from an operation to its versions. isCurrentState
	 * leads to the content holding the signature. isLocalState, then hasEffectiveContent, then
	 * isMaturityState lead to the maturity label.
	 */
	final static String URI_dslc_hasItemVersion		= URI_dslc + "hasItemVersion";
	final static String URI_dslc_isLocalState     = URI_dslc + "isLocalState";
	final static String URI_dslc_hasEffectiveContent = URI_dslc + "hasEffectiveContent";
	final static String URI_dslc_isMaturityState     = URI_dslc + "isMaturityState";
	final static String URI_dslc_isCurrentState     = URI_dslc + "isCurrentState";

	final static String URI_dsaccess_isSecuredBy	= URI_dsaccess + "isSecuredBy";
	final static String URI_dsbase_hasLicensingOption = URI_dsbase + "hasLicensingOption";
	final static String URI_dsbase_securedOperandName = URI_dsbase + "securedOperandName";

	// Number of serialized operations.
	private static int operationsCount = 0;


	/**
	 * Generate HTML page for Operations part of an Open Data Library.
	 * @param vocabulary
	 * @param model
	 * @param sbDoc
	 * @param pageFileName
	 */
	@SuppressWarnings("rawtypes")
	public static String serialize(IRDFVocabulary vocabulary, RDFFileRepository model,
					StringBuilder sbDoc, String pageFileName) {
		// Without a vocabulary URI, nothing is written to sbDoc and null is returned.
		IRDFURI odlUri = vocabulary.getURI();
		if (null != odlUri) {
			// Reset on each call, because serializeOperations sets the count and this method reads
			// it afterwards to decide whether a page exists.
			operationsCount = 0;
			// To contain whole page
			StringBuilder sbPage = new StringBuilder();
			// To contain the serialization of operations 
			StringBuilder sbOperations = new StringBuilder();
			// To contain the operations table of contents
			StringBuilder sbTableOfContents = new StringBuilder();

			// Fills both builders in the same pass and in the same URI order, so the contents list
			// and the body sections line up.
			serializeOperations(sbOperations, sbTableOfContents,vocabulary, model);

			// With no exposed operations, sbDoc is left untouched and control falls through to
			// return null.
			if (operationsCount > 0) {

				StringBuilder sbAllTables = new StringBuilder();
				StringBuilder sbAllTableTitles = new StringBuilder();

				// The title is the short form of the vocabulary's own entity URI followed by "
				// Operations"; it is used for the index entry, the title element and the h1.
				String odl_qname = RDFHtmlSerializerUtils.createPrefixedForm(vocabulary.getNamedEntity(odlUri.toString()).getURI());
				String title = odl_qname + " Operations";
				// Falls back to "RDFDoc", so a vocabulary without a prefix is indexed as
				// "RDFDoc.odl".
				String docPrefix = vocabulary.getPrefix();
				if(docPrefix == null){
					docPrefix = "RDFDoc";
				}
				String docName = docPrefix  + ".odl";
				// Appends one object keyed by the document name, with no separator before or after
				// it, so joining several entries is left to the caller.
				sbDoc.append("{\"" + docName + "\": { \"title\": \"" + title
						+ "\", \"htmlfilename\": \"" + pageFileName + "\"}}");

				// The header writes the style and stylesheet link, and the title and closing head
				// tag follow it, so these two calls must stay in this order.
				serializeDocHeader(sbPage);
				sbPage.append("\n<title>" + title + "</title>\n</head>\n<body>\n\n");
				sbPage.append("<h1>" + title + "</h1>\n");
				
				// Nested list: an outer item reading, for example, "Operations (3)", holding an
				// inner list of per-operation links. The closing "</ul></li></ul>" assumes the
				// outer entry leaves its list item open.
				sbAllTableTitles.append("<ul>");
				RDFHtmlSerializerUtils.addToTableOfContents(sbAllTableTitles,
						"<b>Operations (" + operationsCount + ")</b>", null);
					sbAllTableTitles.append("<ul>");
					sbAllTableTitles.append(sbTableOfContents);
					sbAllTableTitles.append("</ul></li></ul>");
					
				// The contents sit in a single-cell table placed above all operation sections.
				sbPage.append("<table class=\"abstract\"><tr><td>")
				.append(sbAllTableTitles).append("</td></tr></table>");
				sbPage.append(sbOperations);

				sbPage.append("\n</body></html>");
				// The page string is returned, while the index entry has already been added to
				// sbDoc as a side effect.
				return sbPage.toString();
			}
		} // if ontology
		return null;
	}

	/**
	 *  
	 * @param sbOperations
	 * @param sbTableOfContents
	 * @param vocabulary
	 * @param model
	 */
	@SuppressWarnings("rawtypes")
	private static void serializeOperations(
			StringBuilder sbOperations, StringBuilder sbTableOfContents, 
			IRDFVocabulary vocabulary, RDFFileRepository model) {
	    // Keyed by URI string, so an entity found through both class lists appears once and a
	    // TreeMap can later order the entries by string comparison.
	    Hashtable<String, IRDFNamedEntity> operations = new Hashtable<String, IRDFNamedEntity>();
			// The set removes repeats between the two instance lists before filtering, as far as
			// entity equality allows.
			Set<IRDFEntity> dataObjects = new HashSet<IRDFEntity>();
			dataObjects.addAll(vocabulary.getClassInstances(URI_dsbase_DataOperation));
			dataObjects.addAll(vocabulary.getClassInstances(URI_dsbase_DataCompositeOperation));

			if (!dataObjects.isEmpty()){
				for (IRDFEntity element : dataObjects) {
					// Entities that are not named have no URI to key, link or title, so they are
					// skipped.
					if (element instanceof IRDFNamedEntity){
						IRDFNamedEntity namedElement = (IRDFNamedEntity)element;
						RDFVisibility visibility = namedElement.getExposition();
						// Only protected or public operations are documented; any other exposition
						// leaves the operation out of the page and out of the count.
						if(visibility.isProtected() || visibility.isPublic()){
							operations.put(namedElement.getURI().toString(), namedElement);
						}
					}
				}
			}

			// Sort entries to be alphabetically ordered in the page
			if(operations.size() > 0){
				// The count is the number of distinct URIs kept, fixed before any serialization.
				// An operation without predicates is still counted even though it gets no heading.
				operationsCount = operations.size();
				// TreeMap uses natural String order, which is case-sensitive: a URI ending in
				// "Zip" sorts before one ending in "add" because uppercase letters come before
				// lowercase.
				SortedMap opSorted = new TreeMap(operations);
				Set<?> operationSet = opSorted.entrySet();
				Map.Entry me;
				IRDFNamedEntity operation;
				for (@SuppressWarnings("unchecked")	Iterator<?> it = operationSet.iterator(); it.hasNext();) {
					me = (Map.Entry) it.next();
					operation = (IRDFNamedEntity)me.getValue();
					// Each call appends to the same two builders, so the page order matches this
					// sorted iteration.
					serializeOperation(operation, model, sbOperations, sbTableOfContents);
				}
			} // if operations			
		}

	/**
	 * Serialize a specific operation.
	 * 
	 * @param operation
	 * @param model
	 * @param sbOperations
	 * @param sbTableOfContents
	 */
	private static void serializeOperation(IRDFNamedEntity operation, 
			RDFFileRepository model, StringBuilder sbOperations,
			StringBuilder sbTableOfContents) {
		// An operation without predicates gets no heading and no contents link, only the
		// horizontal rule appended below.
		Set<?> predicates = operation.getPredicates();
		if (predicates != null && !predicates.isEmpty()) {
			// The header must come before the versions, since it writes the h2 and the contents
			// link that the version sections fall under.
			serializeOperationHeader(operation, sbOperations, sbTableOfContents);
			// Each hasItemVersion object is rendered in turn, in the order the statements are
			// returned.
			if(operation.hasPredicate(URI_dslc_hasItemVersion)){
				List<IRDFStatement> statementSet = operation.getStatements(URI_dslc_hasItemVersion);
				for (IRDFStatement statement : statementSet) {
					serializeOperationVersion(statement.getObject(), model, sbOperations);
				}
			}
		}
		// Add horizontal ruler at end of operation.
		sbOperations.append("\n<hr>");
	}

	/**
	 * @param res
	 * @param model
	 * @param sbOperations
	 */
	private static void serializeOperationVersion(IRDFResource res,
			RDFFileRepository model, StringBuilder sbOperations) {
		// Only URI objects are expanded; a blank node or literal version produces no output.
		if(res.isURI()){
			// The version is resolved through the repository model rather than through the
			// vocabulary.
			IRDFNamedEntity operationVersion = model.getNamedEntity(res.getURI());
			String title = RDFHtmlSerializerUtils.createPrefixedForm(operationVersion.getURI());  
			String secured = null;
			// isSecured picks one of two inline icons that differ only in their title text and
			// image data.
			if(RDFHtmlSerializerUtils.isSecured(operationVersion)){
				secured = "<img title='Secured' src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABYAAAAWCAYAAADEtGw7AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2hpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDpERTk1OTY3NjFCMjA2ODExODIyQUQwODlFQkYyOEM0RCIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo3MDY2NEQyQjMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo3MDY2NEQyQTMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6RTA5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6REU5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz5arLpsAAACaUlEQVR42syVP2gTcRTHX/7V2KXujhZMCagkIAh1iKM4Shx1sS6dHBwUlICS2SFFEiE62hhcnHtDBqkQEDO4CFrBPyTapEl7d78/d8/3fpeWKncJGQr9wZff7+693+e+v5d3uRgiwlGMOBzRSE4K5vP5OZpWSNdJl8a335Fek6rtdltG7Y1FlYKgp2l6WywWLxQKBchms8C5nU4HLMuCZrP5geLXCP49FMDJ/yuXy82RPlarVZRS4mDQx0ajgevrr7DX6+FwNMRKpYKcw7lhjCjwarlcRiEE1ut1BoxIz8ca1Wo13O5vY6lU4tjqLODW5vtN447WA9Liodgi39va+oqWtcHxVhgjqisuZs5mYH7+JK8XqI6f9wPj9UI6nYbM0hLfWp6lK+YSiTh4nh/ZMZ7vg+/7s7cbb8QJGz3Pmxj/p91iV249oOnxbK+C2d+l3fdw48XLKDB+aj6DZCpl8g//GD7PfHxej8uwL+G6sLxyHwgciywFQ998c0DTUbVmaVAk9DRIpcAWClArEErC7p4DrmODUnp6jdkdJ2oC8cxQBn55etfET918BFIqkgTHtsHZGxkD08F0NAYpcsVgXptrEg/HFXQt6fjClMCxg9NNBfs+giA3QgoDkyIAs0MeNrnka86RVAYuhQ5py2RYm7lCwO7OTgCW7F6CS+7Mg0fDgwcJxzFwL+Q9C3FMYDrmoPvD1JfhSuoDx+J3NygTHV+RAa0EYOLEVHDr9lrjcubc+bFTj9wF8PjVO8GPyg/ytKmrRy3pxVPQ//WT91qTXpAzND0h3Zjxg7FGekh9/GfqH/2x/eb9FWAAZEorDrLrsgAAAAAASUVORK5CYII=\">";
			} else {
				secured = "<img title='Unsecured' src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABYAAAAWCAYAAADEtGw7AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2hpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDpERTk1OTY3NjFCMjA2ODExODIyQUQwODlFQkYyOEM0RCIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo5MTU5OEMxMjMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo3MDY2NEQyRTMyRDIxMUUzODRGM0M2Mzg5NzA5QkQ5OCIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NDNFQjI0OTIyMzIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6REU5NTk2NzYxQjIwNjgxMTgyMkFEMDg5RUJGMjhDNEQiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz7Yx/29AAACIklEQVR42syVO2gbQRCG5/xQkcp9yrgICJwgVYa4UGqXQWkMduNUdpMiEAI2ggTVIcgEKaCkjGWRJrWvUGEcEISoSOnYkMbyQ7Ks6PZ298Yz64tzF+6sBxi88DPHzO7Hvzu7koWIcBNjDG5oTFxXTKfTCQrPSE9Is356h7RFKtbrdTdurRV3FAS9S+FrNpt9mMlkIJlMAs9tNBpg2zZUq9XvVJ8n+O9IAE/+X6lUKkH6USwW0XVdbLVOsVKp4ObmZ2w2m3jWOcNCoYA8h+dGMeLAK/l8HoUQWC6XGdAhffDVKZVKeHJ6grlcjmsrw4Bru992jTv6bpGmA7Vpzu3v/0Lb3uZ6bRiwaLfb2O2e80KMqL/jvC8RxYi9FZ6nQWsrskYNW6WwOso9ToyNjxv4qCN03azHS68ovB6Bc0h6gdsfP8WB8Wf1PUxMTtLhh8/f4+h5JnqByDnHceDR8ksgsBX78hj65aAHSmtQiqVAklArcKWEP0ICKgku5bo9YXJ01/s/aXYnpSKwMpGhvHjv7XNTn1pcJ5A0OUFAjpLUH0xbM5OVNGDjKLC457BL9wrOcSCw52HIyT+A64OdEPDShOoP1twMIUKO2CE3yDTYEYFdKLMz7sUAjrnLInSGBu47toS4cvm3F3oAcG15ozJ3f+ZBwO0l9M7Cmvnm3TBUGWlze44O9nitfd0DuUfhDenpkA9kg7RG9/i47w/9rf3PuxBgAPpPWHVg9RtSAAAAAElFTkSuQmCC\">";
			}
				// The short form of the version URI serves as both the h3 anchor id and the
				// visible "Version:" text.
				sbOperations.append("\n\n<h3 id='" + title + "'>").append("Version: " + title)
				.append("\n"+ secured + "\n").append("</h3>\n");

			// getBlockquote opens a labelled paragraph that is closed here with "</p>"; the same
			// pattern is used for every labelled field.
			sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("URI")).append(operationVersion.getURI());
			sbOperations.append("</p>\n");
			
			// Label is optional; without one, the field is omitted rather than printed empty.
			String label = RDFHtmlSerializerUtils.getLabel(operationVersion, null);
			if(label != null){
				sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Label")).append(label).append("</p>\n");
			}

			//Maturity maybe null
			String maturity = getOperationVersionMaturity(operationVersion,model);
			// A missing maturity (see getOperationVersionMaturity) simply omits the field.
			if(maturity != null){
				sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Maturity")).append(maturity).append("</p>\n");
			}
				
			// Signature tables come after the descriptive fields and before the security section.
			serializeSignature(operationVersion, model, sbOperations);
			String label2 =  "operation version";
			// The security section is written last for each version; the text "operation version"
			// is passed as the wording to use for this kind of entity.
			RDFHtmlSerializerUtils.serializeSecured(operationVersion, label2, sbOperations);

		}
	}


	/**
	 * Serialize the Signature of an Operation 
	 * @param operationVersion
	 * @param model
	 * @param sbOperations
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void serializeSignature(IRDFNamedEntity operationVersion,
			RDFFileRepository model, StringBuilder sbOperations) {
		// The Signature heading is written even when no table follows it.
		sbOperations.append("\n\n<h4>Signature</h4>\n");

	    // Input arguments are keyed by operand order so that they can be sorted; parameters,
	    // returns and implementation rows are kept in statement order.
	    Hashtable<String,String> htInArguments = new Hashtable<String,String>();
		StringBuilder sbParameters = new StringBuilder();
		StringBuilder sbOutArguments = new StringBuilder();
		StringBuilder sbImplementation = new StringBuilder();

		// Follows isCurrentState from the version to a state entity, then reads each of that
		// entity's hasEffectiveContent objects; if any link is absent, only the heading is
		// written.
		IRDFNamedEntity operationCurrentEffectiveValue = RDFHtmlSerializerUtils.getObjectNamedEntity(operationVersion, URI_dslc_isCurrentState, model);
		if(operationCurrentEffectiveValue != null && operationCurrentEffectiveValue.hasPredicate(URI_dslc_hasEffectiveContent)){
			List<IRDFStatement> set = operationCurrentEffectiveValue.getStatements(URI_dslc_hasEffectiveContent);
			for (IRDFStatement statement : set) {
				IRDFResource content = statement.getObject();
				if(content.isURI()){
					IRDFNamedEntity nestedSign = model.getNamedEntity(content.getURI());
					// Content typed as a signature contributes operands and parameters; any other
					// content is treated as an implementation binding.
					if (nestedSign.getTypes().contains(URI_dsbase_OperationSignature))
					{
						if(nestedSign.hasPredicate(URI_dsbase_hasOperand)){
							List<IRDFStatement> inArgSet = nestedSign.getStatements(URI_dsbase_hasOperand);
							for (IRDFStatement arg: inArgSet){
								// Operands are split by their mode into the input map or the
								// returns builder.
								serializeOperandOrParameter(arg.getObject(),true,model,htInArguments,sbOutArguments,sbParameters);
							}
						}
	
						if(nestedSign.hasPredicate(URI_dsbase_hasParameter)){
							List<IRDFStatement> parameterSet = nestedSign.getStatements(URI_dsbase_hasParameter);
							for (IRDFStatement parameter:parameterSet){
								// Parameters ignore mode and always go to the parameters builder.
								serializeOperandOrParameter(parameter.getObject(),false,model,htInArguments,sbOutArguments,sbParameters);
							}
						}
					}else{
						// Only content that has an operationKind adds an implementation row;
						// content with neither the signature type nor this property is skipped.
						if(nestedSign.hasPredicate(URI_dsbase_operationKind)){
							String operationKind = "";
							String synchKind = "";
							// Only the first statement's literal is used; a missing syncKind
							// leaves its cell empty.
							operationKind =  nestedSign.getStatements(URI_dsbase_operationKind).get(0).getObject().getLiteral().getValue();
							if(nestedSign.hasPredicate(URI_dsbase_syncKind))
								synchKind =  nestedSign.getStatements(URI_dsbase_syncKind).get(0).getObject().getLiteral().getValue();

							sbImplementation.append("<tr><td>"+operationKind+"</td><td>"+synchKind+"</td></tr>");
						}
					}
				}
			}

		}
		
		// In Arguments
		if(htInArguments.size() > 0){
			// Sorting compares the order strings as text, so keys "1", "2" and "10" come out as
			// "1", "10", "2".
			Set set = (new TreeMap(htInArguments)).entrySet();
			sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Input Arguments")).append("</p>\n");
			// Six headers, matching the six cells built for each input row in
			// serializeOperandOrParameter.
			RDFHtmlSerializerUtils.createTableHeaders(sbOperations, new String[] {
					"Name (Logical name)", "Type", "Dimension", "Optional", "Default Value", "Description" });
			sbOperations.append("<tbody>");
			
			for (Iterator i = set.iterator(); i.hasNext();) {
				Map.Entry me = (Map.Entry) i.next();				
				sbOperations.append((String) me.getValue());
			}
			sbOperations.append("</tbody></table>\n\n");
		}// inargs
		
		// In Parameters
		if(sbParameters.length() > 0){
			sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Input Parameters")).append("</p>\n");
			// Five headers: parameters have no Optional column.
			RDFHtmlSerializerUtils.createTableHeaders(sbOperations, new String[] {
					"Name (Logical name)", "Type", "Dimension", "Default Value", "Description" });
			sbOperations.append("<tbody>").append(sbParameters).append("</tbody></table>\n\n");
		}// Parameters
		
		// Out Arguments
		if(sbOutArguments.length() > 0){
			sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Returns")).append("</p>\n");
			// Four headers: returns have neither an Optional nor a Default Value column.
			RDFHtmlSerializerUtils.createTableHeaders(sbOperations, new String[] {
					"Name (Logical name)", "Type", "Dimension", "Description" });
			sbOperations.append("<tbody>").append(sbOutArguments).append("</tbody></table>\n\n");
		}// out args

		// Implementation
		if(sbImplementation.length() > 0){
			sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Implementation")).append("</p>\n");
			// Two headers, matching the kind and sync cells of each implementation row.
			RDFHtmlSerializerUtils.createTableHeaders(sbOperations, new String[] {
					"Operation Kind", "Sync Kind" });
			sbOperations.append("<tbody>").append(sbImplementation).append("</tbody></table>\n\n");
		}// ImplementationBinding
	}
	
	/**
	 * Serialize arguments or Parameters pf an operation signature 
	 * @param args
	 * @param isArg
	 * @param model
	 * @param htInArguments
	 * @param sbOutArguments
	 * @param sbParameters
	 */
	private static void serializeOperandOrParameter(IRDFResource args,boolean isArg, 
			RDFFileRepository model, Hashtable<String,String> htInArguments,
			StringBuilder sbOutArguments, StringBuilder sbParameters ) {
		// Non-URI operands or parameters produce no row.
		if(args.isURI()){
			IRDFNamedEntity opParam = model.getNamedEntity(args.getURI());
			// Defaults used when a property is missing: blank cells, and "false" for the Optional
			// column.
			String name = "";
			String type = "";
			String dim = "";
			String isOptional = "false";
			String defaultValue = "";
			String description = "";

			// Each property is read from its first statement only, and only if the predicate
			// exists.
			if(opParam.hasPredicate(URI_dsbase_logicalName))
				name = opParam.getStatements(URI_dsbase_logicalName).get(0).getObject().getLiteral().getValue();
			// The value type is an object URI shown in short form, not a literal.
			if(opParam.hasPredicate(URI_dsbase_valueType))
				type = RDFHtmlSerializerUtils.createPrefixedForm(opParam.getStatements(URI_dsbase_valueType).get(0).getObject().getURI());
			if(opParam.hasPredicate(URI_dsbase_operandDim))
				dim = opParam.getStatements(URI_dsbase_operandDim).get(0).getObject().getLiteral().getValue();

			// A missing comment becomes an empty Description cell instead of the text "null".
			description =  RDFHtmlSerializerUtils.getComment(opParam, null);
			if (description == null) description = "";

			// Arguments are routed by operandMode; without that property an argument produces no
			// row at all.
			if(isArg){
				if(opParam.hasPredicate(URI_dsbase_operandMode)){
					String mode = opParam.getStatements(URI_dsbase_operandMode).get(0).getObject().getLiteral().getValue();
					if(mode != null){
						// The mode is compared in lowercase, so "Input" and "INPUT" both match;
						// modes other than input and output are dropped.
						if(mode.toLowerCase().equals("input")){
							
							if(opParam.hasPredicate(URI_dsbase_isOptional))
								isOptional = opParam.getStatements(URI_dsbase_isOptional).get(0).getObject().getLiteral().getValue();
							if(opParam.hasPredicate(URI_dsbase_defaultValue))
								defaultValue = opParam.getStatements(URI_dsbase_defaultValue).get(0).getObject().getLiteral().getValue();
							
							// An input argument lacking operandOrder is not listed, since the
							// order is its only key.
							String order = null;
							if(opParam.hasPredicate(URI_dsbase_operandOrder))
								order =  opParam.getStatements(URI_dsbase_operandOrder).get(0).getObject().getLiteral().getValue();
							if(order != null ){
								// Two inputs sharing the same order value collide, and the later
								// put replaces the earlier row.
								htInArguments.put(order ,"<tr><td>"+name+"</td><td>"+type+"</td><td>"+dim+"</td><td>"+isOptional+"</td><td>"+defaultValue+"</td><td>"+description+"</td></tr>");
							}
						}else if(mode.toLowerCase().equals("output")){
							// Output rows are appended in statement order and carry no optional or
							// default value.
							sbOutArguments.append("<tr><td>"+name+"</td><td>"+type+"</td><td>"+dim+"</td><td>"+description+"</td></tr>");
						}
					}
				}
			}else{
				// The parameter path reads only the default value on top of the common fields,
				// ignoring mode, optional flag and order.
				if(opParam.hasPredicate(URI_dsbase_defaultValue))
					defaultValue = opParam.getStatements(URI_dsbase_defaultValue).get(0).getObject().getLiteral().getValue();
				sbParameters.append("<tr><td>"+name+"</td><td>"+type+"</td><td>"+dim+"</td><td>"+defaultValue+"</td><td>"+description+"</td></tr>");
			}
		}
	}

	
	/**
	 * Follows three hops: version to local state through isLocalState, then to its content through
	 * hasEffectiveContent, then to a maturity entity through isMaturityState. It returns that
	 * entity's label, or null as soon as any hop is missing.
	 */
	private static String getOperationVersionMaturity(IRDFNamedEntity operationVersion, RDFFileRepository model){
			
			String maturityValue = null;
			IRDFNamedEntity operationLocal = RDFHtmlSerializerUtils.getObjectNamedEntity(operationVersion, URI_dslc_isLocalState,model);
			if(operationLocal != null){
				IRDFNamedEntity OperationEffectiveValue = RDFHtmlSerializerUtils.getObjectNamedEntity(operationLocal, URI_dslc_hasEffectiveContent,model);
				if(OperationEffectiveValue != null){
					IRDFNamedEntity operationMaturity = RDFHtmlSerializerUtils.getObjectNamedEntity(OperationEffectiveValue, URI_dslc_isMaturityState,model);
					if(operationMaturity != null){
						maturityValue =  RDFHtmlSerializerUtils.getLabel(operationMaturity, null);		
					}
				}
			}
			return maturityValue;
		}

	/**
	 * Writes one operation's contents link and h2 block into the two builders and returns the
	 * short form used as the title.
	 */
	private static String serializeOperationHeader(IRDFNamedEntity operation,StringBuilder sbOperations, StringBuilder sbTableOfContents) {
		String title = RDFHtmlSerializerUtils.createPrefixedForm(operation.getURI());
		// The link target comes from registerResourceHREF(title), while the h2 below uses the raw
		// title as its id.
		sbTableOfContents.append("<li><a href='")
		.append(RDFHtmlSerializerUtils.registerResourceHREF(title)).append("'>").append(title)
		.append("</a></li>\n");
		// The h2 carries an inline operation icon ahead of the text "<title> Operation".
		sbOperations.append("\n\n<h2 id='" + title + "'>").append("\n"
				+ "<img class=\"opImg\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAABmJLR0QA/wD/AP+gvaeTAAAQrUlEQVR42u1aeXTUVZb+7qu9si9kD0sAFQhEQcgCKlFIAjTu0O0oOozaznSPnm4dDWjbp0ZHCDCuM31G7emD2tPtCE7bOg6QyBJRsmBkkUUIWxJClkqoVCq1V/3enT9CilQqgSQkQp+Z77+6v3e3r967bwX+j4OudgBDgcnEokJX/ViQUMBSVpzz8XBtqq84qh8Qe43fJJDkd/qImwAMmwBxZSH9sGDFnwwAN1+figfuyMTElFgQkGgy8bDz+IsiQJIqBQCS4oxIiAlDXKQBzFB9pakeM1ybfxFDoGBt1SwS/ABB3ssMhOm1AIAwQ3f4GhVvLVxX9QlJ/v221bl1Q7F9TRfBwpK900DyVTAXAkB8lJHTE6Ioe2oKdBo1LDYXDpxsQX1Lp7Q5PYIAP4M+YJWyuuzZuebB+LgmCCh4ZU8ma1SeL57LOdEjK1pX+RSYNghB6ukTE8TMyUmIMOoGtGHucKDmeDNOnDvPAnReSrmidHXetoCPkoo8RRGndryQ09pb76oTsGzTJlXXqbH7JPF0An0KQa+B5RIwihNjw7ho9iSKjtAP2l5jmw1le09Lu9vDDFoJCScJ/AMz5wDYWLoq9296t7/qBBSsrfopEb+THBeB1g4HSykJADKSo7EoZzLUquA6be1yw2J3we3xw6DTIDEmDEa9JqiN3e3FJ7uPSYvNJQBAp1HLyDCtMFudzCTmfFGcXdPT9qoSsKCkJkpD/pORYbrYFQUzhNvrx4GTreh0uFEwZyJU1B0eA6htaMfeY02BpAIgcGp8JPKmpVFKfERA7PT4ULr3FCYkR2Pq+DHw+hR8sO2g9Euu3vZc9lwQMXCVZwEV+x+T4Hi9VgWn14dwvRZ5mWlBbXyKRGn1SZxq6oAQaGZgo5BUSSpYWMpkBu4419711x+XHw2bPSUVOdPSQACMOg3uueWGgJ1OuxsarZp8Lm9uUUnVbduAcuAq94D5pl1qnU73ayLxgk6jwsI5GSIjOSbwnZnxWUUt1zVbCcBrHrf7hXJTvruvnYINexJIivfBKJozJRW50y6SyAD21zbj68NnmRlOsPxZ6aq8D3q+X/UaAACF66tvISk/12rVEU8snUl0oevvP9GM3QcbAMYrpatzf3UpG8s2bVLZzqR/ToyiZflTkRzXPRysdjfe33YQRHScSFmy9bm5p3rrXRMrwUhneDUD2nGJUYHk/YrE3qNNEozDuZ6cX1/OxublyxUW8hEmclQcaeQeeXS4HlFheimZrX2TB64RArp01iwA+tT48ICs0WyD2+cXBLxqMpEcjJ2yZ+eaWfL7jW02ON2+gDw1PkIQYeait7aELCSuCQKkoFQAiAq7ON+3dtgBAH5Sdg7FlhDYAQa1WR0BWVS4DmBoFFt8Qkj7YcY8ohCSogFAp704Kbk8CgAgxh3TMhRbkrkFAByeiz1Ar1V1+9HJmL7trwkCpCA7AHh9SkCmvRC0RdMVEvSlQFDFAIC+F5keX/cIkqCuvu2vCQKIqBUA7C5vQBYXaQAAaITMG5q17vY9+gBgd3oBQAL6kA3SNUGAx+ncTwSlqd0ekI1PioJKJZgF/d1g7Sw11RiJaGV8pFH2ridNFjsT6FjZs1mOvjrXBAHhal0UM3XUm63cM3/pNGrcODGRwFhYuK5qxWDs+PS+EmZOnjM1JZCX0+1Du9VBEmxbaqox9tUZsYVQ4bqqlQSZ01cuQU1lxbn/OKBeSdVdgngjg6LnTEmlnCmpgah8fgUf7TwqLTaXnwmPlRbn/L4/GxcWQa+AUTw5LQ6LciYFEvP5FezYV4fjDe0golqS8idbV+ft79EdOQJKKrcAWNRXLghtW4tzQ6YfACgqqXiCQW9HGHSyKHui6L2Z6UGX04NPv66V521OAWA7mN5WqcSeMGeYxRFuTZYKLWDQM2BMyUiOxqLsyVCrQzv2sYZ27NpXJ31+6ZeQ+WWr8iqAEdwMESF17JhwXn3vtACpf9hdh6+OtsbNeqdG8+0TN/tClJhKScATEa7TpsRHAAycarKg0+HBzOuSAQARRh1+fPtUUf19Ew6cbLlDUeQCRSqw6W2AvztRg1Yjs6elICsjKfCXSsmoOtqICcnRSI6LwMSUGHx1sAE+RZ5TGazf9oQwgrtBSo0yaIJ6VJRRDQAiwepPBNDYV2Pb6ty6gpLKDU1ttl/t3FeHBnOn7LS7BQB4vApyL+wMNWoV5k1Px+wbUqiuxYqOLjfcHj+MejUSY8OQNiZSqMTFf92vSGytPoHTTVZ8c6wJibHhHGHUktPjE0z8dNlTiz0jSsCsd2o03OGLiQ7XBsmjjN2/JWRKfwQAAFTGEkjXo4dOtyaD0Aji1xm0cO+xc4vtbi9uu3EctOruNYFOo8L16XGXjKXL6UXpN6f4XJuNAHqDGa7WDsfPWi32KAbtLCvO/XPv9iMyC4yxem8FICINwXxGh3Wf1BDTvPmmXf2SXfZslgNMjwP4ceSEsxmlxXlvnI/W3A1g49G6Nvyh9JD8vr4NSmB+6B9en4KaY034j7LvZFO7TRLzc6Wrcn5ZtjrneY/LlcbAUwTxVF+9YRfB+a/vitZ5DU8K8GOSMRYAVtw2AXOnXKx3De0OrPn4cLcjgoUl/qiQsmH7qnkNg/FRsK7qfgF+kxkpBq1GZqTEiLSECExKjYVaJeD0+HDqXAcazJ2ob+mUPr8iiOk7FvLx0uK8vYPx0S8Bi9bsHgOVVre1OCe02zJT4frKnwvQGsmISIk18uxJsZQ1PgbJscYQgxa7B4fqrag5beGT52zEBB+AtyI1/OLmp/NcIb5NVZE+nSp+++rZpwFgmemI1qazPQzCg0S4hRmqBxZkIiE6DIdOm7Fz3xkQ4JLANgAby4pzPu857ho2AYUllRsJeEgC/8lCvvrFc3MPAEDhaxWx5BWbGXx7elyYvCs7TWSOjR6sLzS0O/BZ9VkcPtsJQVTL8N+5rXjecQBYUPL1WBWpniLgCYBOR0xomLl5+XKlt37h2qr7QPzxnXOvw4TkGFQdbUT10XMgxoShXoj0IGRcFq3dM1sSHokP19F5u/dBluKhopKqnZL5XfLDxMTXL56ZiiWzUoVKDG0EjY0Pw98vuQGVtW34cHfdJL+iqixYV/kkMRYTsJwZ6vhIHdpsnhmdp8Y+CuDdIANCngUT7K7uGfXCnl+6Pe7+C+wgEJwBMxWtr96jUVH2Sw9kCb9k7PyuBXuOtUmPTxFCEK/Mz6DZk+OH6y+AOrMd/7KlVjrcPiEE8cyMWFqYlYy0WCNe2nRImm3uDrfWNan8l/nWHp1F66rSJPPZoAQI5m3FuYnDjSOoBxSsr/orZuQW3ZSK6LDuKWz53HH40exU8dURM5JiDJQ1fuDdqcXuwbnzLtjdPoTp1YiP1CMlxtBv2/EJ4XjmzhtE5fF25E9PpNjwi4c19+eNFb/ZejxO59G/COCZHrk5Wt06xuoN6hUS1DSMvAMI9ICCDQfDhHTWajWq5PUrbiKdRjUoAwyg5uR5lO1vlmfPO0Km1bhwncyfkSjmT0sMueS4FNb+6QgazHY/SMnsqROjgUBEKl+nkZlOerwKvfU/x9li91xKDwDg9Pjx5ufH+HfbT6LR4mxlog1EuEsQ5ZKkJQBesDi8339c0YCXNx+WZmvIiXYIPD4F7+88jXqzHUSoFyy0l1W6AgTVgGWbNqlsp9OLifCSXq2mFfPHi5kT+195ub0K1v/5qGzqcBKYXo7UypL+pjWTiUWlofoRAf6NQavWFd8zTSRE93/XV2+249+3n5JtNrcA8J7H7X6y3JRv77fxCKHfMl6wpjJbqOhDZp6w8MYU3JeTHtLm7dJaHDjTwSB6ZKBtam8UrquYA9CXiVEG7YvLMkXf4bC3th3vlZ9mSHQpzD8tW5370XCTGgr6HZRlz+dWC5WSDwSf0/WgtsmGA2c6QMC/DiZ5ACgtztvLkn/eanWJ8iOtId99UkJKJiZe+UMlD1xiL6D4aAoATEwKD/lWfrgVguDySTHgQUd/yPPkvkfA0fJDrSHn/BMTu88CmHFDiOIoYuCyTDQDAMaNCQsSK5Jx5GynlIytO57PPj8UZxcuOD5s7/KI5o7gcpEYbYBWLSQD04di80oxIAFMFA8AkcbgImxz+uDxKYIJ+4blUdI+AGizBc8IRECkQQMCrnyVNQQM3AMkhwGAts/xksvrBwAQuHM4DqWQVgBwePwh33QaFTEQOuZGEZdYmVAn0D3d9UZ4z2sMFsN7mkZIAIDIPq86AMDp8TMRrCEfRhEDEkCEVgCwOIIXRBEGDSIMGkngW4fjkJhuIQCpccEn1IrCsLn8RBKhU8QoYuAeILrHar05+C6BCMgaHyNAuGXh+qrJQ3G21FRjFIQH08cYuWev0YNGixOKlMRE+wdQHxVcYghIBwCcaA65TsPCrCQQkSDmN4byTNWn974oGYlFN6aELMBOttgAAMwIWU2OJvoNvrCk8nEw9qhVQl6XEnpWnxhtQEFWMhFjcaW++tXBkFC4rmolg4qnjo3mm/pZXqfHhXUPLeK3i0oqNiwzHRnVPUAPgv6JwtcqYuGl3wK4NzXWKB9dOEkMtJ2VzHi37AQOnOkAgK0qKX6x5fns2r7tFq3ZPUaqNC+B8bepsUb5zN1ThFHb/2F0l8uH93edwuGGThCwH6Q8MJo7QaAXAReOpCqJkTJ/ehLuzU6Hpp8blt6QzPhsbyPKDjYzSzDAuyXwNYFbAMQB4iYiLmKGftbEWDw8PwOX22YzgPJDLfhT1VnpV6SHiZaUFufsGolk+0Pgr5jnnttYaag2azUiafHMFHG55AFAEOHu7HTkXBdPOw610IEzHbd2uXzze3jVaYScNjZa5GcmYHJy5KACIgC3ZSZi9/dmarW4faR4Dw8rs0EiaAgUlOy5lSC+nDslAStumxCQn2m144uDzUiLM2LxrNRLGrQ5fbC7fTDq1Yg0aCBo4HPDg3Ud2PldC+7ISsL0sTHoabr7SCv++FUdmPF02erc168gv8siJLrCksqPQFi26p5pZHP5sONQKx9v7Ay0y5+ehOV543CJvAaFqto2fFB+hqVkAoD4CL28fUaimJkRi5c3HZIur3LSHK3O7PdOcQQRksbif94zTvGL4yoincIMQeiSjH8D829BYgPAd2emR+Gh/AxEG4deqD1+iU+qzuLLwy1gxmFmXiYELQbRL5g5XSWIFcnEwOKyVblbRyTLS6D/e4G1FS+RoIcZ/IYO8nefFc/rAi687D6d9k+AeE6vUWFBVqLIn54Eo+7yV4yKwqisbcOWb5ukxe4RINqssPrx7atu7gS6X41q9Yb7BfGzzNxcuirvRyOa6QDol4BlpiPaNphluSk/dMcCoGjNnlwI8SYDszWq7kKXNSEaM8bFIKwXGX5F4nCDFYfqO3HgjEU6PH4hCHWSUVy6KnfTQEEtNdUY/9t0s/OKsxsErmgkF5VUFDKJR8G8FID+J/PGYX5mUuD7mVY71n1yBERQmLELRB94XK4PByL2auCKrse3rcorBVDac2Fhcwbn1dn9OgvMdF/pqpxPr8TXaGFErsezXdlNBPitDm+QvOe3FEr9SPgZDYwIASYTSRDMna7gGavzQo8gwhXd3owmRuyJDDMa22ye5Po2R6CuNFtcIMCf68hrLxspRyOMEXwjxM1mq4vW/lfwylUItA72tffVwIgRIAReVxTa0leuMCwj5eP/MQr4XznhBNvyJ/QYAAAAAElFTkSuQmCC\">"
				+ "\n").append(title + " Operation").append("</h2>\n");

		sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("URI"))
		.append(operation.getURI()).append("</p>\n");
		
		String label = RDFHtmlSerializerUtils.getLabel(operation, null);
		if(label != null){
			sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Label"))
			.append(label).append("</p>\n");
		}
		
		// Description appears only when the operation has a comment.
		String comment = RDFHtmlSerializerUtils.getComment(operation, null);
		if(comment != null){
			sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Description"))
			.append(comment).append("</p>\n");
		}
		
		// Each rdf:type object is shortened and followed by ", ", for example "a:X, b:Y, ".
		String types = "";
		List<IRDFStatement> set = operation.getStatements(RDFVocabulary.type.getLongForm());
		for(IRDFStatement st : set){
			types += RDFHtmlSerializerUtils.createPrefixedForm(st.getObject().getURI()) + ", ";
		}	
		// Cutting at the last comma drops the trailing separator, turning "a:X, b:Y, " into "a:X,
		// b:Y".
		String cleanTypes = types.substring(0, types.lastIndexOf(","));
		sbOperations.append(RDFHtmlSerializerUtils.getBlockquote("Type")).append(cleanTypes)
		.append("</p>\n");
		
		return title;
	}
	
	/**
	 * Create page Header
	 * @param sbPage
	 */
	private static void serializeDocHeader(StringBuilder sbPage) {
		// The common header comes first, then the operations CSS; the style element is closed only
		// after both, so the CSS text is expected to end inside it.
		sbPage.append(RDFHtmlSerializerUtils.getDSHeader());
		sbPage.append(RDFHtmlSerializerUtils.getOperationsCSSHeader());
		sbPage.append("\n</style>");
		// The stylesheet is referenced by a relative path three directories above the page, so the
		// page depends on where it is saved.
		sbPage.append("\n<link rel=\"stylesheet\" type=\"text/css\" href=\"../../../caav5.css\" />\r\n");
	}
	///////// End Serialization functions


}
