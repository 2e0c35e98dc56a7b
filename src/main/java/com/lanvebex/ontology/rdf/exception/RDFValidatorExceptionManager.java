/*
 * Gathers the problems found while validating RDF vocabularies into one shared root OntException.
 * Each reporting method builds or takes a message, wraps it in an OntStructuralError or
 * OntCompatibilityError with a severity and error code, and passes it to addException. The throw*
 * methods, error and errorInconsistentSubClassOf also throw that same error after recording it,
 * which ends the caller's current check. addException files each error under the root, either as
 * an inner exception or under its fragment file, by comparing file names with the vocabulary file
 * name. setVocabularyFileName should therefore be called before reporting starts, and getException
 * returns the accumulated root.
 */
package com.lanvebex.ontology.rdf.exception;

import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationResult;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntException.RDF_ERROR_CODE;
import com.lanvebex.ontologyitf.exception.OntException.SEVERITY;
import com.lanvebex.ontologyitf.exception.OntStructuralError;

public class RDFValidatorExceptionManager {
	
	/**
	 * Name of the main vocabulary file. Errors from any other non-null file name are filed as
	 * fragment exceptions; while this stays null, every error that carries a file name counts as a
	 * fragment one, because equals(null) is false.
	 */
	private String vocabFileName = null;
	
	/**
	 * Root exception that every reporting method feeds through addException and that getException
	 * hands out.
	 */
	private OntException ontException;
	
	public RDFValidatorExceptionManager() {
		// Starts from an empty root created with warning severity, to which later problems are
		// attached.
		ontException = new OntException(SEVERITY.warning);
	}
	
	public RDFValidatorExceptionManager(OntException exception) {
		// New problems are attached to the supplied exception instead of a fresh root.
		ontException = exception;
	}
	
	public void setVocabularyFileName(String name) {
		// addException reads this at each call, so errors added before it is set are not moved
		// afterwards.
		vocabFileName = name;
	}
	
	public void errorFragmentDefinedWithOwlOntology(String erroneousFileName, int line) {
		addException(new OntStructuralError("Unexpected owl:Ontology declaration in a fragment file", SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_UNEXPECTED_ONTOLOGY_DECLARATION));
	}
	
	public void errorInconsistentSubClassOf(IRDFNamedEntity concept, String description, String erroneousFileName, int line) throws OntStructuralError {
		// Records the error before throwing it, so it stays in the root even if the caller
		// swallows the throw; the entity's prefixed URI and type strings are stored on it, and a
		// null concept fails with a NullPointerException.
		OntStructuralError e = new OntStructuralError(
				description, SEVERITY.error, erroneousFileName, line, RDF_ERROR_CODE.RDF_ERR_INCONSISTENT_CLASS_HIERARCHY, concept.getURI().getPrefixedForm(), getEntityTypes(concept));
		addException(e);
		throw e;
	}
	
	public void error(IRDFNamedEntity concept, String description, String erroneousFileName, int line, RDF_ERROR_CODE errorCode) throws OntStructuralError {
		// Same record-then-throw pattern as errorInconsistentSubClassOf, with the error code
		// chosen by the caller.
		OntStructuralError e = new OntStructuralError(
				description, SEVERITY.error, erroneousFileName, line, errorCode, concept.getURI().getPrefixedForm(), getEntityTypes(concept));
		addException(e);
		throw e;
	}
	
	public void throwPredicateRangeViolation(IRDFNamedEntity subject, String erroneousFileName, String predicateName, String value,
			String expectedType, int line) throws OntStructuralError {
		String expectingMsg = "";
		// A null expectedType leaves out the suffix: value "42" and predicate "ex:p" give "42 is
		// not in range for ex:p", and expectedType "xsd:string" adds ". Expecting a xsd:string".
		if (expectedType!=null) {
			expectingMsg = ". Expecting a " + expectedType;
		}
		String msg = value + " is not in range for " + predicateName + expectingMsg;
		OntStructuralError e = new OntStructuralError(
				msg, SEVERITY.error, erroneousFileName, line, RDF_ERROR_CODE.RDF_ERR_INCONSISTENT_OBJECT, subject.getURI().getPrefixedForm(), getEntityTypes(subject));
		addException(e);
		throw e;
	}
	
	public void throwMissingElementException(IRDFNamedEntity subject, String erroneousFileName, String element, String msg, int line, RDF_ERROR_CODE errorCode) throws OntStructuralError {
		// The parameter is reassigned, so msg must name the place: element "rdfs:label" and msg
		// "ex:Foo" give "rdfs:label is missing in ex:Foo".
		msg = element + " is missing in " + msg;
		OntStructuralError e = new OntStructuralError(
				msg, OntException.SEVERITY.error, erroneousFileName, line, errorCode, subject.getURI().getPrefixedForm(), getEntityTypes(subject));
		addException(e);
		throw e;
	}
	
	public void throwElementNotFoundInItsVocab(String uri, String vocabName, String erroneousFileName, int line, SEVERITY severity) throws OntStructuralError {
		// The error is thrown whatever severity the caller passes, even warning, and carries no
		// entity URI or types because only the raw URI string is known here.
		String msg = "\"" + uri + "\" is not defined by " + vocabName + " Vocabulary";
		OntStructuralError e = new OntStructuralError(
				msg, severity, erroneousFileName, line, RDF_ERROR_CODE.RDF_ERR_UNFOUND_RESOURCE);
		addException(e);
		throw e;
	}
	
	public void warningRangeDefinitionMissing(IRDFNamedEntity property, String erroneousFileName, String propertyName, int line) {
		// Only recorded, never thrown, so validation of the property goes on.
		String errorDescription = "rdfs:range definition is recommended for the data property " + propertyName;
		addException(new OntStructuralError(errorDescription, SEVERITY.warning, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_WRN_RECOMMENDED_PROPERTY_RANGE, property.getURI().getPrefixedForm(), getEntityTypes(property)));
	}

	public void errorInvalidLiteralLan(String lang, String erroneousFileName, int line) {
		String errorDescription = "Invalid literal language tag (@" + lang + ")";
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_INVALID_LITERAL_LANG));
	}
	
	public void unexpectedIsDefinedBy(IRDFNamedEntity subject, String entityName, String expectedValue, String predicateName, String erroneousFileName, int line) {
		// Builds the message from the predicate name and the expected value, and records it
		// without throwing.
		String errorDescription = "Unexpected value of " + predicateName + " (expected " + expectedValue + ")";
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_INFO_ISDEFINEDBY, subject.getURI().getPrefixedForm(), getEntityTypes(subject)));
	}	
	
	public void missingIsDefinedBy(IRDFNamedEntity subject, String propertyName, String erroneousFileName, int line) {
		// The property name is the only variable part; the rest of the text is fixed.
		String errorDescription = "Missing dskern:isDefinedBy on " + propertyName + 
				", defined as a dskern:ProtectedProperty";
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_MISSING_ISDEFINEDBY, subject.getURI().getPrefixedForm(), getEntityTypes(subject)));
	}
	
	public void unauthorizedSuperProtectedProperty(IRDFNamedEntity subject, String propertyName, String superPropertyName, String erroneousFileName, int line) {
		// Recorded without throwing; the message names both the sub-property and the protected
		// super-property.
		String errorDescription = propertyName + " cannot be subPropertyOf of a protected property (" + superPropertyName + ") defined in another vocabulary";
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_UNAUTHORIZED_SUPER_PROTECTED_PROPERTY, subject.getURI().getPrefixedForm(), getEntityTypes(subject)));
	}

	public void warningCharacteristicDefinition(String characteristicName, String erroneousFileName, int line) {
		// Recorded at warning severity and not thrown.
		String errorDescription = characteristicName + " should be defined as \"rdf:type dsbase:CharacteristicProperty\", "
				+ "instead of \"rdfs:subPropertyOf dsbase:hasCharacteristic\"";
		addException(new OntStructuralError(errorDescription, SEVERITY.warning, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_WRN_DEPRECATED_RESOURCE));
	}
	
	public void warningRemoveSubPropertyOfCharacteristic(String characteristicName, String erroneousFileName, int line) {
		String errorDescription = characteristicName + " should no more be defined as \"rdfs:subPropertyOf dsbase:hasCharacteristic\"";
		addException(new OntStructuralError(errorDescription, SEVERITY.warning, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_WRN_DEPRECATED_RESOURCE));
	}
	
	public void errorDsbaseUserCharacteristic(String erroneousFileName, int line) {
		String errorDescription = "dsbase:isManagedByUser triple should not be defined here";
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_WRN_DEPRECATED_RESOURCE));
	}
	
	public void warningDeprecatedResourceUsed(String deprecatedResourceURI, String suggestedResourceURI, String erroneousFileName, int line) {
		String errorDescription = deprecatedResourceURI + " is deprecated and should not be used anymore";
		// A null suggestion leaves the message ending at "anymore"; otherwise ". Use <uri>
		// instead" is appended.
		if (null!=suggestedResourceURI) {
			errorDescription += ". Use " + suggestedResourceURI + " instead";
		}
		addException(new OntStructuralError(errorDescription, SEVERITY.warning, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_WRN_DEPRECATED_RESOURCE));
	}
	
	public void errorMissingOwlOntology(String erroneousFileName) {
		String errorDescription = "owl:Ontology declaration is missing; Compatibility check cannot be performed";
		addException(new OntCompatibilityError(errorDescription, erroneousFileName, 0, RDF_ERROR_CODE.RDF_ERR_MISSING_ONTOLOGY_DECLARATION));
	}

	public void errorMissingVersionInfo(String erroneousFileName, String vocabName, int line, String additionalComment) {
		// additionalComment is appended with no separator, so callers pass "" for none; a null
		// would show up as the text "null".
		String errorDescription = OWLVocabulary.versionInfo.getShortForm() + " is missing on " + vocabName + " vocabulary" + additionalComment;
		addException(new OntCompatibilityError(errorDescription, erroneousFileName, line, RDF_ERROR_CODE.RDF_MISSING_VERSIONINFO));
	}
	
	public void errorMissingUpgradeFunction(String erroneousFileName, String vocabName, int line) {
		String errorDescription = "UPGRADE function is missing on " + vocabName + " vocabulary (c.f. dskern:upgrade)";
		addException(new OntCompatibilityError(errorDescription, erroneousFileName, line, RDF_ERROR_CODE.RDF_MISSING_UPGRADE));
	}
	
	public void errorMissingDependency(String erroneousFileName, String detail, int line) {
		addException(new OntStructuralError(detail, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_MISSING_DEPENDENCY));
	}
	
	public void infoMissingVersionInfo(String erroneousFileName, String vocabName, int line) {
		String errorDescription = "Recommended to specify " + OWLVocabulary.versionInfo.getShortForm() + " for " + vocabName + " vocabulary";
		// Same error code as errorMissingVersionInfo, but built through the constructor that takes
		// a severity, here info.
		addException(new OntCompatibilityError(errorDescription, SEVERITY.info, erroneousFileName, line, RDF_ERROR_CODE.RDF_MISSING_VERSIONINFO));
	}
	
	public void throwAccessDeniedException(String detail, String erroneousFileName, int line) throws OntStructuralError {
		// The caller's detail text is used as the message unchanged; the error is recorded, then
		// thrown.
		OntStructuralError e = new OntStructuralError(
				detail, OntException.SEVERITY.error, erroneousFileName, line, RDF_ERROR_CODE.RDF_ACCESS_DENIED);
		addException(e);
		throw e;
	}
	
	public void errorFtsMissingRange(String computeName, String targetPropertyName, String erroneousFileName, int line) {
		// Recorded at warning severity and not thrown, even though the method name and the message
		// speak of an error.
		String errorDescription = "rdfs:range should be defined on " + computeName + ", since it is mapped to a 6W property (" + targetPropertyName + ")"
				+ " -> ERROR SOON, please fix!";
		addException(new OntStructuralError(errorDescription, SEVERITY.warning, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_FED_MISSING_RANGE));
	}
	
	public void errorFtsIncompatibleRange(String computeName, String rangeName, String sourceDescription, String sourceRange, String erroneousFileName, int line) {
		String range = "";
		// A null rangeName drops the parenthesised range after computeName; sourceRange is always
		// printed.
		if (rangeName!=null) {
			range = " (" + rangeName + ")";
		}
		String errorDescription = computeName + " range definition" + range + " is incompatible with " + sourceDescription + " range (" + sourceRange + ")"
				+ " -> ERROR SOON, please fix!";
		addException(new OntStructuralError(errorDescription, SEVERITY.warning, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_FED_INCOMPATIBLE_RANGE));
	}
	
	public void errorFtsOperatorIncompatibleRange(String operatorName, String sourceName, String computeRange, String erroneousFileName, int line) {
		// Recorded at warning severity like the other Fts checks.
		String errorDescription = "Computed field operator (" + operatorName + ") is incompatible with " + sourceName + " range (" + computeRange + ")"
				+ " -> ERROR SOON, please fix!";
		addException(new OntStructuralError(errorDescription, SEVERITY.warning, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_FED_OPERATOR_INCOMPATIBLE_RANGE));
	}
	
	public void errorFtsFlatteningFieldIncompatibleElementRange(String elementName, String erroneousFileName, int line) {
		// Shares the incompatible-range code used by errorFtsIncompatibleRange.
		String errorDescription = "Flattening field path element (" + elementName + ") should have a range (different from rdfs:Resource)"
				+ " -> ERROR SOON, please fix!";
		addException(new OntStructuralError(errorDescription, SEVERITY.warning, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_FED_INCOMPATIBLE_RANGE));
	}
	
	public void errorInvalidJsonArray(String datatype, String value, String erroneousFileName, int line) {
		int maxLength = 80;
		// Long literals are cut to keep the message short: a 100-character value becomes its first
		// 80 characters plus "...", 83 in all; a null value throws a NullPointerException here.
		if (value.length()>maxLength) {
			value = value.substring(0, maxLength) + "...";
		}
		String errorDescription = "Invalid JSON array: '" + value + "'^^" + datatype;
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_DSBASE_INCOMPATIBLE_VALUE));
	}
	
	public void errorArrayObjectInVector(String literal, String erroneousFileName, int line) {
		int maxLength = 50;
		// Same truncation as errorInvalidJsonArray but at 50 characters, so a 60-character literal
		// shows 50 characters plus "...".
		if (literal.length()>maxLength) {
			literal = literal.substring(0, maxLength) + "...";
		}
		String errorDescription = "Expected an array of simple values, found: '" + literal + "'^^dsbase:Vector";
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_DSBASE_INCOMPATIBLE_VALUE));
	}
	
	public void errorMatrixExpectedArrayOfArray(String literal, String erroneousFileName, int line) {
		int maxLength = 50;
		// Truncates at 50 characters like errorArrayObjectInVector.
		if (literal.length()>maxLength) {
			literal = literal.substring(0, maxLength) + "...";
		}
		String errorDescription = "Expected an array-of-arrays of simple values, found: '" + literal + "'^^dsbase:Matrix";
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_DSBASE_INCOMPATIBLE_VALUE));
	}
	
	public void errorMatrixDifferentArraysSizez(String literal, String erroneousFileName, int line) {
		int maxLength = 50;
		// Truncates at 50 characters before quoting the literal.
		if (literal.length()>maxLength) {
			literal = literal.substring(0, maxLength) + "...";
		}
		String errorDescription = "Internal arrays should be of the same size: '" + literal + "'^^dsbase:Matrix";
		addException(new OntStructuralError(errorDescription, SEVERITY.error, erroneousFileName, line,
				RDF_ERROR_CODE.RDF_ERR_DSBASE_INCOMPATIBLE_VALUE));
	}
	
	///////////////////// Management of the single OntException to manage ////////////////
	
	public void addException(OntException oe) {
		// Errors with a file name different from vocabFileName go under that fragment file, others
		// go to the root: with vocabFileName "main.ttl", an error from "part.ttl" is a fragment
		// exception, while one from "main.ttl" or with no file name is an inner exception.
		if ( (oe.getFileName()!=null) && !oe.getFileName().equals(vocabFileName) ) {
			// Exception occurring in fragment files
			ontException.addFragmentException(oe.getFileName(), oe);
		} else {
			// Exception occurring in vocabulary
			ontException.addInnerException(oe);
		}
	}
	
	public OntException getException() {
		// Returns the root object itself, so errors added later show up in the reference already
		// returned.
		return ontException;
	}
	
	public void addShaclValidationReport(IRDFValidationReport report) {
		// Each validation result becomes one recorded error and nothing is thrown; a report with
		// no results adds nothing.
		for (IRDFValidationResult result : report.getResults()) {
			// Only Warning and Info are mapped down; any other result severity is reported as an
			// error.
			SEVERITY severity = SEVERITY.error;
			if (result.getResultSeverity().equals(IRDFValidationResult.SEVERITY.Warning)) {
				severity = SEVERITY.warning;
			} else if (result.getResultSeverity().equals(IRDFValidationResult.SEVERITY.Info)) {
				severity = SEVERITY.info;
			}
			// Optional parts are appended in order: generated text "Value missing", result message
			// "min 1" and shape ex:S give "Value missing (min 1) (cf. ex:S)".
			String message = result.getGeneratedMessage();
			if (result.getResultMessage()!=null) {
				message += " (" + result.getResultMessage() + ")";
			}
			if (result.getSourceShape()!=null) {
				message += " (cf. " + result.getSourceShape().getPrefixedForm() + ")";
			}
			addException(new OntStructuralError(message, severity, result.getErroneousFileName(), result.getLine(),
					RDF_ERROR_CODE.RDF_WRN_DEPRECATED_RESOURCE));
		}
	}
	
	///////////////////// Utility methods //////////////////////////////////////
		
	private String[] getEntityTypes(IRDFNamedEntity entity) {
		// Converts each type with toString, in the order the type collection yields them; an
		// entity with no types gives an empty array.
		return entity.getTypes().stream()
				.map(type -> type.toString())
				.toArray(String[]::new);
	}
	
}
