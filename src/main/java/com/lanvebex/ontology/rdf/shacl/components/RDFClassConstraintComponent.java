/*
 * Checks that a value node has every required class, counting its direct rdf:type objects and, for
 * named types, the transitive superclasses the repository returns for them. The inherited
 * validatePropertyValueNodes passes each statement object to validate. validate reports one result
 * for each required class missing from that set. conforms answers the same question without
 * reporting. Required classes are collected through addClassConstraints before validation starts.
 */
package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of {@link IRDFConstraintComponent} for enforcing restrictions on classes.
 * This constraint checks if the value nodes are instance of the provided IRI using the rdf:type predicate. 
 */
public class RDFClassConstraintComponent extends ARDFConstraintComponent implements IRDFConstraintComponent {

	/**
	 * Required classes. A value must have all of them, and an empty set lets every value conform.
	 */
	private Set<IRDFURI> classConstraints;
	/**
	 * Resolves URI values to entities and supplies superclass chains for their types.
	 */
	private RDFFileRepository rdfRepository;

	public RDFClassConstraintComponent(RDFFileRepository rdfRepository) {
		this.rdfRepository = rdfRepository;
		this.classConstraints = new HashSet<IRDFURI>();
	}

	public void addClassConstraints(IRDFURI constraint) {
		classConstraints.add(constraint);
	}

	@Override
	public void validate(IRDFShape sourceShape, IRDFResource value, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		Set<IRDFURI> entityTypes = getEntityTypes(value);
		String message = null;
		// Each missing class gives its own result, so a value lacking two required classes adds
		// two results to the report.
		for (IRDFURI classConstraint : classConstraints) {
			if (!entityTypes.contains(classConstraint)) {
				// generates a Validation error for classConstraint constraint
				if (path != null) {
					// With a path the message names the property. For a node shape, where path is
					// null, it names the value itself.
					message = path.getPrefixedForm() + " expects a resource of type " + classConstraint.getPrefixedForm();
				} else {
					message = toString(value) + " is expected to be of type " + classConstraint.getPrefixedForm();
				}
				createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.ClassConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
			}
		}
	}

	@Override
	public boolean conforms(IRDFResource value) {
		// Returns false at the first missing required class, without building any messages.
		Set<IRDFURI> entityTypes = getEntityTypes(value);
		for (IRDFURI classConstraint : classConstraints) {
			if (!entityTypes.contains(classConstraint)){
				return false ;
			}
		}
		return true;
	}

	private Set<IRDFURI> getEntityTypes(IRDFResource value) {
		// Literals resolve to no entity, so they get an empty type set and fail any non-empty
		// constraint set.
		IRDFEntity entity = getEntityOfResource(value, rdfRepository);
		if (entity != null) {
			Set<IRDFURI> entityTypes = new HashSet<IRDFURI>();
			List<IRDFStatement> entityTypeStmts = (List<IRDFStatement>) (List) entity.getStatements(RDFVocabulary.type.getLongForm());

			for (IRDFStatement eStmt : entityTypeStmts) {
				// The direct type is added before its superclasses are looked up, so it counts
				// even when its entity cannot be resolved.
				entityTypes.add(eStmt.getObject().getURI());
				IRDFEntity resEntity = getEntityOfResource(eStmt.getObject(), rdfRepository) ;
				if (resEntity instanceof IRDFNamedEntity) {
					// Only URI ancestors are added. For example, if a value is typed ex:Dog and
					// the repository lists ex:Animal among the transitive superclasses of ex:Dog,
					// a constraint on ex:Animal is met.
					for (IRDFResource ancestorRes : (Set<IRDFResource>) (Set) rdfRepository.getTransitiveSuperClasses(((IRDFNamedEntity) resEntity))) {
						if (ancestorRes.isURI()) {
							entityTypes.add(ancestorRes.getURI());
						}
					}
				}
			}
			return entityTypes;
		} else {
			return Collections.emptySet(); // value is not an RDF entity
		}
	}
}
