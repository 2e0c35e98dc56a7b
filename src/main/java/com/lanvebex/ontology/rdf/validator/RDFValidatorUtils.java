/*
 * Static helpers that read annotation statements from RDF entities: a deprecation flag, version
 * info, the version recorded for a depended-on vocabulary, and whether an entity belongs to a
 * defining URI. Each helper fetches statements by predicate long form and inspects their object
 * resources, treating a null list as no match. The version lookups share getLiteralValue, which
 * reads only the first statement.
 */
package com.lanvebex.ontology.rdf.validator;

import com.lanvebex.ontology.rdf.impl.RDFBNode;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;

import java.util.List;

public abstract class RDFValidatorUtils {

	/**
	 * Is this entity deprecated ?
	 * 
	 * @param entity
	 * @return yes/no
	 */
	public static boolean isDeprecated(IRDFNamedEntity entity) {

		// deprecated
		List<IRDFStatement> statements = entity.getStatements(OWLVocabulary.deprecated.getLongForm());
		if (statements != null) {
			for (IRDFStatement statement : statements) {
				IRDFResource object = statement.getObject();
				// Only literal objects count, and the text is compared case-insensitively, so
				// "TRUE" matches but "1" does not; the first match returns.
				if (object.isLiteral() && object.getLiteral().getValue().toLowerCase().equals("true")) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Get owl version info
	 * 
	 * @param entity or null
	 * @return owl version info
	 */
	public static String getVersionInfo(IRDFNamedEntity entity) {
		// A null entity yields null without any statement lookup.
		return (null != entity && null != entity) ? getLiteralValue(entity, OWLVocabulary.versionInfo.getLongForm()) : null;
	}

	/**
	 * Get dependsOn - versionInfo from dependsOn blank node
	 * 
	 * @param entity
	 * @param vocabulary uri string or null
	 * @return version info or null
	 */
	public static String getDependsOnVersionInfo(IRDFNamedEntity entity, String vocabulary) {
		List<IRDFStatement> statements = entity.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/dependsOn");
		if (statements != null) {
			for (IRDFStatement statement : statements) {
				// Only blank-node objects are examined; such a node carries both the vocabulary
				// URI and its own versionInfo.
				if (statement.getObject() instanceof RDFBNode) {
					RDFBNode dependsOnBlankNode = (RDFBNode) statement.getObject();
					List<IRDFStatement> statements2 = dependsOnBlankNode
							.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/vocabulary");
					if (statements2 != null && !statements2.isEmpty()) {
						// Only the first vocabulary statement per node is compared; a null
						// vocabulary never equals a string, so the method then returns null.
						IRDFResource object = statements2.get(0).getObject();
						if (object.isURI() && object.getURI().toString().equals(vocabulary)) {
							return getLiteralValue(dependsOnBlankNode,
									OWLVocabulary.versionInfo.getLongForm());
						}
					}
				}
			}
		}
		return null;
	}

	private static String getLiteralValue(IRDFEntity entity, String predicate) {
		List<IRDFStatement> statements = entity.getStatements(predicate);
		if (statements != null && !statements.isEmpty()) {
			// A non-literal first object yields null rather than searching later statements.
			IRDFResource versionNode = statements.get(0).getObject();
			if (versionNode instanceof IRDFLiteral) {
				return ((IRDFLiteral) versionNode).getValue();
			}
		}
		return null;
	}

	/**
	 * Is this entity defined by this URI?
	 * 
	 * @param entity
	 * @param definedBy or null
	 * @return yes/no
	 */
	public static boolean isDefinedBy(final IRDFNamedEntity entity, final IRDFURI definedBy) {

		if (definedBy == null) {
			// With no defining URI, any entity with a non-negative line number counts as defined.
			return entity.getLine() >= 0;
		}

		// Plain prefix test: entity urn:ex#Thing with definedBy urn:ex returns true.
		if (entity.getURI().toString().startsWith(definedBy.toString())) {
			return true;
		}

		List<IRDFStatement> statements = entity.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/isDefinedBy");
		// The kernel predicate takes precedence; rdfs:isDefinedBy is consulted only when it is
		// absent or empty.
		if (statements == null || statements.isEmpty()) {
			statements = entity.getStatements(RDFSVocabulary.isDefinedBy.getLongForm());
		}

		if (statements != null && !statements.isEmpty()) {
			for (IRDFStatement statement : statements) {
				IRDFResource object = statement.getObject();
				if (object.isURI()) {
					if (definedBy.equals(object.getURI())) {
						return true;
					}
				}
			}
		}

		return false;
	}

}
