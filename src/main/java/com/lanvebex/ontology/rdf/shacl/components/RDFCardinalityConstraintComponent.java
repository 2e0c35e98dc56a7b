package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;

import java.util.List;

/**
 * Implementation of {@link IRDFConstraintComponent} for PropertyConstraints enforcing cardinality restrictions
 * on a path :
 * <ul> 
 * <li>sh:minCount imposes that the path must list at least a certain number of values</li>
 * <li>sh:maxCount imposes that the path must list at most a certain number of values</li>
 * </ul> 
 */
public class RDFCardinalityConstraintComponent extends ARDFConstraintComponent implements IRDFConstraintComponent {

	/**
	 * True for sh:minCount, false for sh:maxCount; count is the bound for either.
	 */
	private boolean isMinCount;
	/**
	 * Cardinality (cf. sh:minCount and sh:maxCount)
	 */
	private int count;

	/**
	 * Constructor
	 * @param c the cardinality of the cardinality constraint
	 * @param isMinCount true if the cardinality constraint identifies sh:minCount, 
	 * false if it identifies sh:maxCount
	 */
	public RDFCardinalityConstraintComponent(int c, boolean isMinCount) {
		this.isMinCount = isMinCount;
		count = c;
	}

	/**
	 * Cardinality only makes sense over the whole value list, so a single value never adds a
	 * result here.
	 */
	@Override
	public void validate(IRDFShape sourceShape, IRDFResource value, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		// no validation results are expected at the entity level
		System.out.println("Cardinality check is Not Supported on individual nodes");
	}

	/**
	 * Adds at most one result per focus node, with no sh:value, because the number of values is
	 * what fails rather than any one value.
	 */
	@Override
	public void validatePropertyValueNodes(IRDFShape sourceShape, List<IRDFStatement> values, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		if (!conforms(values)) {
			if (isMinCount) {
				// generates a Validation error for minCount constraint
				String errorMessage = toString(focusNode) + " expected to have at least " + count + " " +
						path.getPrefixedForm() + " statements";
				createValidationResult(focusNode, path, null, sourceShapeURI,
						SHACLVocabulary.MinCountConstraintComponent.getLongForm(), sourceShape.getValidationMessage(),
						sourceShape.getValidationSeverity(), errorMessage, fileName, line, report);
			} else { // is MaxCount Constraint
				// generates a Validation error for maxCount constraint
				String errorMessage = toString(focusNode) + " expected to have at most " + count + " " +
						path.getPrefixedForm() + " statements";
				createValidationResult(focusNode, path, null, sourceShapeURI,
						SHACLVocabulary.MaxCountConstraintComponent.getLongForm(), sourceShape.getValidationMessage(),
						sourceShape.getValidationSeverity(), errorMessage, fileName, line, report);
			}
		}
	}

	/**
	 * A single value always passes; only the list size is checked.
	 */
	@Override
	public boolean conforms(IRDFResource value) {
		return true;
	}

	@Override
	public boolean conforms(List<IRDFStatement> values) {
		// A null list counts as zero values. Example: with count 2, three values fail sh:maxCount
		// and pass sh:minCount. A missing path fails sh:minCount 1 and always passes sh:maxCount.
		int size = values == null ? 0 : values.size();
		if (isMinCount) {
			if (size < count) {
				return false;
			}
		} else {
			if (size > count) {
				return false;
			}
		}
		return true;
	}

}
