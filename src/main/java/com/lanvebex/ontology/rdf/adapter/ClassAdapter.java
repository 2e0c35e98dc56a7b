/*
 * Turns one named RDF entity into a class of the target ontology and attaches its superclasses and
 * disjoint classes. Named superclasses become classes directly, while blank-node superclasses go
 * to ClassExpressionAdapter, which may build restrictions and, through PropertyAdapter, object
 * properties. Disjointness is only recorded for named targets.
 */
package com.lanvebex.ontology.rdf.adapter;

import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntNotSupportedException;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.List;

public class ClassAdapter {

    /**
     * Reads the entity's rdfs:subClassOf statements first, then its owl:disjointWith statements.
     * Either list may be null, and then that step is skipped. An OntException from class creation
     * propagates to the caller.
     */
    public static void create(IOntology ont, IRDFNamedEntity classEntity, IRDFRepository repository) throws OntException {
        //Create class
        IOntClass ontClass = ont.createClass(classEntity.getURI().toString());
        //Set super classes
        List<IRDFStatement> subClassStatements = classEntity.getStatements(RDFSVocabulary.subClassOf.getLongForm());
        if (subClassStatements != null) {
            for (IRDFStatement stm : subClassStatements) {
                IRDFResource objRes = stm.getObject();
                // A named superclass, e.g. subClassOf ex:Animal, is created by its URI and linked
                // directly, without looking at its own statements.
                if (objRes.isURI()) {
                    IOntClass superClass = ont.createClass(objRes.getURI().toString());
                    ontClass.addSuperClass(superClass);
                } else if (objRes.isBlankNode()) {
                    try {
                        IOntClassExpression superClassExpr = ClassExpressionAdapter.create(ont, objRes, repository);
                        // A null expression means the blank node was not a recognised object
                        // restriction, so no superclass is added for it.
                        if (superClassExpr != null)
                            ontClass.addSuperAnonymousClass((IOntAnonymousClass)superClassExpr);
                    } catch (OntNotSupportedException e) {
                        // An unsupported construct skips only this superclass, and the remaining
                        // subClassOf statements are still processed.
                        continue;
                    }
                }
            }
        }

        //Set Disjoint classes
        List<IRDFStatement> disJointClasses = classEntity.getStatements(OWLVocabulary.disjointWith.getLongForm());
        if (disJointClasses != null) {
            for (IRDFStatement stm : disJointClasses) {
                IRDFResource objRes = stm.getObject();
                // Blank-node disjoint targets are ignored here, so only named classes are linked
                // as disjoint.
                if (objRes.isURI()) {
                    IOntClass disjointClass = ont.createClass(objRes.getURI().toString());
                    ontClass.addDisjointClassExpression(disjointClass);
                }
            }
        }
    }
}
