/*
 * Loads a Turtle vocabulary that holds SHACL shapes and instance data, then runs RDFValidator on
 * it, with the parser's findings handed to the validator's exception manager. One test expects
 * each shape constraint that ex:bob breaks to be reported with its line and severity. The other
 * expects a shape whose sh:or member has no sh:path to pass without an exception.
 */
package com.lanvebex.ontology.rdf.shacl.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.ontology.rdf.exception.RDFValidatorExceptionManager;
import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontology.rdf.validator.RDFValidator;
import com.lanvebex.ontology.ttl.parser.RDFTurtleParser;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontologyitf.exception.OntException;

/**
 * The shapes of a vocabulary, checked by RDFValidator as OntValidator calls it.
 */
class RDFShaclValidatorTest {

	@Test
	void shapeViolationsAreReportedWithTheirSeverity(@TempDir Path dir) throws Exception {
		File file = Files.writeString(dir.resolve("voc.ttl"), "@prefix ex: <http://ex.org/voc#> .\n"
				+ "@prefix owl: <http://www.w3.org/2002/07/owl#> .\n"
				+ "@prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .\n"
				+ "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
				+ "@prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n"
				+ "@prefix sh: <http://www.w3.org/ns/shacl#> .\n"
				+ "ex: a owl:Ontology .\n"
				+ "ex:Person a rdfs:Class .\n"
				+ "ex:Employee a rdfs:Class ; rdfs:subClassOf ex:Person .\n"
				+ "ex:name a rdf:Property .\n"
				+ "ex:age a rdf:Property .\n"
				+ "ex:status a rdf:Property .\n"
				+ "ex:code a rdf:Property .\n"
				+ "ex:PersonShape a sh:NodeShape ; sh:targetClass ex:Person ;\n"
				+ "  sh:property [ sh:path ex:name ; sh:minCount 1 ] ;\n"
				+ "  sh:property [ sh:path ex:age ; sh:datatype xsd:integer ] ;\n"
				+ "  sh:property [ sh:path ex:status ; sh:in ( \"active\" \"retired\" ) ] ;\n"
				+ "  sh:property [ sh:path ex:code ; sh:pattern \"^[A-Z]+$\" ; sh:severity sh:Warning ] .\n"
				+ "ex:bob a ex:Employee ; ex:age \"old\" ; ex:status \"gone\" ; ex:code \"abc\" .\n"
				+ "ex:ann a ex:Person ; ex:name \"Ann\" ; ex:age 42 ; ex:status \"active\" ; ex:code \"ABC\" .\n").toFile();
		RDFFileRepository repository = new RDFFileRepository();
		RDFParserUtils utils = new RDFParserUtils();
		RDFParserExceptionManager parserManager = new RDFParserExceptionManager(file.getName());
		// Parsing comes first because the validator's manager is built from the exception the
		// parser manager collected.
		IRDFVocabulary vocabulary = RDFTurtleParser.loadVocabulary(file, repository, utils, parserManager, null);
		RDFValidatorExceptionManager manager = new RDFValidatorExceptionManager(parserManager.getException());
		manager.setVocabularyFileName(file.getName());

		// isFragment is false, and the file access permission comes from the same RDFParserUtils
		// the parse used.
		OntException e = assertThrows(OntException.class,
				() -> new RDFValidator(repository, manager).validate(vocabulary, false, utils.getFileAccessPermission()));

		// ex:bob is reached through the subclass; ex:ann conforms.
		assertEquals(List.of("19 error ex:bob expected to have at least 1 ex:name statements (cf. ex:PersonShape)",
				"19 error ex:age expects a literal of datatype xsd:integer (cf. ex:PersonShape)",
				"19 error \"gone\" is not an authorized value of ex:status (cf. ex:PersonShape)",
				"19 warning \"abc\" does not match expected pattern (\"^[A-Z]+$\") (cf. ex:PersonShape)"),
				e.getInnerExceptions().stream().map(f -> f.getLine() + " " + f.getSeverity() + " " + f.getMessage())
						.collect(Collectors.toList()));
	}

	@Test
	void orMemberWithoutAPathIsSkipped(@TempDir Path dir) throws Exception {
		// The first sh:or member is a property shape with sh:minCount but no sh:path; ann has a
		// name, so the second member holds.
		File file = Files.writeString(dir.resolve("or.ttl"), "@prefix ex: <http://ex.org/voc#> .\n"
				+ "@prefix owl: <http://www.w3.org/2002/07/owl#> .\n"
				+ "@prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .\n"
				+ "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
				+ "@prefix sh: <http://www.w3.org/ns/shacl#> .\n"
				+ "ex: a owl:Ontology .\n"
				+ "ex:Person a rdfs:Class .\n"
				+ "ex:name a rdf:Property .\n"
				+ "ex:PersonShape a sh:NodeShape ; sh:targetClass ex:Person ;\n"
				+ "  sh:or ( [ a sh:PropertyShape ; sh:minCount 1 ] [ sh:path ex:name ; sh:minCount 1 ] ) .\n"
				+ "ex:ann a ex:Person ; ex:name \"Ann\" .\n").toFile();
		RDFFileRepository repository = new RDFFileRepository();
		RDFParserUtils utils = new RDFParserUtils();
		RDFParserExceptionManager parserManager = new RDFParserExceptionManager(file.getName());
		IRDFVocabulary vocabulary = RDFTurtleParser.loadVocabulary(file, repository, utils, parserManager, null);
		RDFValidatorExceptionManager manager = new RDFValidatorExceptionManager(parserManager.getException());
		manager.setVocabularyFileName(file.getName());
		// There is no assertThrows, so the test passes only if validate returns normally, with the
		// pathless member neither reported nor failed on.
		new RDFValidator(repository, manager).validate(vocabulary, false, utils.getFileAccessPermission());
	}

}
