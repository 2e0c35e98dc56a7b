package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationResult;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationResult;

import java.util.List;

/**
 * Abstract implementation of {@link IRDFConstraintComponent} interface 
 */
public abstract class ARDFConstraintComponent implements IRDFConstraintComponent {

	/**
	 * Default for property shapes: each value is checked on its own. The file and object line of
	 * each statement are used instead of the fileName and line arguments, which this default never
	 * reads. A null list reports nothing.
	 */
	@Override
	public void validatePropertyValueNodes(IRDFShape shape, List<IRDFStatement> values, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		if (values != null) {
			for (IRDFStatement stat : values) {
				validate(shape, stat.getObject(), sourceShapeURI, focusNode, path, stat.getFileName(), stat.getObjectLine(), report);
			}
		}
	}

	/**
	 * True only if every object conforms. Stops at the first failure. A null or empty list
	 * conforms.
	 */
	@Override
	public boolean conforms(List<IRDFStatement> values) {
		if (values != null) {
			for (IRDFStatement stat : values) {
				if (!conforms(stat.getObject())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns a String representing the IRDFResource passed as parameter
	 * @param resource the resource
	 * @return a String representing the IRDFResource passed as parameter
	 */
	protected static String toString(IRDFResource resource) {
		// Named entities are printed by URI even when isURI() is false. A resource that is none of
		// URI, named entity, literal or blank node gives null, which ends up as "null" in
		// concatenated messages.
		if (resource.isURI() || resource instanceof IRDFNamedEntity) {
			return resource.getURI().getPrefixedForm();
		} else if (resource.isLiteral()) {
			// Example: the value 42 typed xsd:integer gives "42"^^xsd:integer. An untyped literal
			// gets no suffix.
			String retVal = "\"" + resource.getLiteral().getValue() + "\"";
			IRDFURI datatype = resource.getLiteral().getType();
			if (datatype != null) {
				retVal += "^^" + datatype.getPrefixedForm();
			}
			return retVal;
		} else if (resource.isBlankNode()) {
			return resource.getBlankNode().getID();
		} else {
			return null;
		}
	}

	/**
	 * Returns the IRDFEntity representing the resource passed as parameter
	 * @param resource the resource whose IRDFEntity is asked
	 * @param rdfRepository the repository used to look up named entities
	 * @return the IRDFEntity representing the resource passed as parameter
	 */
	protected static IRDFEntity getEntityOfResource(IRDFResource resource, RDFFileRepository rdfRepository) {
		// URIs are resolved through the repository so their statements, such as rdf:type, can be
		// read. A literal gives null.
		if (resource.isURI()) { 
			return rdfRepository.getNamedEntity(resource.getURI());
		} else if (resource.isBlankNode()) {
			return resource.getBlankNode();
		} else if (resource instanceof IRDFNamedEntity) {
			return (IRDFNamedEntity) resource;
		} else {
			return null;
		}
	}
	
	/**
	 * Creates and adds to the RDFValidationReport a RDFValidationResult
	 * @param focusNode the focus node
	 * @param path the value of sh:resultPath
	 * @param value the value of sh:value
	 * @param sourceShapeURI the URI of the source shape
	 * @param sourceConstraintComponent the source constraint component
	 * @param resultMessage the value of sh:resultMessage
	 * @param severity severity of the result (INFO/VIOLATION/WARNING)
	 * @param message message explaining the error detected 
	 * (for example "foaf:age expects a resource of type xsd:integer")
	 * @param fileName the file where the error occured
	 * @param line the line where the error occured 
	 * @param report the RDFValidationReport to which this RDFValidationResult has to be added
	 * @return the created validation result
	 */
	protected static RDFValidationResult createValidationResult(IRDFResource focusNode, IRDFURI path, IRDFResource value, IRDFURI sourceShapeURI, String sourceConstraintComponent, String resultMessage, IRDFValidationResult.SEVERITY severity, String message, String fileName, int line, RDFValidationReport report) {
		// The fifth argument is stored as the source constraint component and the sixth as the
		// result message. Subclasses pass the component long form and the shape's validation
		// message there. A null severity leaves the result's severity unset.
		RDFValidationResult validationResult = new RDFValidationResult(message);
		validationResult.setFocusNode(focusNode);
		validationResult.setResultPath(path);
		validationResult.setValue(value);
		validationResult.setSourceShape(sourceShapeURI);
		validationResult.setSourceConstraintComponent(sourceConstraintComponent);
		validationResult.setResultMessage(resultMessage);
		if (severity != null) {
			validationResult.setResultSeverity(severity);
		}
		validationResult.setErroneousFileName(fileName);
		validationResult.setLine(line);
		report.addResult(validationResult);
		return validationResult;
	}
}
