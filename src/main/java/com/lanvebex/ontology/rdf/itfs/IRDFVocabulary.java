/*
 * Vocabulary identified by a URI and a prefix, holding the namespaces it references by prefix, the
 * fragment IDs it includes and its named entities, which it can also create, as it can literals.
 * Queries return its predicates, statements by predicate name, instances by class name and its
 * visibility, while isExtentionOf and isShapesOntology classify it.
 */
package com.lanvebex.ontology.rdf.itfs;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IRDFVocabulary 
{
    public IRDFURI getURI();
    public void setURI(IRDFURI vocabularyURI);
    public void setPrefix(String prefix);
    public String getPrefix();
    public void addReferencedNamespace(String prefix, String namespace);
    public Map<String, String> getReferencedNamespaces();
    public Set<String> getFragments();
    public boolean isFragment(String fragmentID);
    public boolean isShapesOntology();
    
    public IRDFNamedEntity createNamedEntity(IRDFURI uri);
    public IRDFLiteral createLiteral();
    
    public IRDFNamedEntity getNamedEntity(String fullName);
    public Collection<IRDFNamedEntity> getNamedEntities();
    
    public Set<String> getPredicates();
    public Set<IRDFEntity> getClassInstances(String className);
    public List<IRDFStatement> getStatements(String predicateName);
    public RDFVisibility getExposition();
    public boolean isExtentionOf(String vocabularyURI);
}
