/*
 * Parses a Turtle vocabulary into an RDFFileRepository and turns it into an OWL ontology with
 * OntologyAdapter.createOWLOntology. It then checks the ontology's URI, classes, superclasses,
 * restrictions, disjoint classes, and object property domains and ranges.
 */
package com.lanvebex.ontology.rdf.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontology.ttl.parser.RDFTurtleParser;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntology;

class OntologyAdapterTest {

	/**
	 * Strips the namespace from each toString and sorts through a TreeSet, so the checks ignore
	 * the order the model returns, and a duplicate string counts once.
	 */
	private static String names(Collection<?> items) {
		return items.stream().map(i -> i.toString().replace("http://ex.org/voc#", ""))
				.collect(Collectors.toCollection(TreeSet::new)).toString();
	}

	@Test
	void createsTheOwlOntologyOfAVocabulary(@TempDir Path dir) throws Exception {
		// Plant is an rdfs:Class and Weight an rdfs:Datatype, so the expected class list shows
		// that rdfs classes are taken and datatypes are left out.
		File file = Files.writeString(dir.resolve("voc.ttl"), "@prefix ex: <http://ex.org/voc#> .\n"
				+ "@prefix owl: <http://www.w3.org/2002/07/owl#> .\n"
				+ "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
				+ "@prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n"
				+ "ex: a owl:Ontology .\n"
				+ "ex:Animal a owl:Class .\n"
				+ "ex:Plant a rdfs:Class ; owl:disjointWith ex:Animal .\n"
				+ "ex:Dog a owl:Class ; rdfs:subClassOf ex:Animal ,\n"
				+ "  [ a owl:Restriction ; owl:onProperty ex:eats ; owl:someValuesFrom ex:Animal ] ,\n"
				+ "  [ a owl:Restriction ; owl:onProperty ex:hasLeg ; owl:minCardinality \"4\"^^xsd:nonNegativeInteger ] ,\n"
				+ "  [ a owl:Restriction ; owl:onProperty ex:eats ; owl:allValuesFrom ex:Plant ] .\n"
				+ "ex:eats a owl:ObjectProperty ; rdfs:domain ex:Animal ; rdfs:range ex:Plant .\n"
				+ "ex:hasLeg a owl:ObjectProperty .\n"
				+ "ex:Weight a rdfs:Datatype .\n").toFile();
		RDFFileRepository repository = new RDFFileRepository();
		IRDFVocabulary vocabulary = RDFTurtleParser.loadVocabulary(file, repository, new RDFParserUtils(),
				new RDFParserExceptionManager(file.getName()), null);

		IOntology ontology = OntologyAdapter.createOWLOntology(vocabulary, repository);

		// The ontology URI is the namespace itself, ending in #, since the vocabulary declares ex:
		// as its owl:Ontology.
		assertEquals("http://ex.org/voc#", ontology.getURI());
		assertEquals("[Animal, Dog, Plant]", names(ontology.getClasses(false)));
		IOntClass dog = ontology.getClass("http://ex.org/voc#Dog");
		assertEquals("[Animal]", names(dog.getSuperClasses()));
		// Restrictions print as (property kind filler), with MIN and a count for a cardinality;
		// sorted as strings, only comes before some.
		assertEquals("[(eats only Plant), (eats some Animal), (hasLeg MIN 4)]", names(dog.getSuperAnonymousClasses()));
		// disjointWith is stated on Plant, so Plant is the class checked for it.
		assertEquals("[Animal]", names(ontology.getClass("http://ex.org/voc#Plant").getDisjointClassExpressions()));
		assertEquals("[eats, hasLeg]", names(ontology.getObjectProperties(false)));
		IOntObjectProperty eats = ontology.getObjectProperty("http://ex.org/voc#eats");
		assertEquals("[Animal]", names(eats.getDomains()));
		assertEquals("[Plant]", names(eats.getRanges()));
	}

}
