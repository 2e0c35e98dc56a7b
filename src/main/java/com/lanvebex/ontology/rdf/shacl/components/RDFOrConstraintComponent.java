/*
 * Accepts a value node when it conforms to at least one of the shapes added through addShape. Each
 * test is delegated to RDFShaclValidator.conformsToShape, using the shared repository. A failing
 * value gives one result whose message names only the value, whatever the path. Lists are handled
 * value by value through the inherited methods.
 */
package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.rdf.shacl.validator.RDFShaclValidator;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link IRDFConstraintComponent} for PropertyConstraint enforcing that the value node
 * conforms to at least one shapes
 */
public class RDFOrConstraintComponent extends ARDFConstraintComponent implements IRDFConstraintComponent {

	/**
	 * Alternative shapes, kept in insertion order. If none are added, no value conforms.
	 */
	private List<IRDFShape> shapes;
	private RDFFileRepository rdfRepository;

	/**
	 * Constructor
	 * @param fr the RDFFileRepository
	 */
	public RDFOrConstraintComponent(RDFFileRepository fr) {
		this.rdfRepository = fr;
		shapes = new ArrayList<IRDFShape>();
	}

	public void addShape(IRDFShape shape) {
		shapes.add(shape);
	}

	@Override
	public void validate(IRDFShape sourceShape, IRDFResource value, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		if (!conforms(value)) {
			String message = toString(value) + " does not conform to the shape";
			createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.OrConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
		}
	}

	@Override
	public boolean conforms(IRDFResource value) {
		// Stops at the first shape that accepts the value, so later shapes are not evaluated for
		// it.
		for (IRDFShape shape : shapes) {
			if (RDFShaclValidator.conformsToShape(shape, value, rdfRepository)) {
				return true;
			}
		}
		return false;
	}
}
