/*
 * Parses a new and an old version of a small Turtle vocabulary, each into its own repository with
 * one shared parser exception manager, and runs RDFCompatibilityValidator on them. The tests check
 * the recorded changes, the global version qualification, and the findings thrown as OntException.
 */
package com.lanvebex.ontology.rdf.compatibility;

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
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontology.ttl.parser.RDFTurtleParser;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontologyitf.exception.OntException;

/**
 * Both versions parsed into their own repositories with one parser manager, as RDFCompatibilityChecker does.
 */
class RDFCompatibilityValidatorTest {

	private static final String HEAD = "@prefix ex: <http://ex.org/voc#> .\n"
			+ "@prefix owl: <http://www.w3.org/2002/07/owl#> .\n"
			+ "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
			+ "ex: a owl:Ontology .\n"
			+ "ex:A a rdfs:Class .\n";

	private RDFCompatibilityValidator validator;

	/** Returns the findings thrown, or none. */
	private List<String> compare(Path dir, String newBody, String oldBody) throws Exception {
		File newFile = Files.writeString(Files.createDirectories(dir.resolve("new")).resolve("voc.ttl"), HEAD + newBody).toFile();
		File oldFile = Files.writeString(Files.createDirectories(dir.resolve("old")).resolve("voc.ttl"), HEAD + oldBody).toFile();
		// The one parser manager is named after the new file, and its collected exception seeds
		// the validator's manager.
		RDFParserExceptionManager parserManager = new RDFParserExceptionManager(newFile.getName());
		var newVocab = RDFTurtleParser.loadVocabulary(newFile, new RDFFileRepository(), new RDFParserUtils(), parserManager, null);
		var oldVocab = RDFTurtleParser.loadVocabulary(oldFile, new RDFFileRepository(), new RDFParserUtils(), parserManager, null);
		RDFValidatorExceptionManager manager = new RDFValidatorExceptionManager(parserManager.getException());
		manager.setVocabularyFileName(newFile.getName());
		// Kept in a field so changes and getGlobalQualification can be read after compare returns.
		validator = new RDFCompatibilityValidator(manager);
		try {
			validator.validate(newVocab, oldVocab);
			return List.of();
		} catch (OntException e) {
			return e.getInnerExceptions().stream().map(f -> f.getSeverity() + " " + f.getMessage()).collect(Collectors.toList());
		}
	}

	private List<String> changes() {
		// Each change reads as kind, qualification, URI, message and line; an empty message leaves
		// two spaces.
		return validator.getAllChanges().stream().map(c -> c.getChange() + " " + c.getQualification() + " "
				+ c.getResourceURI() + " " + c.getMessage() + " " + c.getLine()).collect(Collectors.toList());
	}

	@Test
	void addedResourceIsAllowedDeletedOneIsForbidden(@TempDir Path dir) throws Exception {
		List<String> findings = compare(dir, "ex:C a rdfs:Class .\n",
				"ex:Old a rdfs:Class .\nex:Dep a rdfs:Class ; owl:deprecated true .\n");

		assertEquals(List.of("DELETE UNKNOWN http://ex.org/voc#Old FORBIDDEN 6", "DELETE MAJOR http://ex.org/voc#Dep  7",
				"ADD MINOR http://ex.org/voc#C  6"), changes());
		// With a forbidden deletion among MAJOR and MINOR changes, the global result is UNKNOWN.
		assertEquals(RDFChange.QUALIFICATION.UNKNOWN, validator.getGlobalQualification());
		assertEquals(List.of("error http://ex.org/voc#Old cannot be deleted; it must be deprecated before (c.f. owl:deprecated)"),
				findings);
	}

	@Test
	void additionsAloneMakeAMinorVersion(@TempDir Path dir) throws Exception {
		// The old body is empty, so C is the only change; validate still throws, since compare
		// returns its info finding.
		List<String> findings = compare(dir, "ex:C a rdfs:Class .\n", "");

		assertEquals(RDFChange.QUALIFICATION.MINOR, validator.getGlobalQualification());
		assertEquals(List.of("info Recommended to specify owl:versionInfo for ex: vocabulary"), findings);
	}

}
