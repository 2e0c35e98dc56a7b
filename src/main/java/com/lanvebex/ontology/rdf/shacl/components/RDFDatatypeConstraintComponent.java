package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.impl.RDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;

/**
 * Implementation of {@link IRDFConstraintComponent} for implementing a datatype constraint
 */
public class RDFDatatypeConstraintComponent extends ARDFConstraintComponent implements IRDFConstraintComponent {

	private IRDFURI datatypeConstraint;
	/**
	 * Untyped literals are treated as having this type. The value is built once and shared by all
	 * instances.
	 */
	private static final IRDFURI xsdStringURI = new RDFURI("xsd", "http://www.w3.org/2001/XMLSchema#", "string");

	/**
	 * Constructor
	 * @param datatypeConstraint the datatypeConstraint
	 */
	public RDFDatatypeConstraintComponent(IRDFURI datatypeConstraint) {
		super();
		this.datatypeConstraint = datatypeConstraint;
	}

	@Override
	public void validate(IRDFShape sourceShape, IRDFResource value, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		if (!conforms(value)) {
			// Node shapes have no path; the message then refers to the value itself.
			String message = (path != null ? path.getPrefixedForm() : "Value") + " expects a literal of datatype " + datatypeConstraint.getPrefixedForm();
			createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.DatatypeConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
		}
	}

	@Override
	public boolean conforms(IRDFResource value) {
		// URIs and blank nodes never conform, whatever the constraint.
		if (!value.isLiteral()) {
			return false;
		}
		IRDFURI datatypeURI = value.getLiteral().getType();
		if (datatypeURI == null) {
			// if datatypeURI is null, the type of the literal is considered xsd:string
			datatypeURI = xsdStringURI;
		}
		// Matching is by equals on the URI alone, with no datatype hierarchy. For example, an
		// xsd:int literal does not satisfy xsd:integer.
		return value.isLiteral() && datatypeConstraint.equals(datatypeURI);
	}


}
