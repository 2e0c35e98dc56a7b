/*
 * Checks that a value node is one of the members of an RDF collection, comparing with
 * RDFVocabularyComparator.equalResources. Value lists go through the inherited methods, so each
 * statement object is checked and reported on its own.
 */
package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.comparator.RDFVocabularyComparator;
import com.lanvebex.ontology.rdf.itfs.IRDFCollection;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;

import java.util.List;

/**
 * Implementation of {@link IRDFConstraintComponent} for enforcing the the RDF list : authorizedResources
 * contains the value node 
 */
public class RDFInConstraintComponent extends ARDFConstraintComponent implements IRDFConstraintComponent {

	private IRDFCollection authorizedResources;

	/**
	 * Constructor
	 */
	public RDFInConstraintComponent(IRDFCollection collection) {
		authorizedResources = collection;
	}

	@Override
	public void validate(IRDFShape sourceShape, IRDFResource value, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		if (!conforms(value)) {
			String message = null;
			// generates a Validation error for In Constraint
			if (report != null) {
				if (path != null) {
					message = toString(value) + " is not an authorized value of " + path.getPrefixedForm();
				} else {
					message = toString(value) + " is not expected";
				}
				createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.InConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
			}
		}
	}

	@Override
	public boolean conforms(IRDFResource value) {
		// Members are scanned in list order, and the first equal one ends the search. For example,
		// the value ex:red against the members (ex:red, ex:blue) matches on the first entry. An
		// empty collection rejects every value.
		for (IRDFResource entry : (List<IRDFResource>) (List) authorizedResources.getMembers()) {
			if (RDFVocabularyComparator.equalResources(value, entry)) {
				return true;
			}
		}
		return false;
	}

}
