/*
 * Checks the entities of one RDF vocabulary against a repository that holds all loaded
 * vocabularies, records errors and warnings in an RDFValidatorExceptionManager, and throws that
 * manager's combined OntException at the end. validate passes each named entity to
 * validateRDFEntity, which runs the whole-entity checks and then the predicate and object of each
 * statement, recursing into blank-node objects with the same root entity so errors stay attached
 * to it. Types implied by rdfs:domain, rdfs:range, literal datatypes and predicate use are added
 * through addInferredType, and the INCONSISTENT table decides which type pairs clash. The
 * vocabulary URI and access permissions set by validate, and a provenance cache, are shared by all
 * checks, so validate must set them before any check runs.
 */
package com.lanvebex.ontology.rdf.validator;

import com.lanvebex.ontology.rdf.entailment.RDFEntailmentUtils;
import com.lanvebex.ontology.rdf.entailment.RDFS_RULES;
import com.lanvebex.ontology.rdf.exception.RDFValidatorExceptionManager;
import com.lanvebex.ontology.rdf.impl.RDFBNode;
import com.lanvebex.ontology.rdf.impl.RDFEntity;
import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.impl.RDFNamedEntity;
import com.lanvebex.ontology.rdf.impl.RDFStatement;
import com.lanvebex.ontology.rdf.impl.RDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;
import com.lanvebex.ontology.rdf.shacl.itfs.IRDFValidationReport;
import com.lanvebex.ontology.rdf.shacl.validator.RDFShaclValidator;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;
import com.lanvebex.ontology.vocabulary.RDFVocabulary;
import com.lanvebex.ontology.vocabulary.XSDVocabulary;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntStructuralError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RDFValidator validates RDF entities which are loaded into an instance of
 * IRDFRepository,
 * and reports errors via an instance of RDFValidatorExceptionManager.
 * <p>
 * To validate all RDF entities within a source file, call
 * RDFValidator.validate(IRDFVocabulary) with the desired source file or
 * ontology, and then call RDFValidatorExceptionManager.getException() to
 * retrieve the errors.
 *
 * @see RDFValidatorExceptionManager
 * @see IRDFRepository
 */
public class RDFValidator
{

    /**
     * These seven constants are built from prefix, namespace and local name and feed the
     * INCONSISTENT table and the literal-datatype inference; they must stay declared above
     * INCONSISTENT, since static fields initialize in textual order and would still be null when
     * initInconsistentTypes reads them.
     */
    private static final IRDFURI rdfsDatatypeURI = new RDFURI("rdfs",
            "http://www.w3.org/2000/01/rdf-schema#", "Datatype");

    private static final IRDFURI rdfsClassURI = new RDFURI("rdfs",
            "http://www.w3.org/2000/01/rdf-schema#", "Class");

    private static final IRDFURI rdfsLiteralURI = new RDFURI("rdfs",
            "http://www.w3.org/2000/01/rdf-schema#", "Literal");

    private static final IRDFURI rdfPropertyURI = new RDFURI("rdf",
            "http://www.w3.org/1999/02/22-rdf-syntax-ns#", "Property");

    private static final IRDFURI owlClassURI = new RDFURI("owl",
            "http://www.w3.org/2002/07/owl#", "Class");

    private static final IRDFURI owlObjectPropertyURI = new RDFURI("owl",
            "http://www.w3.org/2002/07/owl#", "ObjectProperty");

    private static final IRDFURI owlDatatypePropertyURI = new RDFURI("owl",
            "http://www.w3.org/2002/07/owl#", "DatatypeProperty");

    /**
     * Maps the long-form URI string of a type to the types an entity may not carry at the same
     * time; read by checkInconsistency and by the superclass checks, and filled once at class
     * initialization.
     */
    public static final Hashtable<String, ArrayList<IRDFURI>> INCONSISTENT = initInconsistentTypes();

    /**
     * Holds every loaded vocabulary: entities, superclass chains and vocabulary existence are
     * looked up here, and only its RDFFileRepository subtype enables the SHACL, characteristic and
     * FTS checks.
     */
    private IRDFRepository rdfRepository;
    /**
     * Receives every report made by the checks; validate reads its accumulated exception at the
     * end to decide whether to throw.
     */
    private RDFValidatorExceptionManager exceptionManager;

    /**
     * Predicates that give an owl:Restriction its kind; validateRestrictionShape reports a
     * restriction that has none of these ten, or two different ones.
     */
    private final ArrayList<String> restrictionTypes = new ArrayList<>(
            Arrays.asList(OWLVocabulary.someValuesFrom.getLongForm(),
                    OWLVocabulary.allValuesFrom.getLongForm(),
                    OWLVocabulary.cardinality.getLongForm(),
                    OWLVocabulary.minCardinality.getLongForm(),
                    OWLVocabulary.maxCardinality.getLongForm(),
                    OWLVocabulary.hasSelf.getLongForm(),
                    OWLVocabulary.hasValue.getLongForm(),
                    OWLVocabulary.qualifiedCardinality.getLongForm(),
                    OWLVocabulary.minQualifiedCardinality.getLongForm(),
                    OWLVocabulary.maxQualifiedCardinality.getLongForm()));
    /**
     * Caches, per full URI string, whether validateResourceProvenance found the URI missing from
     * its vocabulary, so the repository lookup runs once per URI for the life of this validator,
     * across validate calls. Only URIs that reached the lookup are cached; URIs accepted earlier
     * in that method are tested again on every use.
     */
    private Hashtable<String, Boolean> alreadyProvenanceChecked;

    /**
     * The validated vocabulary's URI as a string, set by validate; while it is null the
     * same-vocabulary shortcuts in validateAccess and validateResourceProvenance never apply and
     * validateIsDefinedBy does nothing.
     */
    private String vocabularyURIStr;
    /**
     * The same URI as an object, used for rdfs:isDefinedBy comparisons and for prefixed names in
     * messages.
     */
    private IRDFURI vocabularyURI;
    /**
     * Maps a source file name to the access level declared for it, either "public" or "protected";
     * validateAccess looks up the file of the resource being used. An empty map means
     * validateAccess never denies access.
     */
    private Map<String, String> filesAccessPermission;
    /**
     * When true, validate first checks that the vocabulary declares dependencies on referenced
     * vocabularies that carry a major version; false by default.
     */
    private boolean compatibilityCheck;
    /**
     * Long-form URIs of the ten property classes that isProperty accepts; filled in the
     * constructor.
     */
    private ArrayList<String> propertyClasses;
    /**
     * True only for an RDFFileRepository; getEntailmentExplanation adds file and line details to
     * messages only when it is set.
     */
    private boolean isFileBasedValidation;
    /**
     * Kept so validateResourceProvenance can accept namespaces that the validated vocabulary
     * extends.
     */
    private IRDFVocabulary validatedVocabulary;
    /**
     * Static, so changing it affects every validator; when false, or when the repository isn't an
     * RDFFileRepository, validate skips the SHACL pass.
     */
    public static boolean SHACL_VALIDATION_ACTIVATED = true;

    
    
    /**
     * Initializes a new RDFValidator which will scan for entity definitions and
     * accesses within the specified IRDFRepository and report to the specified
     * RDFValidatorExceptionManager.
     *
     * @param rdfRepository    Repository for entity definitions. To be valid, all
     *                         entities must be loaded into this repository.
     * @param exceptionManager Error messages for erroneous entities will be added
     *                         here.
     *
     */
    public RDFValidator(IRDFRepository rdfRepository, RDFValidatorExceptionManager exceptionManager)
    {
        this.rdfRepository = rdfRepository;
        this.exceptionManager = exceptionManager;
        this.alreadyProvenanceChecked = new Hashtable<>();
        // No permissions are known until validate supplies a map, so validateAccess cannot deny
        // access before then.
        this.filesAccessPermission = Collections.EMPTY_MAP;
        this.compatibilityCheck = false;
        this.propertyClasses = new ArrayList<>(Arrays.asList(RDFVocabulary.Property.getLongForm(),
                OWLVocabulary.DatatypeProperty.getLongForm(),
                OWLVocabulary.ObjectProperty.getLongForm(),
                OWLVocabulary.AnnotationProperty.getLongForm(),
                OWLVocabulary.FunctionalProperty.getLongForm(),
                OWLVocabulary.InverseFunctionalProperty.getLongForm(),
                OWLVocabulary.AsymmetricProperty.getLongForm(),
                OWLVocabulary.IrreflexiveProperty.getLongForm(),
                OWLVocabulary.ReflexiveProperty.getLongForm(),
                OWLVocabulary.TransitiveProperty.getLongForm()));
        // Computed once here from the repository's runtime class and read by
        // getEntailmentExplanation.
        this.isFileBasedValidation = rdfRepository instanceof RDFFileRepository;
        RDFEntailmentUtils.init();
    }

    /**
     * Indicates if RDFValidator must report existing vocabulary dependencies.
     *
     * @param compatibilityCheck defines if RDFValidator must report vocabulary
     *                           dependencies errors (dsKernelBackwardCompatibility
     *                           mode)
     */
    public void setCompatibilityCheck(boolean compatibilityCheck)
    {
        // Read only on the non-fragment path of validate, so it must be set before validate is
        // called to have any effect.
        this.compatibilityCheck = compatibilityCheck;
    }

    /**
     * Builds the clash table; for example, an entity typed owl:DatatypeProperty may not also be
     * owl:ObjectProperty, and the reverse holds too. The table isn't symmetric: rdfs:Class clashes
     * with rdf:Property and rdfs:Literal but not rdfs:Datatype, while owl:Class clashes with all
     * three, and rdfs:Datatype lists owl:Class rather than rdfs:Class.
     */
    private static Hashtable<String, ArrayList<IRDFURI>> initInconsistentTypes()
    {
        Hashtable<String, ArrayList<IRDFURI>> result = new Hashtable();
        result.put(RDFVocabulary.Property.getLongForm(),
                new ArrayList(Arrays.asList(rdfsClassURI, rdfsDatatypeURI, rdfsLiteralURI)));
        result.put(RDFSVocabulary.Class.getLongForm(),
                new ArrayList(Arrays.asList(rdfPropertyURI, rdfsLiteralURI)));
        result.put(OWLVocabulary.Class.getLongForm(),
                new ArrayList(Arrays.asList(rdfPropertyURI, rdfsDatatypeURI, rdfsLiteralURI)));
        result.put(RDFSVocabulary.Datatype.getLongForm(),
                new ArrayList(Arrays.asList(rdfPropertyURI, owlClassURI, rdfsLiteralURI)));
        result.put(RDFSVocabulary.Literal.getLongForm(),
                new ArrayList(Arrays.asList(rdfsClassURI, rdfPropertyURI, rdfsDatatypeURI)));
        result.put(OWLVocabulary.DatatypeProperty.getLongForm(),
                new ArrayList(Arrays.asList(owlObjectPropertyURI)));
        result.put(OWLVocabulary.ObjectProperty.getLongForm(),
                new ArrayList(Arrays.asList(owlDatatypePropertyURI)));

        return result;
    }

    /**
     * Checks if entities defined within the specified vocabulary file or ontology
     * are valid within the specified IRDFRepository.
     *
     * @param validatedVocabulary The vocabulary file or ontology to be validated.
     * @throws OntException If one or more invalid entity definitions are detected
     *                      while scanning the specified vocabulary.
     */
    public void validate(IRDFVocabulary validatedVocabulary) throws OntException
    {
        // Delegates as a full, non-fragment validation with an empty permission map, so on this
        // path no access denial is ever reported.
        this.validatedVocabulary = validatedVocabulary;
        validate(validatedVocabulary, false, Collections.EMPTY_MAP);
    }

    /**
     * Runs the whole check for one vocabulary. A fragment only gets an error if it carries a
     * vocabulary URI; a full vocabulary gets the optional dependency check, the per-entity checks
     * and a SHACL pass. Errors pile up in the exception manager, and the method throws only when
     * the manager's exception holds inner exceptions, so a run with only warnings returns
     * normally.
     */
    public void validate(IRDFVocabulary validatedVocabulary, boolean isFragment,
            Map<String, String> filesAccessPermission) throws OntException
    {
        this.validatedVocabulary = validatedVocabulary;
        this.filesAccessPermission = filesAccessPermission;
        // The string form drives the same-vocabulary comparisons in the checks, while the object
        // form is used for isDefinedBy checks and prefixed names in messages.
        if (null != validatedVocabulary.getURI()) {
            this.vocabularyURIStr = validatedVocabulary.getURI().toString();
            this.vocabularyURI = validatedVocabulary.getURI();
        }
        if (isFragment) {
            // A fragment with a vocabulary URI is reported at the file and line of the entity
            // named by that URI; no other part of a fragment is checked.
            if (null != this.vocabularyURIStr) {
                IRDFNamedEntity entity = validatedVocabulary.getNamedEntity(this.vocabularyURIStr);
                this.exceptionManager.errorFragmentDefinedWithOwlOntology(entity.getFileName(),
                        entity.getLine());
            }
        }
        else {
            if (this.compatibilityCheck) {
                this.validateVocabularyDependency(validatedVocabulary);
            }
            // Each named entity is its own root, so errors found in blank nodes reached from it
            // are attributed to it. An OntStructuralError from one entity is dropped here so the
            // remaining entities are still checked.
            for (IRDFNamedEntity namedEntity : (Collection<IRDFNamedEntity>) (Collection) validatedVocabulary
                    .getNamedEntities()) {
                try {
                    validateRDFEntity((RDFEntity) namedEntity, namedEntity);
                }
                catch (OntStructuralError e) {
                }
            }
            // SHACL runs after all entity checks, and its report is handed to the same exception
            // manager so it is thrown together with them.
            if (SHACL_VALIDATION_ACTIVATED && this.rdfRepository instanceof RDFFileRepository) {
                RDFShaclValidator rdfShaclValidator = new RDFShaclValidator(
                        (RDFFileRepository) this.rdfRepository);
                if (this.rdfRepository instanceof RDFFileRepository) {
                    IRDFValidationReport validationReport = rdfShaclValidator
                            .validate(validatedVocabulary);

                    this.exceptionManager.addShaclValidationReport(validationReport);
                }
            }
        }
        // A null exception, or one without inner exceptions, ends the call normally; otherwise
        // everything collected from the entities and the SHACL report is thrown at once.
        OntException exception = this.exceptionManager.getException();
        if (null != exception && exception.containsInnerExceptions()) {
            throw exception;
        }
    }

    /**
     * Checks one entity in the context of rootEntity, the named entity that any error is reported
     * against. validate calls it for each named entity and it calls itself for blank-node objects,
     * so nested blank nodes are walked depth-first with the same root. An OntStructuralError from
     * the whole-entity checks propagates to the caller, while a failure about a single predicate
     * or object only skips that item.
     */
    private void validateRDFEntity(RDFEntity validatedEntity, IRDFNamedEntity rootEntity)
            throws OntException
    {
        if (validatedEntity instanceof IRDFNamedEntity) {
            IRDFNamedEntity namedEntity = (IRDFNamedEntity) validatedEntity;
            String resourceVocabularyStr = namedEntity.getURI().getStart();
            // For a named entity from another namespace, the repository's entity for that URI
            // replaces it, so the checks that follow read that entity's statements, file and line.
            if (null != resourceVocabularyStr && !resourceVocabularyStr.equals(vocabularyURIStr)) {
                validatedEntity = (RDFEntity) rdfRepository.getNamedEntity(namedEntity.getURI());
            }
            // Provenance and access of the entity's own URI come first; neither call is guarded
            // here, so an OntStructuralError from either ends this entity's checks.
            this.validateResourceProvenance(namedEntity.getURI(), validatedEntity.getFileName(),
                    validatedEntity.getLine());
            this.validateAccess(namedEntity, validatedEntity.getFileName(),
                    validatedEntity.getLine());
            this.validateCharacteristicDefinition(namedEntity);
            // Reference comparison: the FTS checks run only while validatedEntity is still the
            // root, which stops being true once a foreign entity has been replaced above.
            if (validatedEntity == rootEntity) {
                this.validateFTSAnnotations(rootEntity);
            }
        }
        // These checks run for named entities and blank nodes alike; the superclass check acts
        // only on named ones.
        this.validateTypesConsistency(rootEntity, validatedEntity);
        this.validateIsDefinedBy(rootEntity, validatedEntity);
        this.validateProtectedProperty(rootEntity, validatedEntity);
        this.validateSuperClassConsistency(rootEntity, validatedEntity);
        Set<IRDFURI> entityTypes = validatedEntity.getTypes();
        // Restriction shape is checked only for entities typed owl:Restriction, named or blank.
        if (entityTypes.contains(IRDFRepository.owlRestrictionURI)) {
            this.validateRestrictionShape(rootEntity, validatedEntity);
        }
        Set<String> predicates = validatedEntity.getPredicates();
        // A named owl:DatatypeProperty without rdfs:range only gets a warning, placed at its
        // owl:DatatypeProperty type statement.
        if (entityTypes.contains(OWLVocabulary.DatatypeProperty.getLongForm())
                && validatedEntity instanceof IRDFNamedEntity
                && !predicates.contains(RDFSVocabulary.range.getLongForm())) {
            IRDFStatement stmt = validatedEntity
                    .getTypeStatement(OWLVocabulary.DatatypeProperty.getLongForm());
            this.exceptionManager.warningRangeDefinitionMissing(rootEntity, stmt.getFileName(),
                    ((IRDFNamedEntity) validatedEntity).getURI().getPrefixedForm(),
                    stmt.getPredicateLine());
        }
        // rdf:type statements are skipped, since validateTypesConsistency has already handled
        // them.
        for (String predicateStr : predicates) {
            if (predicateStr.equals(RDFVocabulary.type.getLongForm())) {
                continue;
            }
            List<IRDFStatement> stmts = validatedEntity.getStatements(predicateStr);
            IRDFStatement stmt = null;
            // The first statement not marked external serves as the location for the
            // predicate-level checks; when every statement of the predicate is external, the
            // predicate and all its objects are skipped.
            for (int i = 0; i < stmts.size(); i++) {
                if (((RDFStatement) stmts.get(i)).isExternal()) {
                    continue;
                }
                stmt = stmts.get(i);
                break;
            }
            if (stmt == null) {
                continue;
            }
            // A predicate missing from its vocabulary skips the rest of this predicate, objects
            // included, but not the other predicates.
            try {
                validateResourceProvenance(stmt.getPredicateURI(), stmt.getFileName(),
                        stmt.getPredicateLine());
            }
            catch (OntStructuralError ose) {
                continue;
            }
            // The predicate's own entity, taken from the repository, supplies the rdfs:domain and
            // rdfs:range statements used below.
            RDFNamedEntity predicate = this.rdfRepository.getNamedEntity(stmt.getPredicateURI());
            try {
                // An access failure on the predicate likewise skips its objects.
                validateAccess(predicate, stmt.getFileName(), stmt.getPredicateLine());
            }
            catch (OntStructuralError ose) {
                continue;
            }
            this.validateDeprecation(predicate, stmt.getFileName(), stmt.getPredicateLine());
            // A predicate not typed as one of the property classes, even after entailment, is
            // given rdf:Property by rule RDF1; addInferredType reports an error if it already has
            // a clashing type, for example rdfs:Class.
            if (!this.isProperty(predicate)) {
                this.addInferredType(rootEntity, predicate, IRDFRepository.rdfPropertyURI, stmt,
                        RDFS_RULES.RDF1);
            }
            // The domain check uses the representative statement chosen above as the location of
            // any error.
            this.validatePredicateDomain(rootEntity, predicate, validatedEntity, stmt);
            // Unlike the loop above, this one visits every statement of the predicate, external
            // ones included; a failure on one object only skips that object.
            for (IRDFStatement predicateStmt : stmts) {
                try {
                    IRDFResource object = predicateStmt.getObject();
                    if (object.isURI()) {
                        try {
                            // A URI object goes through the same provenance, access and
                            // deprecation steps as the predicate before the range check.
                            validateResourceProvenance(object.getURI(), predicateStmt.getFileName(),
                                    predicateStmt.getPredicateLine());
                        }
                        catch (OntStructuralError ose) {
                            continue;
                        }
                        RDFNamedEntity objectNamedEntity = this.rdfRepository
                                .getNamedEntity(object.getURI());
                        try {
                            validateAccess(objectNamedEntity, predicateStmt.getFileName(),
                                    predicateStmt.getPredicateLine());
                        }
                        catch (OntStructuralError e) {
                            continue;
                        }
                        this.validateDeprecation(objectNamedEntity, predicateStmt.getFileName(),
                                predicateStmt.getPredicateLine());
                        // The range check receives this statement, so a range error points at this
                        // object's line.
                        this.validatePredicateRange(rootEntity, predicate, objectNamedEntity,
                                predicateStmt);
                    }
                    else if (object.isBlankNode()) {
                        // A blank-node object is validated as an entity in its own right,
                        // reporting under the same root entity.
                        RDFBNode bNode = (RDFBNode) object;
                        this.validateRDFEntity(bNode, rootEntity);
                    }
                    else if (object.isLiteral()) {
                        IRDFLiteral literal = object.getLiteral();
                        // A datatyped literal makes its datatype an rdfs:Datatype by rule RDFS1
                        // unless it already is one; a datatype missing from the repository is left
                        // alone. Example: "5"^^ex:Size where ex:Size is typed owl:Class hits the
                        // clash list for rdfs:Datatype and gives "ex:Size cannot be used as an
                        // rdfs:Datatype, since it is typed as owl:Class".
                        if (null != literal.getType()) {
                            try {
                                validateResourceProvenance(literal.getType(),
                                        predicateStmt.getFileName(),
                                        predicateStmt.getPredicateLine());
                            }
                            catch (OntStructuralError ose) {
                                continue;
                            }
                            RDFNamedEntity type = this.rdfRepository
                                    .getNamedEntity(literal.getType());
                            if (null != type && !this.isDatatype(type)) {
                                this.addInferredType(rootEntity, type, rdfsDatatypeURI,
                                        predicateStmt, RDFS_RULES.RDFS1);
                            }
                        }
                        else if (literal.getLang() != null) {
                            // Check validity of literal language only for extensions *_XX.ttl
                            String lang = literal.getLang();
                            // Language tags are checked only when the file name ends with one of
                            // the localized endings, and both lookups are case-sensitive. Example:
                            // @fr-CA in labels_fr.ttl is reported, the same tag in labels.ttl is
                            // not, and an empty tag never is.
                            String fileName = predicateStmt.getFileName();
                            if (lang != null && !lang.isEmpty() && !supportedLangs.contains(lang) &&
                                    Arrays.stream(nlsExtensions).anyMatch(fileName::endsWith)) {
                                this.exceptionManager.errorInvalidLiteralLan(lang, fileName,
                                        predicateStmt.getPredicateLine());
                            }
                        }
                    }
                }
                catch (OntStructuralError ose) {
                }
            }
        }
    }

    /**
     * Looks at properties whose super-properties, as gathered by the file repository, include
     * IRDFRepository.dsbaseHasCharacteristicURI. One not typed with
     * IRDFRepository.dsbaseCharacteristicPropertyURI gets a definition warning; one that is so
     * typed gets a warning to remove the sub-property link. Only file repositories are checked,
     * and both outcomes are warnings.
     */
    private void validateCharacteristicDefinition(IRDFNamedEntity namedEntity)
    {
        if (this.rdfRepository instanceof RDFFileRepository && ((RDFFileRepository) this.rdfRepository)
                .getAllSuperProperties(namedEntity, new ArrayList<>())
                .contains(IRDFRepository.dsbaseHasCharacteristicURI)) {
            if (!namedEntity.getTypes().contains(IRDFRepository.dsbaseCharacteristicPropertyURI)) {
                this.exceptionManager.warningCharacteristicDefinition(
                        namedEntity.getURI().getPrefixedForm(), namedEntity.getFileName(),
                        namedEntity.getLine());
            }
            else {
                this.exceptionManager.warningRemoveSubPropertyOfCharacteristic(
                        namedEntity.getURI().getPrefixedForm(), namedEntity.getFileName(),
                        namedEntity.getLine());
            }
        }
    }

    /**
     * Decides whether target may be used at fileName and line. Resources of the validated
     * vocabulary and PUBLIC resources always pass; otherwise the level declared for the target's
     * own file applies: "public" refuses any non-public target, "protected" refuses only PRIVATE
     * ones, and a missing entry or any other value refuses nothing. Example: a PROTECTED target
     * whose file is declared "protected" passes, but fails if its file is declared "public".
     * Callers catch OntStructuralError to skip their remaining checks on that item.
     */
    private void validateAccess(IRDFNamedEntity target, String fileName, int line)
            throws OntStructuralError
    {
        String targetURIStr = target.getURI().getStart();
        if (null != this.vocabularyURIStr && null != targetURIStr
                && targetURIStr.equals(this.vocabularyURIStr)) {
            return;
        }
        RDFVisibility targetExposition = target.getExposition();
        if (targetExposition.equals(RDFVisibility.PUBLIC)) {
            return;
        }
        String declaredAccessVisibility = this.filesAccessPermission.get(target.getFileName());
        if (null != declaredAccessVisibility) {
            if (declaredAccessVisibility.equals("public")) {
                String message = target.getURI().getPrefixedForm() + " cannot be used since it is a "
                        + targetExposition + " resource (check access permission)";
                this.exceptionManager.throwAccessDeniedException(message, fileName, line);
            }
            else {
                if (declaredAccessVisibility.equals("protected")
                        && targetExposition.equals(RDFVisibility.PRIVATE)) {
                    String message = target.getURI().getPrefixedForm()
                            + " cannot be used since it is a private resource (check access permission)";
                    this.exceptionManager.throwAccessDeniedException(message, fileName, line);
                }
            }
        }
    }

    /**
     * Checks that uri is defined by the vocabulary that its namespace part names. Accepted without
     * a lookup: rdf container members such as rdf:_1, URIs of the validated vocabulary, namespaces
     * with no vocabulary in the repository, and namespaces the validated vocabulary extends.
     * Otherwise the repository's isDefinedByVocabulary answer is cached, and a negative answer is
     * reported with error severity, except in two kernel namespaces that only warn.
     */
    private void validateResourceProvenance(IRDFURI uri, String fileName, int line)
            throws OntStructuralError
    {
        boolean defErrorFound = false;
        // This local variable shadows the field of the same name; here it holds the namespace part
        // of uri, not the validated vocabulary's URI.
        String vocabularyURIStr = uri.getStart();
        // Keep track of already checked entities
        if (this.alreadyProvenanceChecked.containsKey(uri.toString())) {
            // A cached result skips the lookup but still reports again, so each use of an
            // undefined URI is reported at its own location.
            defErrorFound = this.alreadyProvenanceChecked.get(uri.toString()).booleanValue();
        }
        else if (null != vocabularyURIStr) {
            // do no check e.g rdf:_1
            if (vocabularyURIStr.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#")
                    && uri.getFragment().matches("_\\d+")) {
                // Container membership properties are accepted whatever the number: rdf:_12
                // matches the pattern, while rdf:_x does not and goes on to the checks below.
                return;
            }
            // entities defined in the same vocabulary are ok
            if (null != this.vocabularyURIStr && vocabularyURIStr.equals(this.vocabularyURIStr)) {
                return;
            }
            // A namespace unknown to the repository can't be checked, so it is accepted; a
            // namespace that the validated vocabulary extends is accepted as well.
            if (!this.rdfRepository.vocabularyExists(vocabularyURIStr)
                    || this.validatedVocabulary.isExtentionOf(vocabularyURIStr)) {
                return;
            }
            // Has this entity been defined in the expected vocabulary?
            defErrorFound = !this.rdfRepository.isDefinedByVocabulary(uri.toString(),
                    vocabularyURIStr);
            this.alreadyProvenanceChecked.put(uri.toString(), Boolean.valueOf(defErrorFound));
        }
        if (defErrorFound) {
            // ErrorMsg and command resources are only reported as warnings
            String uriString = uri.toString();
            // ErrorMsg and command resources are reported as warnings, and any OntStructuralError
            // raised for them is swallowed so the caller continues; all other URIs use error
            // severity and let the exception reach the caller.
            if (!uriString.startsWith("http://www.3ds.com/RDF/Corpus/Kernel/ErrorMsg.")
                    && !uriString.startsWith("http://www.3ds.com/RDF/Corpus/Kernel/command.")) {
                this.exceptionManager.throwElementNotFoundInItsVocab(uri.getPrefixedForm(),
                        "<" + vocabularyURIStr + ">", fileName, line, OntException.SEVERITY.error);
            }
            else {
                try {
                    this.exceptionManager.throwElementNotFoundInItsVocab(uri.getPrefixedForm(),
                            "<" + vocabularyURIStr + ">", fileName, line, OntException.SEVERITY.warning);
                }
                catch (OntStructuralError ose) {
                }
            }
        }
    }

    /**
     * Applies to a protected property whose URI doesn't start with the validated vocabulary's URI:
     * it must state that the validated vocabulary defines it. The kernel isDefinedBy predicate is
     * tried first and rdfs:isDefinedBy is the fallback; only the first statement of the chosen
     * predicate is read. A blank or literal object, or a different URI, gives
     * unexpectedIsDefinedBy at that object's line, and having neither predicate gives
     * missingIsDefinedBy at the entity's definition.
     */
    private void validateIsDefinedBy(IRDFNamedEntity root, RDFEntity validatedEntity)
    {
        if (null != vocabularyURIStr) {
            if (validatedEntity instanceof IRDFNamedEntity
                    && !validatedEntity.getURI().toString().startsWith(vocabularyURIStr)) {
                if (this.isProtectedProperty(validatedEntity)) {
                    List<IRDFStatement> statements = null;
                    String predicateName = null;
                    statements = validatedEntity.getStatements("http://www.3ds.com/RDF/Corpus/Kernel/isDefinedBy");
                    if (null != statements && !statements.isEmpty()) {
                        // The predicate name chosen here only labels the message; the check itself
                        // is the same for both predicates.
                        predicateName = "dskern:isDefinedBy";
                    }
                    else {
                        statements = validatedEntity.getStatements(RDFSVocabulary.isDefinedBy
                                .getLongForm());
                        predicateName = RDFSVocabulary.isDefinedBy.getShortForm();
                    }
                    if (null != statements && !statements.isEmpty()) {
                        IRDFResource stmtObject = statements.get(0).getObject();
                        if (!stmtObject.isURI()
                                || !this.vocabularyURIStr.equals(stmtObject.getURI().toString())) {
                            exceptionManager.unexpectedIsDefinedBy(root,
                                    validatedEntity.getURI().getPrefixedForm(),
                                    this.vocabularyURI.getPrefixedForm(), predicateName,
                                    validatedEntity.getFileName(),
                                    statements.get(0).getObjectLine());
                        }
                    }
                    else {
                        exceptionManager.missingIsDefinedBy(root,
                                validatedEntity.getURI().getPrefixedForm(),
                                validatedEntity.getFileName(), validatedEntity.getLine());
                    }
                }
            }
        }
    }

    /**
     * For a protected property that this vocabulary defines, each rdfs:subPropertyOf target that
     * is itself a protected property defined by another vocabulary is reported, at that
     * statement's object line. Blank-node super-properties are skipped.
     */
    private void validateProtectedProperty(IRDFNamedEntity root, RDFEntity validatedEntity)
    {
        if (this.isProtectedProperty(validatedEntity)) {
            if (validatedEntity instanceof IRDFNamedEntity && RDFValidatorUtils
                    .isDefinedBy((IRDFNamedEntity) validatedEntity, this.vocabularyURI)) {
                List<IRDFStatement> statements = validatedEntity
                        .getStatements(RDFSVocabulary.subPropertyOf.getLongForm());
                if (statements != null) {
                    for (IRDFStatement stmt : statements) {
                        IRDFResource superNamedObject = stmt.getObject();
                        if (!superNamedObject.isURI()) {
                            continue;
                        }
                        RDFNamedEntity superNamedEntity = this.rdfRepository
                                .getNamedEntity(superNamedObject.getURI());
                        if (this.isProtectedProperty(superNamedEntity)
                                && !RDFValidatorUtils.isDefinedBy(superNamedEntity,
                                        this.vocabularyURI)) {
                            this.exceptionManager.unauthorizedSuperProtectedProperty(root,
                                    validatedEntity.getURI().getPrefixedForm(),
                                    superNamedEntity.getURI().getPrefixedForm(),
                                    validatedEntity.getFileName(), stmt.getObjectLine());
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the direct superclasses and all their ancestors against INCONSISTENT. Example: A has
     * direct superclasses B and C, B is a subclass of rdfs:Class and C of rdf:Property. Processing
     * B records rdfs:Class as reached through B and finds no clash yet; processing C records
     * rdf:Property through C, sees rdfs:Class in the map and reports "A cannot be a subClass of
     * two disjoint classes: <rdf:Property> (entailed from C) and rdfs:Class (entailed from <B>)",
     * at A's subClassOf B statement.
     */
    private void validateSuperClassConsistency(IRDFNamedEntity root, IRDFEntity entity)
            throws OntStructuralError
    {
        if (entity instanceof IRDFNamedEntity) {
            Set<IRDFURI> allSuperNamedClasses = entity.getSuperNamedClasses();
            // Direct superclasses check but also parent superclasses
            // check to detect a more complex comparison than simply two disjoint classes
            if (null != allSuperNamedClasses && !allSuperNamedClasses.isEmpty()) {
                // Maps each ancestor reached through a direct superclass to that direct
                // superclass, so messages can name the origin, and each ancestor is checked only
                // once.
                Hashtable<String, String> parentSuperClasses = new Hashtable();
                for (IRDFURI superNamedURI : allSuperNamedClasses) {
                    // Type which should have been inferred (in the perfect world) <=> see rdfs9
                    validateSuperClassConsistency(root, (IRDFNamedEntity) entity,
                            superNamedURI.toString(), parentSuperClasses);
                    // If a type is defined, entail the parent supertypes (same objective as above)
                    RDFNamedEntity superNamedEntity = this.rdfRepository
                            .getNamedEntity(superNamedURI);
                    // A superclass absent from the repository has no ancestors to follow, but it
                    // was still checked above.
                    if (superNamedEntity == null) {
                        continue;
                    }
                    for (IRDFURI parentURI : (Set<IRDFURI>) (Set) this.rdfRepository
                            .getAllSuperClasses(superNamedEntity, new ArrayList<>())) {
                        // Ancestors that are also direct superclasses, or that an earlier path
                        // already recorded, are skipped, so the first path found is the one named
                        // in messages.
                        if (allSuperNamedClasses.contains(parentURI)
                                || parentSuperClasses.containsKey(parentURI.toString())) {
                            continue;
                        }
                        // Weed out chained disjoint classes for the same error instance
                        parentSuperClasses.put(parentURI.toString(), superNamedURI.toString());
                        this.validateSuperClassConsistency(root, (IRDFNamedEntity) entity,
                                parentURI.toString(), parentSuperClasses);
                    }
                }
            }
        }
    }

    /**
     * Checks typeName against each type that INCONSISTENT lists for it. A clashing type that is a
     * direct superclass is reported at its own rdfs:subClassOf statement; one reached only through
     * an ancestor is reported at the statement of the direct superclass that led to it. When
     * typeName itself was reached through an ancestor, the message also names that origin.
     */
    private void validateSuperClassConsistency(IRDFNamedEntity root, IRDFNamedEntity entity,
            String typeName, Hashtable<String, String> disjointSuperClasses)
            throws OntStructuralError
    {
        if (INCONSISTENT.containsKey(typeName)) {
            ArrayList<IRDFURI> disjoint = INCONSISTENT.get(typeName);
            for (IRDFURI disjType : disjoint) {
                String message = null;
                IRDFStatement stmt = null;
                if (entity.getSuperNamedClasses().contains(disjType)) {
                    // Error: two direct super classes are disjoint
                    stmt = entity.getSuperNamedClassStatement(disjType.toString());
                    // Superclass might not be direct
                    if (disjointSuperClasses.containsKey(typeName)) {
                        message = entity.getURI().getPrefixedForm()
                                + " cannot be a subClass of two disjoint classes: " + "<" + typeName
                                + "> (entailed from " + disjointSuperClasses.get(typeName)
                                + ") and " + disjType.getPrefixedForm();
                    }
                    else {
                        message = entity.getURI().getPrefixedForm()
                                + " cannot be a subClass of two disjoint classes: " + "<" + typeName
                                + "> and " + disjType.getPrefixedForm();
                    }
                    this.exceptionManager.errorInconsistentSubClassOf(root, message,
                            stmt.getFileName(), stmt.getObjectLine());
                }
                else if (disjointSuperClasses.containsKey(disjType.toString())) {
                    // Error: two parent superclasses are disjoint
                    String disjSuperClass = disjointSuperClasses.get(disjType.toString());
                    stmt = entity.getSuperNamedClassStatement(disjSuperClass);
                    if (disjointSuperClasses.containsKey(typeName)) {
                        message = entity.getURI().getPrefixedForm()
                                + " cannot be a subClass of two disjoint classes: " + "<" + typeName
                                + "> (entailed from " + disjointSuperClasses.get(typeName)
                                + ") and " + disjType.getPrefixedForm() + " (entailed from <"
                                + disjSuperClass + ">" + ")";
                    }
                    else {
                        message = entity.getURI().getPrefixedForm()
                                + " cannot be a subClass of two disjoint classes: " + "<" + typeName
                                + "> and " + disjType.getPrefixedForm() + " (entailed from <"
                                + disjSuperClass + ">" + ")";
                    }
                    this.exceptionManager.errorInconsistentSubClassOf(root, message,
                            stmt.getFileName(), stmt.getObjectLine());
                }
            }
        }
    }

    /**
     * For each URI domain other than rdfs:Resource, the subject must end up with that type: RDFS9
     * entailment runs on the subject first, and a missing domain type is added by rule RDFS2,
     * which reports an error when it clashes with a type the subject already has. Blank-node
     * domains are ignored, and a predicate with no domain statements returns at once.
     */
    private void validatePredicateDomain(IRDFNamedEntity root, RDFNamedEntity predicate,
            RDFEntity subject, IRDFStatement stmt) throws OntStructuralError
    {
        List<IRDFStatement> domainStmts = predicate.getStatements(RDFSVocabulary.domain.getLongForm());
        if (null == domainStmts) {
            return;
        }
        for (IRDFStatement domainStmt : domainStmts) {
            IRDFResource object = domainStmt.getObject();
            if (object.isURI()) {
                String domain_URI = object.getURI().toString();
                if (domain_URI.equals(RDFSVocabulary.Resource.getLongForm())) {
                    continue;
                }
                // RDFS9 - Entail the type by making use of subClassOf statements
                RDFEntailmentUtils.inferEntailedTypesUsingRDFS9(subject, this.rdfRepository);
                // Type which should have been inferred (in the perfect world)
                if (!subject.getTypes().contains(object.getURI())) {
                    // Sparse property: accept the domain itself or one of its super classes
                    RDFEntailmentUtils.inferEntailedTypesUsingRDFS9(predicate, this.rdfRepository);
                    Set<IRDFURI> predTypesURI = predicate.getTypes();
                    // A Sparse predicate with a named subject accepts a subject that is the domain
                    // class itself or one of its subclasses, and returns from the whole method, so
                    // later domain statements aren't checked. Example: with domain ex:Part, a
                    // class ex:Bolt whose superclasses include ex:Part passes without being typed
                    // ex:Part.
                    if (predTypesURI.contains("http://www.3ds.com/RDF/Corpus/Kernel/Sparse")
                            && subject instanceof RDFNamedEntity) {
                        if (((RDFNamedEntity) subject).getURI().toString().equals(domain_URI)) {
                            return;
                        }
                        else {
                            Set<?> superClasses = this.rdfRepository.getAllSuperClasses(
                                    (RDFNamedEntity) subject, new ArrayList<>());
                            if (superClasses.contains(object.getURI())) {
                                return;
                            }
                        }
                    }
                    // Adding the domain type may also add its superclasses to the subject, which
                    // later type and domain checks then see.
                    this.addInferredType(root, subject, object.getURI(), stmt, RDFS_RULES.RDFS2);
                }
            }
        }
    }

    /**
     * Applied to each URI object of the predicate. A datatype range means a URI object is a range
     * violation, since a literal value was expected; any other range is given to the object by
     * rule RDFS3 unless RDFS9 entailment already gave it. rdfs:Resource and blank-node ranges are
     * skipped.
     */
    private void validatePredicateRange(IRDFNamedEntity root, RDFNamedEntity predicate,
            RDFNamedEntity objectEntity, IRDFStatement stmt) throws OntStructuralError
    {
        List<IRDFStatement> rangeStmts = predicate.getStatements(RDFSVocabulary.range.getLongForm());
        if (null == rangeStmts) {
            return;
        }
        for (IRDFStatement rangeStmt : rangeStmts) {
            IRDFResource object = rangeStmt.getObject();
            if (object.isURI() && !object.getURI().toString()
                    .equals(RDFSVocabulary.Resource.getLongForm())) {
                RDFNamedEntity rangeType = rdfRepository.getNamedEntity(object.getURI());
                if (this.isDatatype(rangeType)) {
                    // Invalid object (URI in place of Datatype literal)
                    this.exceptionManager.throwPredicateRangeViolation(root, stmt.getFileName(),
                            predicate.getURI().getPrefixedForm(),
                            objectEntity.getURI().getPrefixedForm(), "Literal value",
                            stmt.getObjectLine());
                }
                else {
                    // RDFS9 - Entail the type (by making use of subClassOf statements)
                    RDFEntailmentUtils.inferEntailedTypesUsingRDFS9(objectEntity,
                            this.rdfRepository);
                    // Type which should have been inferred (in the perfect world)
                    if (!objectEntity.getTypes().contains(object.getURI())) {
                        // The statement passed here is the one using the predicate, so a clash is
                        // reported at this object's line and its explanation names the predicate's
                        // range.
                        this.addInferredType(root, objectEntity, object.getURI(), stmt, RDFS_RULES.RDFS3);
                    }
                }
            }
        }
    }

    /**
     * A restriction needs owl:onProperty and exactly one restriction-type predicate. Predicates
     * come from a set, so repeating the same predicate counts once; with different kinds, the
     * first one seen is kept and each later one is reported. Example: onProperty, someValuesFrom
     * and maxCardinality together give one error naming both kinds.
     */
    private void validateRestrictionShape(IRDFNamedEntity root, IRDFEntity restriction)
            throws OntStructuralError
    {
        boolean onPropertyFound = false;
        IRDFURI restrictionTypeURI = null;
        for (String predicate : (Set<String>) (Set) restriction.getPredicates()) {
            // Only the first statement of each predicate is used, as the location of an error.
            IRDFStatement stmt = restriction.getStatements(predicate).get(0);
            if (predicate.equals(OWLVocabulary.onProperty.getLongForm())) {
                onPropertyFound = true;
            }
            else if (restrictionTypes.contains(predicate)) {
                if (null == restrictionTypeURI) {
                    restrictionTypeURI = stmt.getPredicateURI();
                }
                else {
                    this.exceptionManager.error(root,
                            "Restriction cannot be defined as "
                                    + restrictionTypeURI.getPrefixedForm() + " and "
                                    + stmt.getPredicateURI().getPrefixedForm() + " simultaneously",
                            stmt.getFileName(), stmt.getPredicateLine(),
                            OntException.RDF_ERROR_CODE.RDF_ERR_MALFORMED_RESTRICTION);
                }
            }
        }
        // Missing parts are reported at the restriction's owl:Restriction type statement.
        if (!onPropertyFound) {
            IRDFStatement stmt = restriction.getTypeStatement(OWLVocabulary.Restriction.getLongForm());
            this.exceptionManager.throwMissingElementException(root,
                    stmt.getFileName(), OWLVocabulary.onProperty.getShortForm(),
                    OWLVocabulary.Restriction.getShortForm(), stmt.getPredicateLine(),
                    OntException.RDF_ERROR_CODE.RDF_ERR_MALFORMED_RESTRICTION);
        }
        if (null == restrictionTypeURI) {
            IRDFStatement stmt = restriction.getTypeStatement(OWLVocabulary.Restriction.getLongForm());
            this.exceptionManager.throwMissingElementException(root,
                    stmt.getFileName(),
                    "Restriction type (owl:someValuesFrom, owl:allValuesFrom, owl:cardinality, ...)",
                    OWLVocabulary.Restriction.getShortForm(), stmt.getPredicateLine(),
                    OntException.RDF_ERROR_CODE.RDF_ERR_MALFORMED_RESTRICTION);
        }
    }

    /**
     * Works in two passes. The first goes over the entity's types: asserted type statements get
     * access, provenance and deprecation checks, a failed check skips that type, and a type that
     * is itself a datatype or property is a range violation of rdf:type. The second runs RDFS9
     * entailment on the entity and reports each type that clashes with another. Example: ex:x
     * typed ex:MyClass, a subclass of rdfs:Class, and also rdf:Property gives "ex:x cannot be
     * typed as rdfs:Class", an entailment note, then "and rdf:Property".
     */
    private void validateTypesConsistency(IRDFNamedEntity root, RDFEntity validatedEntity)
            throws OntStructuralError
    {
        IRDFURI typeURI;
        // A snapshot copy is iterated, so types that entailment adds during the loop are not
        // visited in this pass.
        for (IRDFURI uri : new HashSet<>((Set<IRDFURI>) (Set) validatedEntity.getTypes())) {
            RDFNamedEntity type = rdfRepository.getNamedEntity(uri);
            IRDFStatement stmt = validatedEntity.getTypeStatement(uri.toString());
            // Entailed type statements were produced by this validator rather than written in a
            // file, so they get no access, provenance or deprecation check.
            if (!stmt.isEntailed()) {
                try {
                    this.validateAccess(type, stmt.getFileName(), stmt.getPredicateLine());
                    this.validateResourceProvenance(uri, stmt.getFileName(), stmt.getPredicateLine());
                }
                catch (OntStructuralError ose) {
                    continue;
                }
                this.validateDeprecation(type, stmt.getFileName(), stmt.getPredicateLine());
            }
            // Entailment on the type itself means a type that is only a subclass of rdfs:Datatype
            // or rdf:Property is caught too.
            RDFEntailmentUtils.inferEntailedTypesUsingRDFS9(type, this.rdfRepository);
            Set<IRDFURI> types = type.getTypes();
            if (types.contains(RDFSVocabulary.Datatype.getLongForm())
                    || types.contains(RDFVocabulary.Property.getLongForm())) {
                this.exceptionManager.throwPredicateRangeViolation(root, stmt.getFileName(),
                        RDFVocabulary.type.getShortForm(), uri.getPrefixedForm(), null,
                        stmt.getPredicateLine());
            }

        }
        // For each type check if it is disjoint with another type of the entity
        RDFEntailmentUtils.inferEntailedTypesUsingRDFS9(validatedEntity,
                this.rdfRepository);
        for (IRDFURI typeURI1 : (Set<IRDFURI>) (Set) validatedEntity.getTypes()) {
            // checkInconsistency returns the first clashing type or null, so each type is paired
            // with at most one partner here.
            if ((typeURI = this.checkInconsistency(validatedEntity, typeURI1.toString())) == null) {
                continue;
            }
            String message = "[]";
            if (validatedEntity instanceof IRDFNamedEntity) {
                message = ((IRDFNamedEntity) validatedEntity).getURI().getPrefixedForm();
            }
            message = message + " cannot be typed as " + typeURI1.getPrefixedForm();
            IRDFStatement stmt1 = validatedEntity.getTypeStatement(typeURI1.toString());
            // An entailed first type is reported at the statement it was entailed from, so the
            // error points at something written in a file.
            if (stmt1.isEntailed()) {
                message = message + this.getEntailmentExplanation(validatedEntity, stmt1);
                stmt1 = stmt1.getEntailedBy();
            }
            message = message + " and " + typeURI.getPrefixedForm();
            IRDFStatement stmt2 = validatedEntity.getTypeStatement(typeURI.toString());
            if (stmt2.isEntailed()) {
                message = message + this.getEntailmentExplanation(validatedEntity, stmt2);
            }
            this.exceptionManager.error(root, message, stmt1.getFileName(), stmt1.getObjectLine(),
                    OntException.RDF_ERROR_CODE.RDF_ERR_INCONSISTENT_TYPE_DECLARATION);
        }
    }

    /**
     * Builds the suffix added to type messages. Without a file repository it is empty; for an
     * asserted statement it is " (file:line)"; for an entailed one it names the source of the
     * rule: the superclass for RDFS9, the predicate's domain for RDFS2 or its range for RDFS3, or
     * use as a literal's datatype for RDFS1. Any other rule, or an RDFS9 source whose object isn't
     * a URI, returns null.
     */
    private String getEntailmentExplanation(IRDFEntity entailedEntity, IRDFStatement directStmt)
    {
        if (this.isFileBasedValidation) {
            if (directStmt.isEntailed()) {
                RDFS_RULES entailmentRule = directStmt.getEntailmentRule();
                if (entailmentRule.equals(RDFS_RULES.RDFS9)) {
                    IRDFStatement entailingStmt = directStmt.getEntailedBy();
                    IRDFResource object = entailingStmt.getObject();
                    if (object.isURI()) {
                        return String.format(" (entailed from %s, %s:%d)",
                                object.getURI().getPrefixedForm(),
                                directStmt.getEntailedBy().getFileName(),
                                directStmt.getEntailedBy().getObjectLine());
                    }
                }
                else {
                    if (entailmentRule.equals(RDFS_RULES.RDFS2)) {
                        IRDFStatement entailingStmt = directStmt.getEntailedBy();
                        String resource = entailingStmt.getPredicateURI().getPrefixedForm();
                        return String.format(" (entailed from %s domain, %s:%d)", resource,
                                directStmt.getEntailedBy().getFileName(),
                                directStmt.getEntailedBy().getPredicateLine());
                    }
                    if (entailmentRule.equals(RDFS_RULES.RDFS3)) {
                        IRDFStatement entailingStmt = directStmt.getEntailedBy();
                        String resource = entailingStmt.getPredicateURI().getPrefixedForm();
                        return String.format(" (entailed from %s range, %s:%d)", resource,
                                directStmt.getEntailedBy().getFileName(),
                                directStmt.getEntailedBy().getPredicateLine());
                    }
                    if (entailmentRule.equals(RDFS_RULES.RDFS1)) {
                        return String.format(" (used as literal's Datatype, %s:%d)",
                                directStmt.getEntailedBy().getFileName(),
                                directStmt.getEntailedBy().getPredicateLine());
                    }
                }
                return null;
            }
            else {
                return String.format(" (%s:%d)", directStmt.getFileName(),
                        directStmt.getObjectLine());
            }
        }
        return "";
    }

    /**
     * Adds typeURI to entity as an entailed type, recording stmt and the rule as its
     * justification, then recurses over the type's superclasses with rule RDFS9, passing on the
     * same stmt; the recursion stops at types already present. If typeURI clashes with an existing
     * type, nothing is added and an error is reported whose wording and code depend on the rule:
     * RDFS2 domain, RDFS3 range, RDFS1 literal datatype, RDF1 predicate use. A clash met under
     * RDFS9 during the recursion adds and reports nothing.
     */
    private void addInferredType(IRDFNamedEntity root, RDFEntity entity, IRDFURI typeURI,
            IRDFStatement stmt, RDFS_RULES entailmentReason) throws OntStructuralError
    {
        Set<IRDFURI> superTypes;
        if (entity.getTypes().contains(typeURI)) {
            return;
        }
        IRDFURI inconsistentType = this.checkInconsistency(entity, typeURI.toString());
        if (null == inconsistentType) {
            entity.addInferredType(typeURI, stmt, entailmentReason);
            // RDFS9 - Entail the type and check disjointedness (by making use of subClassOf
            // statements)
            RDFNamedEntity namedEntity = this.rdfRepository.getNamedEntity(typeURI);
            // Each superclass keeps the original stmt as justification, so an error on an entailed
            // supertype can still be traced to the statement that started the chain.
            superTypes = (Set<IRDFURI>) (Set) this.rdfRepository.getAllSuperClasses(namedEntity,
                    new ArrayList<>());
            if (superTypes != null) {
                for (IRDFURI superTypeURI : superTypes) {
                    this.addInferredType(root, entity, superTypeURI, stmt, RDFS_RULES.RDFS9);
                }
            }
        }
        else {
            String message = "[]";
            if (entity instanceof IRDFNamedEntity) {
                message = ((IRDFNamedEntity) entity).getURI().getPrefixedForm();
            }
            // Example: ex:p has rdfs:domain rdfs:Class and ex:s, typed rdf:Property, uses it: the
            // message reads "ex:s is not in domain for ex:p; expecting a type of rdfs:Class and
            // not of rdf:Property", followed by the explanation of ex:s's rdf:Property type
            // statement.
            if (entailmentReason.equals(RDFS_RULES.RDFS2)) {
                String explanation = this.getEntailmentExplanation(entity,
                        entity.getTypeStatement(inconsistentType.toString()));
                message = message + " is not in domain for "
                        + stmt.getPredicateURI().getPrefixedForm() + "; expecting a type of "
                        + typeURI.getPrefixedForm() + " and not of "
                        + inconsistentType.getPrefixedForm() + explanation;
                this.exceptionManager.error(root, message, stmt.getFileName(), stmt.getObjectLine(),
                        OntException.RDF_ERROR_CODE.RDF_ERR_INCONSISTENT_SUBJECT);
            }
            else {
                if (entailmentReason.equals(RDFS_RULES.RDFS3)) {
                    String explanation = this.getEntailmentExplanation(entity,
                            entity.getTypeStatement(inconsistentType.toString()));
                    message = message + " is not in range for "
                            + stmt.getPredicateURI().getPrefixedForm() + "; expecting a type of "
                            + typeURI.getPrefixedForm() + " and not of "
                            + inconsistentType.getPrefixedForm() + explanation;
                    this.exceptionManager.error(root, message, stmt.getFileName(),
                            stmt.getObjectLine(), OntException.RDF_ERROR_CODE.RDF_ERR_INCONSISTENT_OBJECT);
                }
                else {
                    if (entailmentReason.equals(RDFS_RULES.RDFS1)) {
                        String explanation = this.getEntailmentExplanation(entity,
                                entity.getTypeStatement(inconsistentType.toString()));
                        message = message + " cannot be used as an " + typeURI.getPrefixedForm()
                                + ", since it is typed as " + inconsistentType.getPrefixedForm()
                                + explanation;
                        this.exceptionManager.error(root, message, stmt.getFileName(),
                                stmt.getObjectLine(),
                                OntException.RDF_ERROR_CODE.RDF_ERR_INCONSISTENT_LITERAL_DATATYPE);
                    }
                    else {
                        if (entailmentReason.equals(RDFS_RULES.RDF1)) {
                            String explanation = this.getEntailmentExplanation(entity,
                                    entity.getTypeStatement(inconsistentType.toString()));
                            message = message + " cannot be used as an " + typeURI.getPrefixedForm()
                                    + ", since it is typed as " + inconsistentType.getPrefixedForm()
                                    + explanation;
                            this.exceptionManager.error(root, message, stmt.getFileName(),
                                    stmt.getObjectLine(),
                                    OntException.RDF_ERROR_CODE.RDF_ERR_INCONSISTENT_PREDICATE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first type listed for typeURI in INCONSISTENT that the entity already carries,
     * or null when typeURI has no entry or nothing clashes. Example: typeURI owl:DatatypeProperty
     * on an entity typed owl:ObjectProperty returns owl:ObjectProperty.
     */
    protected IRDFURI checkInconsistency(RDFEntity entity, String typeURI)
    {
        if (INCONSISTENT.containsKey(typeURI)) {
            ArrayList<IRDFURI> inconsistentWith = INCONSISTENT.get(typeURI);
            for (IRDFURI inconsistentType : inconsistentWith) {
                if (entity.getTypes().contains(inconsistentType)) {
                    return inconsistentType;
                }
            }
        }
        return null;
    }

    /**
     * Verifies if the specified entity appears to be a property definition.
     *
     * @param predicate An entity which may describe a property.
     * @return True if the specified entity has one or more types which are defined
     *         as a sub-class of rdf:Property
     */
    public boolean isProperty(IRDFNamedEntity predicate)
    {
        // Entailment runs first, so a type reached through subclass links counts; the test is then
        // membership in propertyClasses, the ten classes set in the constructor.
        RDFEntailmentUtils.inferEntailedTypesUsingRDFS9((RDFNamedEntity) predicate, rdfRepository);
        for (IRDFURI type : (Set<IRDFURI>) (Set) predicate.getTypes()) {
            if (this.propertyClasses.contains(type.toString())) {
                return true;
            }
        }
        return false;
    }

    public boolean isProtectedProperty(RDFEntity propertyEntity)
    {
        // Reads the entity's current types without running entailment, so it sees only types that
        // are asserted or that an earlier step has already entailed.
        return propertyEntity.getTypes()
                .contains("http://www.3ds.com/RDF/Corpus/Kernel/ProtectedProperty");
    }

    /**
     * Indicates if the specified entity is a datatype as defined by the http://www.w3.org/2000/01/rdf-schema# vocabulary.
     *
     * @param entity an entity definition.
     * @return True if the entity is typed (directly or by entailment) as rdfs:Datatype.
     * False otherwise.
     */
    public boolean isDatatype(RDFNamedEntity entity)
    {
        RDFEntailmentUtils.inferEntailedTypesUsingRDFS9(entity, this.rdfRepository);
        if (entity.getTypes().contains(RDFSVocabulary.Datatype.getLongForm())) {
            return true;
        }
        return false;
    }

    /**
     * Warns whenever a deprecated entity is used at fileName and line. The first isReplacedBy
     * statement from the dcterms namespace supplies a suggested replacement when its object is a
     * URI; otherwise the warning carries null.
     */
    private void validateDeprecation(IRDFNamedEntity entity, String fileName, int line)
    {
        if (RDFValidatorUtils.isDeprecated(entity)) {
            String replacedBy = null;
            List<IRDFStatement> replacedBystmts = entity
                    .getStatements("http://purl.org/dc/terms/isReplacedBy");
            if (null != replacedBystmts && !replacedBystmts.isEmpty()) {
                IRDFResource replacedByObject = replacedBystmts.get(0).getObject();
                if (replacedByObject.isURI()) {
                    replacedBy = replacedByObject.getURI().getPrefixedForm();
                }
            }
            exceptionManager.warningDeprecatedResourceUsed(entity.getURI().getPrefixedForm(),
                    replacedBy, fileName, line);
        }
    }

    /**
     * For each namespace the vocabulary references, other than its own, reads the version info of
     * that namespace's vocabulary entity. A major x.y.z version without a dependsOn version for
     * that namespace in the validated vocabulary is an error placed at the vocabulary's
     * definition. Example: referencing a vocabulary at 2.1.0 without dependsOn is reported, while
     * 0.4.2 or a two-part version such as 2.1 is not.
     */
    private void validateVocabularyDependency(IRDFVocabulary vocabularyValidated)
    {
        IRDFURI vocabularyURI = vocabularyValidated.getURI();
        if (null == vocabularyURI) {
            return;
        }
        IRDFNamedEntity vocabulary = vocabularyValidated
                .getNamedEntity(vocabularyURI.toString());
        Map<?, ?> namespaces = vocabularyValidated.getReferencedNamespaces();
        for (String namespace : (Set<String>) (Set) namespaces.keySet()) {
            if (namespace.equals(vocabularyURI.toString())) {
                continue;
            }
            RDFNamedEntity namespaceVocabulary = this.rdfRepository
                    .getNamedEntity(new RDFURI(namespace));
            String versionInfo = RDFValidatorUtils.getVersionInfo(namespaceVocabulary);
            if (null != versionInfo && this.isMajorVersionInfo(versionInfo)
                    && null == RDFValidatorUtils.getDependsOnVersionInfo(vocabulary, namespace)) {
                this.exceptionManager.errorMissingDependency(vocabulary.getFileName(),
                        vocabularyURI.getPrefixedForm() + " must declare a dependency on "
                                + namespaceVocabulary.getURI().getPrefixedForm() + " " + versionInfo
                                + " version (c.f. dskern:dependsOn)",
                        vocabulary.getLine());
            }
        }
    }

    /**
     * True only for three dot-separated digit groups whose first group is above zero: 1.0.0 and
     * 12.3.4 pass, while 0.9.9 and 1.0 do not.
     */
    private boolean isMajorVersionInfo(String version)
    {
        if (version.matches("\\d+\\.\\d+\\.\\d+")) {
            String majorVersionNumber = version.substring(0, version.indexOf("."));
            Integer versionNumber = Integer.valueOf(majorVersionNumber);
            if (versionNumber.intValue() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks full-text-search annotations on a root property, using the types the file repository
     * entails for it. If the property is owl:equivalentProperty to a federated property, an
     * IndexComputedField's operator must fit the federated property's range, and for other
     * properties the range of the property, or for an IndexFlatteningField that of its last path
     * element, must be compatible with it. Separately, an IndexFlatteningField's last path element
     * must have a range other than rdfs:Resource.
     */
    private void validateFTSAnnotations(IRDFNamedEntity target)
    {
        if (this.rdfRepository instanceof RDFFileRepository) {
            RDFFileRepository fileRepository = (RDFFileRepository) this.rdfRepository;
            Set<IRDFURI> entityTypes = fileRepository.getEntailedTypes(target);
            if (entityTypes.contains(RDFVocabulary.Property.getLongForm())) {
                // Only an equivalent property found to be federated triggers the compatibility
                // checks; without one, only the flattening-field check further down can apply.
                IRDFStatement federatedPropertyStmt = this.getEquivalentFederatedPropertyStmt(target);
                if (federatedPropertyStmt != null) {
                    IRDFNamedEntity federatedProperty = this.rdfRepository
                            .getNamedEntity(federatedPropertyStmt.getObject().getURI());
                    if (entityTypes.contains("http://www.3ds.com/RDF/Corpus/dsbase/IndexComputedField")) {
                        // Check operator range compatibility with the range of the federated property
                        String federatedPropertyRangeStr = null;
                        IRDFResource federatedPropertyRange = null;
                        List<IRDFStatement> rangeStmts = federatedProperty
                                .getStatements(RDFSVocabulary.range.getLongForm());
                        // Only the first range of the federated property is used; a missing or
                        // blank-node range leaves the range string null, which every operator
                        // below reports as incompatible with a null range.
                        if (rangeStmts != null && !rangeStmts.isEmpty()) {
                            federatedPropertyRange = rangeStmts.get(0)
                                    .getObject();
                            if (federatedPropertyRange.isURI()) {
                                federatedPropertyRangeStr = federatedPropertyRange.getURI()
                                        .toString();
                            }
                        }
                        List<IRDFStatement> fieldOpersStmts = target
                                .getStatements("http://www.3ds.com/RDF/Corpus/dsbase/computedFieldOper");
                        if (fieldOpersStmts != null && !fieldOpersStmts.isEmpty()) {
                            IRDFResource fieldOperObj = fieldOpersStmts.get(0).getObject();
                            if (fieldOperObj.isLiteral()) {
                                // Only the first computedFieldOper statement is read, compared
                                // case-insensitively; a non-literal value, or an operator other
                                // than strcat, card or or, isn't checked.
                                String fieldOper = fieldOperObj.getLiteral().getValue()
                                        .toLowerCase();
                                // strcat needs a string-valued target, either xsd:string or
                                // rdf:langString.
                                if (fieldOper.equals("strcat")) {
                                    if (federatedPropertyRangeStr == null
                                            || (!federatedPropertyRangeStr
                                                    .equals(XSDVocabulary.STRING.getLongForm()))
                                                    && !federatedPropertyRangeStr.equals(
                                                            RDFVocabulary.langString.getLongForm())) {
                                        this.exceptionManager.errorFtsOperatorIncompatibleRange(
                                                "STRCAT", federatedProperty.getURI().getPrefixedForm(),
                                                federatedPropertyRangeStr == null ? null
                                                        : federatedPropertyRange.getURI()
                                                                .getPrefixedForm(),
                                                federatedPropertyStmt.getFileName(),
                                                federatedPropertyStmt.getObjectLine());
                                    }
                                }
                                else if (fieldOper.equals("card")) {
                                    // card needs one of these eleven integer XSD types, so a
                                    // target range such as xsd:decimal is reported.
                                    String[] integerTypes = new String[] { XSDVocabulary.INTEGER.getLongForm(),
                                            XSDVocabulary.INT.getLongForm(),
                                            XSDVocabulary.LONG.getLongForm(),
                                            XSDVocabulary.NEGATIVEINTEGER.getLongForm(),
                                            XSDVocabulary.NONNEGATIVEINTEGER.getLongForm(),
                                            XSDVocabulary.POSITIVEINTEGER.getLongForm(),
                                            XSDVocabulary.NONPOSITIVEINTEGER.getLongForm(),
                                            XSDVocabulary.SHORT.getLongForm(),
                                            XSDVocabulary.UNSIGNEDINT.getLongForm(),
                                            XSDVocabulary.UNSIGNEDLONG.getLongForm(),
                                            XSDVocabulary.UNSIGNEDSHORT.getLongForm() };
                                    ArrayList<String> integerTypeList = new ArrayList(
                                            Arrays.asList(integerTypes));
                                    if (federatedPropertyRangeStr == null
                                            || !integerTypeList.contains(federatedPropertyRangeStr)) {
                                        this.exceptionManager.errorFtsOperatorIncompatibleRange(
                                                "CARD", federatedProperty.getURI().getPrefixedForm(),
                                                federatedPropertyRangeStr == null ? null
                                                        : federatedPropertyRange.getURI()
                                                                .getPrefixedForm(),
                                                federatedPropertyStmt.getFileName(),
                                                federatedPropertyStmt.getObjectLine());
                                    }
                                }
                                else if (fieldOper.equals("or")) {
                                    // or accepts rdf:langString only, so even an xsd:string target
                                    // is reported.
                                    if (federatedPropertyRangeStr == null ||
                                            !federatedPropertyRangeStr
                                                    .equals(RDFVocabulary.langString.getLongForm())) {
                                        this.exceptionManager.errorFtsOperatorIncompatibleRange(
                                                "OR", federatedProperty.getURI().getPrefixedForm(),
                                                federatedPropertyRangeStr == null ? null
                                                        : federatedPropertyRange.getURI()
                                                                .getPrefixedForm(),
                                                federatedPropertyStmt.getFileName(),
                                                federatedPropertyStmt.getObjectLine());
                                    }
                                }
                            }
                        }
                    }
                    else {
                        IRDFNamedEntity sourceProperty = null;
                        // A flattening field is compared through the last element of its path;
                        // when that can't be resolved, sourceProperty stays null and the range
                        // comparison is skipped.
                        if (entityTypes.contains("http://www.3ds.com/RDF/Corpus/dsbase/IndexFlatteningField")) {
                            sourceProperty = this.getLastPathElement(target);
                        }
                        else {
                            sourceProperty = target;
                        }
                        if (sourceProperty != null) {
                            // Check range compatibility
                            List<IRDFStatement> rangeStmts = sourceProperty
                                    .getStatements(RDFSVocabulary.range.getLongForm());
                            // With both a source range and a federated range, the first of each is
                            // compared; a source without a range is reported as missing, while a
                            // federated property without a range goes unchecked.
                            if (rangeStmts != null && !rangeStmts.isEmpty()) {
                                List<IRDFStatement> targetRangeStmts = federatedProperty
                                        .getStatements(RDFSVocabulary.range.getLongForm());
                                if (targetRangeStmts != null && !targetRangeStmts.isEmpty()) {
                                    this.validateFTSRangeCompatibility(sourceProperty.getURI(),
                                            rangeStmts.get(0).getObject(),
                                            federatedProperty.getURI(),
                                            targetRangeStmts.get(0).getObject(),
                                            federatedPropertyStmt);
                                }
                            }
                            else {
                                this.exceptionManager.errorFtsMissingRange(
                                        target.getURI().getPrefixedForm(),
                                        federatedProperty.getURI().getPrefixedForm(),
                                        federatedPropertyStmt.getFileName(),
                                        federatedPropertyStmt.getObjectLine());
                            }
                        }
                    }
                }
                // Runs whether or not a federated property was found.
                if (entityTypes.contains("http://www.3ds.com/RDF/Corpus/dsbase/IndexFlatteningField")) {
                    IRDFNamedEntity lastPathElement = this.getLastPathElement(target);
                    if (lastPathElement != null) {
                        // getLastPathElement returned an entity only if this statement list is
                        // non-empty, so get(0) has an element; that statement is the location of
                        // both errors below.
                        IRDFStatement pathElement = target
                                .getStatements("http://www.3ds.com/RDF/Corpus/Kernel/pathElement").get(0);

                        // Path's last element must have a range other than rdfs:Resource
                        List<IRDFStatement> elementRangeStmts = lastPathElement
                                .getStatements(
                                        RDFSVocabulary.range.getLongForm());
                        if (elementRangeStmts != null && !elementRangeStmts.isEmpty()) {
                            boolean isCompatibleRange = false;
                            // Example: ranges rdfs:Resource and xsd:string pass, rdfs:Resource
                            // alone fails, and a blank-node range counts as compatible.
                            for (IRDFStatement elementRangeStmt : elementRangeStmts) {
                                // Any range other than rdfs:Resource is compatible
                                IRDFResource elementRange = elementRangeStmt
                                        .getObject();
                                if (elementRange.isURI()) {
                                    String rangeStr = elementRange.getURI().toString();
                                    if (rangeStr.equals(RDFSVocabulary.Resource.getLongForm())) {
                                        continue;
                                    }
                                }
                                isCompatibleRange = true;
                            }
                            if (!isCompatibleRange) {
                                this.exceptionManager.errorFtsFlatteningFieldIncompatibleElementRange(
                                        lastPathElement.getURI().getPrefixedForm(),
                                        pathElement.getFileName(), pathElement.getPredicateLine());
                            }
                        }
                        else {
                            this.exceptionManager.errorFtsFlatteningFieldIncompatibleElementRange(
                                    lastPathElement.getURI().getPrefixedForm(),
                                    pathElement.getFileName(), pathElement.getPredicateLine());
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is checked unless both ranges are URIs. The source range is accepted when it equals
     * the target range, when it is xsd:string against rdf:langString, or when the target range is
     * among the source range's superclasses; otherwise an error is reported at the
     * equivalentProperty statement's object line. Example: xsd:int against xsd:long fails unless
     * the repository lists xsd:long among xsd:int's superclasses.
     */
    private void validateFTSRangeCompatibility(IRDFURI sourceName, IRDFResource sourceRange,
            IRDFURI targetName, IRDFResource targetRange, IRDFStatement rangeStmt)
    {
        if (targetRange.isURI() && sourceRange.isURI()) {
            String sourceRangeStr = sourceRange.getURI().toString();
            String targetRangeStr = targetRange.getURI().toString();
            if (targetRangeStr.equals(sourceRangeStr)) {
                return;
            }
            if (sourceRangeStr.equals(XSDVocabulary.STRING.getLongForm())
                    && targetRangeStr.equals(RDFVocabulary.langString.getLongForm())) {
                // xsd:string source is compatible with an rdf:langString target
                return;
            }
            RDFNamedEntity sourceRangeEntity = this.rdfRepository
                    .getNamedEntity(sourceRange.getURI());
            if (null != sourceRangeEntity) {
                Set<?> allSuperClasses = this.rdfRepository.getAllSuperClasses(sourceRangeEntity,
                        new ArrayList<>());
                if (allSuperClasses.contains(targetRange.getURI())) {
                    // Source type is a sub type of target
                    return;
                }
            }
            this.exceptionManager.errorFtsIncompatibleRange(sourceName.getPrefixedForm(),
                    sourceRange.getURI().getPrefixedForm(), targetName.getPrefixedForm(),
                    targetRange.getURI().getPrefixedForm(), rangeStmt.getFileName(),
                    rangeStmt.getObjectLine());
        }
    }

    /**
     * Returns the first owl:equivalentProperty statement whose object is a URI naming a federated
     * property, or null; the caller uses that statement as the location of FTS errors.
     */
    private IRDFStatement getEquivalentFederatedPropertyStmt(IRDFNamedEntity property)
    {
        List<IRDFStatement> eqPropertyStmts = property
                .getStatements(OWLVocabulary.equivalentProperty.getLongForm());
        if ((eqPropertyStmts != null) && !eqPropertyStmts.isEmpty()) {
            for (IRDFStatement eqPropertyStmt : eqPropertyStmts) {
                IRDFResource eqProperty = eqPropertyStmt.getObject();
                if (eqProperty.isURI()
                        && this.isFederatedProperty(this.rdfRepository.getNamedEntity(eqProperty.getURI()))) {
                    return eqPropertyStmt;
                }
            }
        }
        return null;
    }

    /**
     * Resolves the property at the end of the target's first kernel pathElement value: the last
     * member of a collection, or the value itself if it is a URI. Example: a path (ex:a ex:b ex:c)
     * gives the repository entity of ex:c; an empty collection, a last member that isn't a URI, or
     * any other value gives null.
     */
    private IRDFNamedEntity getLastPathElement(IRDFNamedEntity target)
    {
        List<IRDFStatement> pathElementsStmts = target
                .getStatements("http://www.3ds.com/RDF/Corpus/Kernel/pathElement");
        if (pathElementsStmts != null && !pathElementsStmts.isEmpty()) {
            IRDFResource pathElements = pathElementsStmts.get(0).getObject();
            IRDFResource lastPathElement = null;
            if (pathElements.isCollection()) {
                List<IRDFResource> members = pathElements.getCollection().getMembers();
                if (!members.isEmpty()) {
                    lastPathElement = members.get(members.size() - 1);
                    if (!lastPathElement.isURI()) {
                        lastPathElement = null;
                    }
                }
            }
            else if (pathElements.isURI()) {
                lastPathElement = pathElements.getURI();
            }
            if (lastPathElement != null) {
                return this.rdfRepository.getNamedEntity(lastPathElement.getURI());
            }
        }
        return null;
    }

    /**
     * A property counts as federated when the ontology the file repository assigns it to has a
     * first forFederation value whose literal text is "true" in any letter case, so "TRUE" also
     * counts. Other repositories, no ontology, an ontology without a URI, or no such statement all
     * give false.
     */
    private boolean isFederatedProperty(RDFNamedEntity entity)
    {
        if (this.rdfRepository instanceof RDFFileRepository) {
            RDFFileRepository fileRepository = (RDFFileRepository) this.rdfRepository;
            IRDFVocabulary ontology = fileRepository.getOntologyOfEntity(entity);
            if (ontology != null && ontology.getURI() != null) {
                RDFNamedEntity ontEntity = this.rdfRepository
                        .getNamedEntity(ontology.getURI());
                List<IRDFStatement> forFederationStmts = ontEntity
                        .getStatements("http://www.3ds.com/vocabularies/ds6w/forFederation");
                if (forFederationStmts != null && !forFederationStmts.isEmpty()) {
                    IRDFResource forFederation = forFederationStmts.get(0).getObject();
                    return forFederation.getLiteral().getValue().toLowerCase().equals("true");
                }
            }
        }
        return false;
    }
    
    /**
     * Language tags accepted in localized files; the lookup is exact and case-sensitive, which is
     * why pt-BR and zh-TW appear in both spellings. The list is static and shared by all
     * validators.
     */
    private static ArrayList supportedLangs =
            new ArrayList<>(Arrays.asList("en", "de", "fr", "ja", "ko", "ru", "zh", "pt-BR", "pt-br", "it", "es", "cs", "pl", "zh-TW", "zh-tw"));
    
    // File name endings of localized vocabulary files.
    private String[] nlsExtensions = new String[] { "_en.ttl", "_de.ttl", "_fr.ttl", "_ja.ttl", "_ko.ttl",
            "_ru.ttl", "_zh.ttl", "_pt-BR.ttl", "_it.ttl", "_es.ttl", "_cs.ttl", "_pl.ttl", "_zh-TW.ttl" };
}
