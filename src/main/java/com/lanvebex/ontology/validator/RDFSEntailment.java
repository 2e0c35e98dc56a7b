package com.lanvebex.ontology.validator;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.impl.RDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.ttl.serializer.RDFVocabularySerializer;

import java.util.ArrayList;
import java.util.Set;

/**
 * Computes RDFS entailments for each named entity and appends them as Turtle triples to the
 * buffer.
 */
public class RDFSEntailment
{
   /**
    * Written in full form, matching the unprefixed serialization used while entailments are
    * generated.
    */
   public final static String dsinfSubClassOf = "<http://www.3ds.com/RDF/Corpus/Inf/aHR0cDovL3d3dy53My5vcmcvMjAwMC8wMS9yZGYtc2NoZW1hIw.subClassOf>";
   public final static String dsinfSubPropertyOf = "<http://www.3ds.com/RDF/Corpus/Inf/aHR0cDovL3d3dy53My5vcmcvMjAwMC8wMS9yZGYtc2NoZW1hIw.subPropertyOf>";

   /**
    * Infer entailments (rdfs11, rdfs10, rdfs5, rdfs6) of RDFS semantics.
    *
    * @param vocab
    * @param repo
    * @param dsbaseInf
    */
   public static void generateVocabularyEntailments(IRDFVocabulary vocab, RDFFileRepository repo, StringBuilder dsbaseInf)
   {
      // A global switch: full IRIs are written until it is reset after the loop.
      RDFVocabularySerializer.setPrefixedForm(false);

      for (IRDFNamedEntity ent : vocab.getNamedEntities()) {
         // get all declarations in .ttl file
         RDFNamedEntity entity = (RDFNamedEntity) ent;
         // rdfs6
         inferRDFS6(entity);
         inferRDFS5(entity, repo, dsbaseInf);
         inferRDFS10(entity);
         inferRDFS11(entity, repo);
         // Must come after the four rules, because it writes the sets they fill.
         serializeEntailedTriples(entity, dsbaseInf);
      }

      RDFVocabularySerializer.setPrefixedForm(true);
   }

   // rdfs6: If a is a property, then a is a sub-property of itself
   private static void inferRDFS6(RDFNamedEntity entity)
   {
      // This property never gets itself as a super-property.
      if (entity.getURI().toString().equals("http://www.3ds.com/RDF/Corpus/dsbase/hasCharacteristic"))
         return;

      // An entity counts as a property if it is typed rdf:Property or has subPropertyOf, domain or
      // range.
      if (entity.getTypes().contains(IRDFRepository.rdfPropertyURI) || entity.hasPredicate("http://www.w3.org/2000/01/rdf-schema#subPropertyOf") || entity.hasPredicate("http://www.w3.org/2000/01/rdf-schema#domain")
            || entity.hasPredicate("http://www.w3.org/2000/01/rdf-schema#range"))
         entity.addInferredSuperProperty(entity.getURI());
   }

   // rdfs5:If a is a sub-property of b, and b is a sub-property of c, then a is a sub-property of c
   private static void inferRDFS5(RDFNamedEntity entity, RDFFileRepository repo, StringBuilder dsbaseInf)
   {
      Set<IRDFURI> superProps = repo.getAllSuperProperties(entity, new ArrayList<>());
      entity.addInferredSuperProperties(superProps);

      // Sub-properties of hasCharacteristic gain an rdf:type CharacteristicProperty triple unless
      // they are already typed so.
      if (superProps.contains(IRDFRepository.dsbaseHasCharacteristicURI)) {
         if (!entity.getTypes().contains(IRDFRepository.dsbaseCharacteristicPropertyURI))
            dsbaseInf.append("<" + entity.getURI() + "> <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <" + IRDFRepository.dsbaseCharacteristicPropertyURI.toString() + ">." + "\n\n");
      }
   }

   // rdfs10: If a is a class, then a is a sub-class of itself.
   private static void inferRDFS10(RDFNamedEntity entity)
   {
      // An entity counts as a class if typed as a class, restriction or datatype, or if it has
      // subClassOf.
      if (entity.getTypes().contains(IRDFRepository.rdfsClassURI) || entity.getTypes().contains(IRDFRepository.owlClassURI) || entity.getTypes().contains(IRDFRepository.owlRestrictionURI)
            || entity.hasPredicate("http://www.w3.org/2000/01/rdf-schema#subClassOf") || entity.getTypes().contains(IRDFRepository.rdfsDatatypeURI))
         entity.addInferredSuperClass(entity.getURI());
   }

   // rdfs11: If a is a sub-class of b, and b is a sub-class of c, then a is a sub-class of c.
   private static void inferRDFS11(RDFNamedEntity entity, RDFFileRepository repo)
   {
      entity.addInferredSuperClasses(repo.getTransitiveSuperClasses(entity));
   }

   /**
    * Serialize entailed triples.
    *
    * @param entity
    * @param dsbaseInf
    */
   private static void serializeEntailedTriples(RDFNamedEntity entity, StringBuilder dsbaseInf)
   {
      Set<IRDFResource> classes = entity.getInferredSuperNamedClasses();
      Set<IRDFURI> properties = entity.getInferredSuperProperties();

      // An entity with nothing inferred writes no statement at all.
      if (classes.isEmpty() && properties.isEmpty())
         return;

      // Subject
      RDFVocabularySerializer.serializeResource(entity.getURI(), "", dsbaseInf);

      dsbaseInf.append(" ");

      // SubClassOf property
      for (IRDFResource sup : entity.getInferredSuperNamedClasses()) {
         dsbaseInf.append("\n\t" + dsinfSubClassOf + " ");
         RDFVocabularySerializer.serializeResource(sup, "", dsbaseInf);
         dsbaseInf.append(";");
      }

      // SubPropertyOf property
      for (IRDFURI sup : entity.getInferredSuperProperties()) {
         dsbaseInf.append("\n\t" + dsinfSubPropertyOf + " ");
         RDFVocabularySerializer.serializeResource(sup, "", dsbaseInf);
         dsbaseInf.append(";");
      }

      // Replace the trailing ';' with the statement terminator
      dsbaseInf.delete(dsbaseInf.length() - 1, dsbaseInf.length());
      // At least one ';' was written, so the character deleted above is always ';'. For example,
      // "<A> \n\t<sub> <B>;" becomes "<A> \n\t<sub> <B> .".
      dsbaseInf.append(" .\n\n");
   }
}
