/*
 * Exposes an IRI's start, fragment, namespace, combined long form, and a reserved-vocabulary test.
 */
package com.lanvebex.ontology.parser.util;

import com.lanvebex.ontology.vocabulary.Namespace;

public interface IRI {

    public String getFragment();

    public Namespace getNamespace();

    public String getStart();

    public String getLongForm();

    public boolean isReservedVocabulary();

}
