package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementation of {@link IRDFConstraintComponent} for enforcing that a value of a property path
 * match against a pattern string
 */
public class RDFPatternConstraintComponent extends ARDFConstraintComponent implements IRDFConstraintComponent {

	private IRDFLiteral patternLiteral;
	private IRDFLiteral flags;

	/**
	 * Constructor
	 * @param pattern IRDFLiteral 
	 * @param flags IRDFLiteral
	 */
	public RDFPatternConstraintComponent(IRDFLiteral pattern, IRDFLiteral flags) {
		this.patternLiteral = pattern;
		this.flags = flags;
	}

	@Override
	public void validate(IRDFShape sourceShape, IRDFResource value, IRDFURI sourceShapeURI, IRDFResource focusNode, IRDFURI path, String fileName, int line, RDFValidationReport report) {
		if (!conforms(value)) {
			String refValue = patternLiteral.getValue();
			String message = toString(value) + " does not match expected pattern (\"" + refValue + "\")";
			createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.PatternConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
		}
	}

	@Override
	public boolean conforms(IRDFResource value) {
		// Only untyped, xsd:string or rdf:langString literals are matched. Other datatypes and
		// non-literals fail without trying the pattern.
		if (value.isLiteral()) {
			IRDFURI literalType = value.getLiteral().getType();
			// checks if the type is a string literal
			if (literalType == null ||
					literalType.toString().equals(XSDVocabulary.STRING.getLongForm()) ||
					literalType.toString().equals(RDFVocabulary.langString.getLongForm())) {
				String valueStr = value.getLiteral().getValue();
				// pattern refers to the regular expression that the literal value must match
				String pattern = patternLiteral.getValue();
				Pattern patt = null;
				// only the "i" flag (case-insensitive matching) is supported
				if (flags != null && flags.getValue().equals("i")) {
					// The pattern is compiled on every call. An invalid pattern throws
					// PatternSyntaxException here, at validation time, not in the constructor.
					patt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
				} else {
					patt = Pattern.compile(pattern);
				}
				Matcher matcher = patt.matcher(valueStr);
				// find() accepts a match anywhere in the value, so "ab" matches "xaby". A full
				// match needs the ^ and $ anchors in the pattern.
				return matcher.find();
			}
		}
		return false;
	}

}
