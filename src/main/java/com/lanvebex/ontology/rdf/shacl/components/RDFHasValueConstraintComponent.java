/*
 * Enforces that a specific resource appears among a focus node's values. For a value list,
 * validatePropertyValueNodes and conforms(List) pass when any statement object equals the
 * authorized resource, and a null or empty list also passes. validate and conforms(IRDFResource)
 * instead require the single value itself to equal it. RDFVocabularyComparator.equalResources
 * decides equality throughout.
 */
package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.comparator.RDFVocabularyComparator;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;

import java.util.List;

/**
 * Implementation of {@link IRDFConstraintComponent} for PropertyConstraint enforcing that the specified
 * authorizedResource must be in the path values or base on which the path is established
 */
public class RDFHasValueConstraintComponent extends ARDFConstraintComponent implements IRDFConstraintComponent {

	/**
	 * The resource that must be present, set once in the constructor.
	 */
	private IRDFResource authorizedResource;

	/**
	 * Constructor
	 */
	public RDFHasValueConstraintComponent(IRDFResource authorizedRes) {
		this.authorizedResource = authorizedRes;
	}

	@Override
	public void validate(IRDFShape sourceShape, IRDFResource value, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		if (!conforms(value)) {
			String message = null;
			// generates a Validation error for HasValue Constraint
			if (path != null) {
				message = toString(value) + " is not an authorized value of " + path.getPrefixedForm();
			} else {
				// Without a path the value is checked as a node, so only the value is named.
				message = toString(value) + " is not expected";
			}
			createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.HasValueConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
		}
	}

	@Override
	public void validatePropertyValueNodes(IRDFShape sourceShape, List<IRDFStatement> values, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		// A null or empty value list reports nothing, matching conforms(List) below.
		if (values != null && !values.isEmpty()) {
			boolean isContained = false;
			for (IRDFStatement stat : values) {
				if (RDFVocabularyComparator.equalResources(stat.getObject(), authorizedResource)) {
					isContained = true;
					// One match is enough, so the scan stops at the first equal object.
					break;
				}
			}
			if (!isContained) {
				// generates a Validation error for HasValue constraint
				String message = path.getPrefixedForm() + " should have at least one value equal to \"" + toString(authorizedResource) + "\"";
				// Reports once for the whole list with no sh:value, because the failure concerns
				// the list rather than any single value. path is dereferenced above without a null
				// check, so a property path is expected here.
				createValidationResult(focusNode, path, null, sourceShapeURI, SHACLVocabulary.HasValueConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
			}
		}
	}

	@Override
	public boolean conforms(IRDFResource value) {
		return RDFVocabularyComparator.equalResources(value, authorizedResource);
	}

	@Override
	public boolean conforms(List<IRDFStatement> values) {
		if (values != null && !values.isEmpty()) {
			for (IRDFStatement stat : values) {
				if (RDFVocabularyComparator.equalResources(stat.getObject(), authorizedResource)) {
					return true;
				}
			}
			return false;
		}
		// Reached only for a null or empty list, which conforms.
		return true;
	}
}
