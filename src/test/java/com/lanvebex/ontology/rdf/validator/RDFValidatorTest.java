/*
 * Checks RDFValidator findings on small Turtle files: an undefined term of a registered reference
 * vocabulary, a data property without a range, and an owl:Ontology declaration in a file validated
 * as a fragment. The validate helper returns the findings as strings for an exact comparison.
 */
package com.lanvebex.ontology.rdf.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.lanvebex.ontology.ttl.parser.RDFTurtleParser;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontologyitf.exception.OntException;

/**
 * Set up as OntValidator does for an RDF APP module: parse, then validate with the parser's findings.
 */
class RDFValidatorTest {

	/**
	 * Two prefix lines; each file adds its own prefixes and statements after them, which sets the
	 * line numbers in the expected findings.
	 */
	private static final String HEAD = "@prefix owl: <http://www.w3.org/2002/07/owl#> .\n"
			+ "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n";

	/** Findings as "line severity message", in the order they were reported. */
	static List<String> validate(File file, RDFParserUtils utils, boolean isFragment) throws Exception {
		// Each call has its own repository, so the two vocabularies validated in one test share no
		// parsed statements.
		RDFFileRepository repository = new RDFFileRepository();
		RDFParserExceptionManager parserManager = new RDFParserExceptionManager(file.getName());
		IRDFVocabulary vocabulary = RDFTurtleParser.loadVocabulary(file, repository, utils, parserManager, null);
		RDFValidatorExceptionManager manager = new RDFValidatorExceptionManager(parserManager.getException());
		manager.setVocabularyFileName(file.getName());
		RDFValidator validator = new RDFValidator(repository, manager);
		// assertThrows makes the helper fail when validation reports nothing, and the fragment
		// exception list must stay empty.
		OntException e = assertThrows(OntException.class,
				() -> validator.validate(vocabulary, isFragment, utils.getFileAccessPermission()));
		assertTrue(e.getFragmentExceptions().isEmpty());
		return e.getInnerExceptions().stream().map(f -> f.getLine() + " " + f.getSeverity() + " " + f.getMessage())
				.collect(Collectors.toList());
	}

	@Test
	void rdfsRulesReportTheirFindings(@TempDir Path dir) throws Exception {
		File ref = Files.writeString(dir.resolve("ref.ttl"), HEAD + "@prefix ref: <http://ex.org/ref#> .\n"
				+ "ref: a owl:Ontology .\n"
				+ "ref:Known a rdfs:Class .\n").toFile();
		File voc = Files.writeString(dir.resolve("voc.ttl"), HEAD + "@prefix ex: <http://ex.org/voc#> .\n"
				+ "@prefix ref: <http://ex.org/ref#> .\n"
				+ "ex: a owl:Ontology .\n"
				+ "ex:A a rdfs:Class ; rdfs:subClassOf ref:Known .\n"
				+ "ex:B a rdfs:Class ; rdfs:subClassOf ref:Missing .\n"
				+ "ex:age a owl:DatatypeProperty .\n").toFile();
		RDFParserUtils utils = new RDFParserUtils();
		// Registers ref.ttl for the ref namespace, so ref:Known resolves and ref:Missing is
		// reported as not defined by that vocabulary.
		utils.addVocabularyFilePath("http://ex.org/ref#", ref, ref, true);

		assertEquals(List.of("7 error \"ref:Missing\" is not defined by <http://ex.org/ref#> Vocabulary",
				"8 warning rdfs:range definition is recommended for the data property ex:age"),
				validate(voc, utils, false));
		// Validated as a fragment, only the owl:Ontology declaration is reported.
		assertEquals(List.of("4 error Unexpected owl:Ontology declaration in a fragment file"),
				validate(ref, new RDFParserUtils(), true));
	}

}
