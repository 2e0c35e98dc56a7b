/*
 * Checks RDF literal values against up to four optional range bounds, as a constraint component in
 * a SHACL validator. validate tests each bound separately and adds a result to the report for each
 * bound that is violated or cannot be compared. conforms runs the same four tests but only returns
 * a single pass or fail. Both rely on getNumericValue to turn the value and each bound into Java
 * Comparables of the mapped type, and on createMessage for the violation text. The four bounds are
 * set once in the constructor and only read afterwards.
 */
package com.lanvebex.ontology.rdf.shacl.components;

import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.shacl.impl.RDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFConstraintComponent;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFShape;
import com.lanvebex.ontology.vocabulary.SHACLVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.datatype.DatatypeFactory;

/**
 * Checks a value against up to four optional SHACL range bounds. A null bound is not set and is
 * skipped. Bound and value are ordered through the Java type their datatype maps to.
 */
public class RDFValueRangeConstraintComponent extends ARDFConstraintComponent implements IRDFConstraintComponent {

    /**
     * A null field means that bound is unset, and every check short-circuits on it before
     * getNumericValue is called.
     */
    private IRDFResource minInclusive;
    private IRDFResource maxInclusive;
    private IRDFResource minExclusive;
    private IRDFResource maxExclusive;

    /**
     * Bounds are stored as given, and nothing here checks them against each other.
     */
    public RDFValueRangeConstraintComponent(final IRDFResource minInclusive, final IRDFResource maxInclusive, final IRDFResource minExclusive, final IRDFResource maxExclusive) {
        this.minInclusive = minInclusive;
        this.maxInclusive = maxInclusive;
        this.minExclusive = minExclusive;
        this.maxExclusive = maxExclusive;
    }

    @Override
    public void validate(final IRDFShape sourceShape, final IRDFResource value, final IRDFURI sourceShapeURI, final IRDFResource focusNode, final IRDFURI path, final String fileName, final int line, final RDFValidationReport report) {
        // This one variable is reused by all four blocks, and each block assigns it before passing
        // it on.
        String message = null;

        // Each bound sits in its own try, so a failure on one bound never hides the others. One
        // value can get up to four results.
        try {
            // compareTo needs both sides to map to the same Java type. An xsd:int value (Integer)
            // against an xsd:integer bound (BigInteger) throws, and ends up in the "cannot be
            // compared" branch.
            if (this.minInclusive != null && getNumericValue(value).compareTo(getNumericValue(this.minInclusive)) < 0) {
                // Only the test differs between the four blocks. The report call is the same apart
                // from the component IRI and, in the catch, the message.
                message = createMessage(value, path, "minInclusive");
                this.createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.MinInclusiveConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
            }
        }
        catch (final Exception exception) {
            // A non-literal value such as an IRI lands here once for every bound that is set, so
            // with all four set it yields four "cannot be compared" results.
            message = this.toString(value) + " cannot be compared with " + this.toString(this.minInclusive);
            this.createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.MinInclusiveConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
        }

        try {
            // Equality passes an inclusive bound. With maxInclusive 10, the value 10 compares as
            // 0, which is not > 0, so no result is added.
            if (this.maxInclusive != null && getNumericValue(value).compareTo(getNumericValue(this.maxInclusive)) > 0) {
                message = createMessage(value, path, "maxInclusive");
                this.createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.MaxInclusiveConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
            }
        }
        catch (final Exception exception) {
            message = this.toString(value) + " cannot be compared with " + this.toString(this.maxInclusive);
            this.createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.MaxInclusiveConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
        }

        try {
            // Exclusive bounds reject equality. With minExclusive 0, the value 0 violates.
            if (this.minExclusive != null && getNumericValue(value).compareTo(getNumericValue(this.minExclusive)) <= 0) {
                message = createMessage(value, path, "minExclusive");
                this.createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.MinExclusiveConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
            }
        }
        catch (final Exception exception) {
            message = this.toString(value) + " cannot be compared with " + this.toString(this.minExclusive);
            this.createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.MinExclusiveConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
        }

        try {
            // With maxExclusive 10, the value 10 compares as 0, which is >= 0, so it is reported,
            // while 9 compares as -1 and passes.
            if (this.maxExclusive != null && getNumericValue(value).compareTo(getNumericValue(this.maxExclusive)) >= 0) {
                message = createMessage(value, path, "maxExclusive");
                this.createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.MaxExclusiveConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
            }
        }
        catch (final Exception exception) {
            message = this.toString(value) + " cannot be compared with " + this.toString(this.maxExclusive);
            this.createValidationResult(focusNode, path, value, sourceShapeURI, SHACLVocabulary.MaxExclusiveConstraintComponent.getLongForm(), sourceShape.getValidationMessage(), sourceShape.getValidationSeverity(), message, fileName, line, report);
        }
    }

    @Override
    public boolean conforms(final IRDFResource value) {
        // Stays true unless some set bound is violated, so a shape with no bounds conforms for any
        // value, literal or not.
        boolean result = true;

        // One try covers all four tests, so the first exception jumps straight to false and skips
        // the remaining bounds. A value that violates nothing still fails if any set bound is
        // incomparable.
        try {
            if (this.minInclusive != null && getNumericValue(value).compareTo(getNumericValue(this.minInclusive)) < 0) {
                result = false;
            }
            // There is no early return, so the later tests still run after a failure. They can
            // only leave the result false.
            if (this.maxInclusive != null && getNumericValue(value).compareTo(getNumericValue(this.maxInclusive)) > 0) {
                result = false;
            }
            if (this.minExclusive != null && getNumericValue(value).compareTo(getNumericValue(this.minExclusive)) <= 0) {
                result = false;
            }
            if (this.maxExclusive != null && getNumericValue(value).compareTo(getNumericValue(this.maxExclusive)) >= 0) {
                result = false;
            }
        }
        catch (final Exception exception) {
            result = false;
        }

        return result;
    }

    /**
     * Maps a literal to a Comparable by an exact match on the datatype's long form. Non-literals
     * and any datatype not listed here throw, and callers report that as incomparable.
     */
    private Comparable getNumericValue(final IRDFResource resource) throws Exception {
        if (resource.isLiteral()) {
            final IRDFLiteral literal = resource.getLiteral();
            final String value = literal.getValue();
            // The datatype's toString text must equal the long form exactly for a branch to match.
            final String datatype = literal.getType().toString();
            if (datatype.equals(XSDVocabulary.INTEGER.getLongForm())) {
                // Malformed text such as "abc" makes the parsers throw NumberFormatException, and
                // callers report it as incomparable.
                return new BigInteger(value);
            }
            else if (datatype.equals(XSDVocabulary.INT.getLongForm())) {
                // Java's Integer and Long are not comparable with each other, so an xsd:int value
                // against an xsd:long bound throws ClassCastException.
                return Integer.parseInt(value);
            }
            else if (datatype.equals(XSDVocabulary.LONG.getLongForm())) {
                return Long.parseLong(value);
            }
            else if (datatype.equals(XSDVocabulary.SHORT.getLongForm())) {
                return Short.parseShort(value);
            }
            else if (datatype.equals(XSDVocabulary.DECIMAL.getLongForm())) {
                // BigDecimal.compareTo ignores scale, so "1.0" and "1.00" compare as equal and
                // both satisfy a maxInclusive of 1.0.
                return new BigDecimal(value);
            }
            else if (datatype.equals(XSDVocabulary.FLOAT.getLongForm())) {
                // Float.compareTo orders NaN above every other float, including positive infinity,
                // so a NaN value fails any max bound and passes any min bound of the same type.
                return Float.parseFloat(value);
            }
            else if (datatype.equals(XSDVocabulary.DOUBLE.getLongForm())) {
                return Double.parseDouble(value);
            }
            else if (datatype.equals(XSDVocabulary.BOOLEAN.getLongForm())) {
                // parseBoolean gives true only for "true" in any case, so "1" becomes false. false
                // orders before true.
                return Boolean.parseBoolean(value);
            }
            else if (datatype.equals(XSDVocabulary.BYTE.getLongForm())) {
                // Byte, Short, Integer and Long are separate types, so an xsd:byte value only
                // compares with an xsd:byte bound.
                return Byte.parseByte(value);
            }
            else if (datatype.equals(XSDVocabulary.DATETIME.getLongForm())) {
                // Date and time values become GregorianCalendar, which compareTo orders by their
                // millisecond instant.
                return DatatypeFactory.newInstance().newXMLGregorianCalendar(value).toGregorianCalendar();
            }
            else if (datatype.equals(XSDVocabulary.TIME.getLongForm())) {
                // xsd:time, xsd:date and xsd:dateTime all become GregorianCalendar, so, unlike the
                // numeric types, a date bound can be compared against a dateTime value without
                // throwing.
                return DatatypeFactory.newInstance().newXMLGregorianCalendar(value).toGregorianCalendar();
            }
            else if (datatype.equals(XSDVocabulary.DATE.getLongForm())) {
                // DatatypeFactory.newInstance can throw a checked configuration exception, and
                // newXMLGregorianCalendar rejects a malformed lexical form with
                // IllegalArgumentException. Either one propagates to callers as an incomparable
                // bound.
                return DatatypeFactory.newInstance().newXMLGregorianCalendar(value).toGregorianCalendar();
            }
        }
        throw new Exception("Numeric literal is expected");
    }

    /**
     * The text starts with the value's inherited toString rendering, and the path appears in its
     * prefixed form.
     */
    private String createMessage(final IRDFResource value, final IRDFURI path, final String constraintName) {
        // Without a path, the message omits where the constraint is defined.
        if (path != null) {
            return this.toString(value) + " violates " + constraintName + " constraint defined on " + path.getPrefixedForm();
        }
        else {
            return this.toString(value) + " violates " + constraintName + " constraint";
        }
    }
}
