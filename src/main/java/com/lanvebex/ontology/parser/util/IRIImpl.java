package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontology.parser.exception.OWLMalFormedIRIException;
import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;

import java.util.regex.Pattern;

/**
 * Fields are set only by the static creators. Equality and hashing use start and fragment.
 */
public final class IRIImpl implements IRI {

    // resource
    private String fragment;
    private String start;
    private Namespace namespace;

    // regular expression to detect an IRI
    private static final Pattern iriPattern = Pattern
            .compile("^(([^:/?#]+):)?(//((([^/?#]*)@)?([^/?#:]*)(:([^/?#]*))?))?([^?#]*)(\\?([^#]*))?(#(.*))?");

    /**
     * Private constructor; instances are built through the static creators.
     */
    private IRIImpl() {
    }

    /**
     * Static creator based on an IRI full string.
     * @param iriString the IRI full string.
     * @param line the parsing line, used in the error message.
     * @param column the parsing column, used in the error message.
     * @return the new IRI corresponding to the given IRI full string.
     * @throws OWLMalFormedIRIException
     */
    public static IRIImpl create(String iriString, int line, int column) throws OWLMalFormedIRIException {
        if (isIRI(iriString)) { // test to validate IRI
            IRIImpl iri = new IRIImpl();
            // A bare reference "#A" gives an empty start and fragment "A".
            if (iriString.startsWith("#")) {
                iri.fragment = iriString.substring(iriString.lastIndexOf("#") + 1);
                iri.start = "";
            } else if (iriString.contains("#")) {
                iri.fragment = iriString.substring(iriString.lastIndexOf("#") + 1);
                iri.start = iriString.substring(0, iriString.lastIndexOf("#") + 1);
            } else {
                iri.fragment = iriString.substring(iriString.lastIndexOf("/") + 1);
                iri.start = iriString.substring(0, iriString.lastIndexOf("/") + 1);
            }
            iri.namespace = Namespace.valueOf(iri.start);
            // When the start matches a known namespace, the namespace's own string replaces the
            // start.
            if (iri.namespace != null) {
                iri.start = iri.namespace.getNamespace();
            }
            return iri;
        }
        throw new OWLMalFormedIRIException("Mal formed IRI: \"" + iriString + "\"\nLine: " + line + ", Column: " + column);
    }

    /**
     * Static creator based on namespace and fragment data.
     * @param namespace the namespace of the IRI.
     * @param fragment the fragment of the IRI.
     * @return the new IRI built from the given namespace and fragment.
     */
    public static IRIImpl create(Namespace namespace, String fragment) {
        IRIImpl iri = new IRIImpl();
        iri.namespace = namespace;
        iri.fragment = fragment;
        // The namespace must be non-null, since the start is taken from it.
        iri.start = namespace.getNamespace();
        return iri;
    }

    /**
     * Validation test for IRI.
     * @param iriString the IRI full string.
     * @return true if a string is a well formed IRI.
     */
    public static boolean isIRI(String iriString) {
        return !iriString.isEmpty() && iriPattern.matcher(iriString).matches()
                && !iriString.matches("(?s).*[\\s<>\"{}|\\\\^`].*");
    }

    /**
     * Any colon counts as absolute: "ex:A" is absolute, while "A" and "#A" are relative.
     */
    public static boolean isAbsoluteIRI(String iriString) {
        return iriString.contains(":");
    }

    public String getFragment() {
        return fragment;
    }

    public Namespace getNamespace() {
        return namespace;
    }

    public String getStart() {
        return start;
    }

    public String getLongForm() {
        return start + fragment;
    }

    @Override
    public boolean isReservedVocabulary() {
        // Reserved when the OWL, RDF or RDFS vocabulary recognizes this IRI. An
        // IllegalArgumentException from a lookup counts as not reserved.
        try {
            if (OWLVocabulary.valueOf(this) != null ||
                    RDFVocabulary.valueOf(this) != null ||
                    RDFSVocabulary.valueOf(this) != null) {
                return true;
            }
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public String toString() {
        return start + fragment;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof IRIImpl) {
            // The namespace is not compared, which keeps equals consistent with hashCode.
            return (((IRIImpl) o).getStart().equals(start)) && (((IRIImpl) o).getFragment().equals(fragment));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return start.hashCode() + fragment.hashCode();
    }

}
