package com.lanvebex.ontologyitf.exception;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A finding on an ontology or vocabulary, with its severity, code, file and line. An aggregate
 * (built with a severity only) collects the findings of a file and, by file name, those of its
 * fragments.
 */
public class OntException extends Exception {

	private static final long serialVersionUID = 1L;

	public enum SEVERITY { error, warning, info }

	public enum RDF_ERROR_CODE {
		RDF_ACCESS_DENIED, RDF_ERR_DELETE_RESOURCE, RDF_ERR_DSBASE_INCOMPATIBLE_VALUE,
		RDF_ERR_DUPLICATE_PREFIX, RDF_ERR_DUPLICATE_URI, RDF_ERR_FED_INCOMPATIBLE_RANGE,
		RDF_ERR_FED_MISSING_RANGE, RDF_ERR_FED_OPERATOR_INCOMPATIBLE_RANGE,
		RDF_ERR_INCONSISTENT_CLASS_HIERARCHY, RDF_ERR_INCONSISTENT_LITERAL_DATATYPE,
		RDF_ERR_INCONSISTENT_OBJECT, RDF_ERR_INCONSISTENT_PREDICATE, RDF_ERR_INCONSISTENT_SUBJECT,
		RDF_ERR_INCONSISTENT_TYPE_DECLARATION, RDF_ERR_INVALID_LITERAL_LANG, RDF_ERR_INVALID_URI,
		RDF_ERR_MALFORMED_RESTRICTION, RDF_ERR_MISSING_DEPENDENCY, RDF_ERR_MISSING_ISDEFINEDBY,
		RDF_ERR_MISSING_ONTOLOGY_DECLARATION, RDF_ERR_MISSING_PREFIX,
		RDF_ERR_UNEXPECTED_ONTOLOGY_DECLARATION, RDF_ERR_UNFOUND_FRAGMENT, RDF_ERR_UNFOUND_RESOURCE,
		RDF_INFO_ISDEFINEDBY, RDF_MISSING_UPGRADE, RDF_MISSING_VERSIONINFO,
		RDF_UNAUTHORIZED_SUPER_PROTECTED_PROPERTY, RDF_WRN_DEPRECATED_RESOURCE,
		RDF_WRN_LEADING_DIGIT_IN_LOCAL_NAME, RDF_WRN_MISSING_PREQ, RDF_WRN_RECOMMENDED_PROPERTY_RANGE
	}

	protected String fileName;
	protected RDF_ERROR_CODE errorCode;
	protected SEVERITY severity = SEVERITY.error;
	/** 0 when no line applies. */
	protected int line;
	protected List<Integer> lines;
	private List<OntException> innerExceptions = new ArrayList<OntException>();
	private Map<String, OntException> fragmentExceptions = new LinkedHashMap<String, OntException>();

	public OntException() {
		super();
	}

	public OntException(String message) {
		super(message);
	}

	public OntException(Throwable cause) {
		super(cause.getMessage(), cause);
	}

	/**
	 * Creates an empty aggregate of the given severity.
	 */
	public OntException(SEVERITY severity) {
		super();
		this.severity = severity;
	}

	public OntException(String message, int line) {
		super(message);
		this.line = line;
	}

	public OntException(String message, SEVERITY severity, int line) {
		this(message, line);
		this.severity = severity;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public List<Integer> getLines() {
		return lines;
	}

	public RDF_ERROR_CODE getErrorCode() {
		return errorCode;
	}

	public SEVERITY getSeverity() {
		return severity;
	}

	public void setSeverity(SEVERITY severity) {
		this.severity = severity;
	}

	public boolean isError() {
		return severity == SEVERITY.error;
	}

	public boolean isWarning() {
		return severity == SEVERITY.warning;
	}

	/**
	 * Adds a finding once; an aggregate is merged into this one rather than nested.
	 */
	public void addInnerException(OntException e) {
		if (e == null || e == this || innerExceptions.contains(e))
			return;
		if (e.containsInnerExceptions()) {
			for (OntException inner : e.innerExceptions)
				addInnerException(inner);
			for (Map.Entry<String, OntException> fragment : e.fragmentExceptions.entrySet())
				addFragmentException(fragment.getKey(), fragment.getValue());
		} else {
			innerExceptions.add(e);
		}
	}

	public List<OntException> getInnerExceptions() {
		return innerExceptions;
	}

	/**
	 * Files a finding under the aggregate of the named fragment, which collects all of them.
	 */
	public void addFragmentException(String fragmentFileName, OntException e) {
		OntException fragment = fragmentExceptions.get(fragmentFileName);
		if (fragment == null) {
			fragment = new OntException(SEVERITY.warning);
			fragment.setFileName(fragmentFileName);
			fragmentExceptions.put(fragmentFileName, fragment);
		}
		fragment.addInnerException(e);
	}

	public Map<String, OntException> getFragmentExceptions() {
		return fragmentExceptions;
	}

	public boolean containsInnerExceptions() {
		return !innerExceptions.isEmpty() || !fragmentExceptions.isEmpty();
	}

	/**
	 * A finding answers whether it is an error; an aggregate whether any of its findings is one.
	 */
	public boolean containsErrors() {
		if (!containsInnerExceptions())
			return isError();
		for (OntException e : innerExceptions)
			if (e.containsErrors())
				return true;
		for (OntException e : fragmentExceptions.values())
			if (e.containsErrors())
				return true;
		return false;
	}

	/**
	 * Returns the inner findings sorted by line.
	 */
	public ArrayList<OntException> getSortedExceptions() {
		ArrayList<OntException> sorted = new ArrayList<OntException>(innerExceptions);
		sorted.sort(Comparator.comparingInt(OntException::getLine));
		return sorted;
	}

}
