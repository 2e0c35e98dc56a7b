/*
 * Turns an OWL class element into a class expression and attaches what its children describe. A
 * named class is created from the element IRI at start, flagged deprecated for the
 * deprecated-class term. Children then add annotations, super, equivalent and disjoint class
 * expressions, or rdf:type checks to that class. Without an IRI, the expression comes from a
 * union, intersection, complement or one-of child instead. Children that are still pending, or
 * have pending children, are queued through addPendingChildHandler rather than applied.
 */
package com.lanvebex.ontology.parser.model;

import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.util.IOntAnnotationPropertyValue;
import com.lanvebex.ontology.parser.util.IOntPropertyValue;
import com.lanvebex.ontology.vocabulary.IOntVocabulary;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

public class ClassElementHandler extends AElementHandler<IOntClassExpression> {

    private IOntClassExpression classExpression;

    public ClassElementHandler(OwlHandler owlHandlerImpl,
            IOntVocabulary ontVocabulary, int line, int column) {
        super(owlHandlerImpl, ontVocabulary, line, column);
        // Advertised to nested handlers through getExpectedSubElement, so they know a class is the
        // surrounding element.
        expectedSubElement = OWLVocabulary.Class;
    }

    @Override
    public void startElement() throws OWLParserException, OntException {
        // With no IRI the expression stays null until an anonymous class child supplies one in
        // handleChild.
        if(iri!=null){
            classExpression = owlParserUtil.createClass(iri);
            if(ontVocabulary.equals(OWLVocabulary.DeprecatedClass)){
                ((IOntClass)classExpression).setDeprecated(true);
            }
        }
    }

    @Override
    public IOntClassExpression getObject() {
        return classExpression;
    }

    @Override
    public void handleChild(IElementHandler<?> childHandler)
            throws OWLParserException, OntException {
        if(!isNotSupported){
            // A child that is pending or still has pending children cannot yet give a final
            // object, so it is queued instead of applied.
            if(!childHandler.isPending() && ! childHandler.hasPendingChildren()){
                // Named-class branch, where children refine the class created from the IRI. The
                // instanceof check is false when classExpression is null, which sends the handler
                // to the anonymous branch below.
                if(classExpression instanceof IOntClass){
                    if(!childHandler.isNotSupported()){
                        IOntClass classExpr = (IOntClass)classExpression;
                        if(childHandler instanceof AnnotationElementHandler){
                            handleAnnotationElement((AnnotationElementHandler)childHandler, classExpr);
                        }else if(childHandler instanceof AClassAxiomElementHandler){
                            IOntClassExpression objectClass = (IOntClassExpression)childHandler.getObject();
                            if(objectClass == null){
                                throwUnexpectedElementException(this, childHandler);
                            }else{
                                // A class axiom that points back at this class's own URI, such as
                                // a class declared a subclass of itself, only produces a warning
                                // and is not recorded.
                                if(objectClass instanceof IOntClass && ((IOntClass)objectClass).getURI().equals(iri.getLongForm())){
                                    throwWarning("Same URI used in an axiom: "+ iri.getLongForm());
                                }else{
                                    // Named super classes and anonymous super classes go through
                                    // separate setters. Any other expression kind under subClassOf
                                    // is not stored.
                                    if(childHandler instanceof SubClassOfElementHandler){
                                        if(objectClass instanceof IOntClass){
                                            classExpr.addSuperClass((IOntClass)objectClass);
                                        }else if(objectClass instanceof IOntAnonymousClass){
                                            classExpr.addSuperAnonymousClass((IOntAnonymousClass)objectClass);
                                        }
                                    }else if(childHandler instanceof EquivalentClassElementHandler){
                                        classExpr.addEquivalentClassExpression(objectClass);
                                    }else if(childHandler instanceof DisjointWithElementHandler){
                                        classExpr.addDisjointClassExpression(objectClass);
                                    }
                                }
                            }
                        }else if(childHandler instanceof UnionOfElementHandler
                                || childHandler instanceof IntersectionOfElementHandler
                                || childHandler instanceof ComplementElementHandler
                                || childHandler instanceof OneOfElementHandler){
                            // Under a named class, a union, intersection, complement or one-of
                            // child states an equivalent class expression.
                            IOntClassExpression childClassExpr = (IOntClassExpression)childHandler.getObject();
                            ((IOntClass)classExpression).addEquivalentClassExpression(childClassExpr);
                        }else if(childHandler instanceof AssertionElementHandler){
                            IOntPropertyValue propertyValue = ((AssertionElementHandler)childHandler).getObject();
                            // Assertion children only contribute when they carry an annotation
                            // value; other property values are ignored here.
                            if(propertyValue instanceof IOntAnnotationPropertyValue){
                                IOntAnnotationPropertyValue annotationPropertyValue = (IOntAnnotationPropertyValue)propertyValue;
                                classExpr.addAnnotation(annotationPropertyValue.getProperty(), annotationPropertyValue.getValue());
                            }
                        }else if(childHandler instanceof RDFTypeElementHandler ){
                            if(classExpression != null){
                                if(childHandler.getObject() instanceof IOntVocabulary){
                                    IOntVocabulary vocabulary = (IOntVocabulary)childHandler.getObject();
                                    // An rdf:type of owl:Class or rdfs:Class just restates the
                                    // class and needs no action. The deprecated-class type sets
                                    // the flag, and any other type is reported.
                                    if(vocabulary.equals(OWLVocabulary.DeprecatedClass)){
                                        classExpr.setDeprecated(true);
                                    }else if(vocabulary.equals(OWLVocabulary.Class)||vocabulary.equals(RDFSVocabulary.Class)){
                                        //It's ok to have this class with rdf:type with an Owl Class
                                    }else{
                                        throwUnexpectedElementException(this, childHandler);
                                    }
                                }else{
                                    throwUnexpectedElementException(this, childHandler);
                                }
                            }
                        }else{
                            throwUnexpectedElementException(this, childHandler);
                        }
                    }
                }else if(childHandler instanceof UnionOfElementHandler
                        || childHandler instanceof IntersectionOfElementHandler
                        || childHandler instanceof ComplementElementHandler
                        || childHandler instanceof OneOfElementHandler){
                    // Anonymous-class branch. One unsupported constructor child makes the whole
                    // class unsupported, and later children are skipped.
                    if(childHandler.isNotSupported()){
                        isNotSupported = true;
                    }else{
                        // The child's expression becomes this handler's result, and a later such
                        // child replaces an earlier one. Other child kinds in this branch are
                        // ignored.
                        classExpression = (IOntClassExpression)childHandler.getObject();
                    }
                }
            }else{
                addPendingChildHandler(childHandler);
            }
        }
    }
}
