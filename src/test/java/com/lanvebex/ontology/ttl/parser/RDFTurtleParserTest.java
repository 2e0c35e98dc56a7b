/*
 * Writes Turtle files into a JUnit temporary directory and loads them through RDFTurtleParser,
 * checking the vocabulary it builds, how fragment files named by a dskern:fragment statement are
 * pulled in, and how parse failures are reported. loadVocabulary takes the file, a repository,
 * parser utilities, an exception manager named after the file and an optional output file. The
 * manager collects findings, and when a parse stops, the OntException thrown is the manager's own.
 * retrieveVocabularyURI reads only as far as the ontology subject and sets no current vocabulary.
 */
package com.lanvebex.ontology.ttl.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFLiteral;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontologyitf.exception.OntException;

class RDFTurtleParserTest {

	static final String EX = "http://example.org/ex#";
	static final String RDFS = "http://www.w3.org/2000/01/rdf-schema#";
	static final String HEADER = "@prefix rdfs: <" + RDFS + "> .\nPREFIX owl: <http://www.w3.org/2002/07/owl#>\n"
			+ "@prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n@prefix ex: <" + EX + "> .\n";

	/**
	 * writeString overwrites any existing file and returns its path, which is turned into the File
	 * the parser needs.
	 */
	static File write(Path dir, String name, String content) throws Exception {
		return Files.writeString(dir.resolve(name), content).toFile();
	}

	@Test
	void loadsVocabularyWithItsFragment(@TempDir Path dir) throws Exception {
		// The fragment is named without an extension, and the parser finds it as ex-part.ttl in
		// the same directory. The main file also covers a language tag, a trailing comment, a
		// blank-node restriction, a collection using both quote styles and five kinds of literal.
		File file = write(dir, "ex.ttl", HEADER + "@prefix dskern: <http://www.3ds.com/RDF/Corpus/Kernel/> .\n"
				+ "ex: a owl:Ontology ; dskern:fragment \"ex-part\" .\n"
				+ "ex:Dog a rdfs:Class ; rdfs:label \"Dog\"@en-GB ; # comment\n"
				+ "  rdfs:subClassOf [ a owl:Restriction ; owl:onProperty ex:age ; owl:maxCardinality 1 ] .\n"
				+ "ex:Code owl:oneOf ( \"a\" 'b' ) .\n"
				+ "ex:rex ex:age 3 , 2.5 , 1e3 , true , \"\"\"x\"\"\"^^xsd:string .\n");
		write(dir, "ex-part.ttl", HEADER + "ex:Cat rdfs:subClassOf ex:Dog .\n");
		RDFFileRepository repository = new RDFFileRepository();
		RDFParserExceptionManager exceptionManager = new RDFParserExceptionManager(file.getName());
		File output = dir.resolve("refs.txt").toFile();

		// The last argument is the file that receives the paths of the referenced files.
		IRDFVocabulary vocab = RDFTurtleParser.loadVocabulary(file, repository, new RDFParserUtils(), exceptionManager, output);

		assertEquals(EX, vocab.getURI().toString());
		assertEquals("ex", vocab.getPrefix());
		assertEquals(Set.of("ex-part.ttl"), vocab.getFragments());
		assertEquals("owl", vocab.getReferencedNamespaces().get("http://www.w3.org/2002/07/owl#"));
		// Loading makes the vocabulary the repository's current one.
		assertSame(vocab, repository.getCurrentVocabulary());
		assertTrue(exceptionManager.getException().getInnerExceptions().isEmpty());
		// The reference file holds one entry, the fragment's absolute path in double quotes.
		assertEquals("\"" + dir.resolve("ex-part.ttl").toFile().getAbsolutePath() + "\"", Files.readString(output.toPath()).trim());

		IRDFNamedEntity dog = vocab.getNamedEntity(EX + "Dog");
		IRDFLiteral label = dog.getStatements(RDFS + "label").get(0).getObject().getLiteral();
		assertEquals("Dog/en-GB", label.getValue() + "/" + label.getLang());
		IRDFResource restriction = dog.getStatements(RDFS + "subClassOf").get(0).getObject();
		assertTrue(restriction.isBlankNode());
		// The blank node keeps its own statements, so the restriction's property is read from the
		// nested node.
		assertEquals(EX + "age", restriction.getBlankNode().getStatements("http://www.w3.org/2002/07/owl#onProperty").get(0).getObject().toString());
		// The collection keeps both members, whether single- or double-quoted.
		assertEquals(2, vocab.getNamedEntity(EX + "Code").getStatements("http://www.w3.org/2002/07/owl#oneOf").get(0).getObject().getCollection().getMembers().size());
		StringBuilder ages = new StringBuilder();
		for (var statement : vocab.getNamedEntity(EX + "rex").getStatements(EX + "age")) {
			IRDFLiteral age = statement.getObject().getLiteral();
			ages.append(age.getValue()).append(' ').append(age.getType().getFragment()).append(';');
		}
		// The datatype follows the literal's shape: a bare number is integer, a point makes it
		// decimal, an exponent makes it double, true is boolean, and the long-quoted string is
		// typed by its ^^ suffix. Values keep their text as written, so 1e3 stays 1e3.
		assertEquals("3 integer;2.5 decimal;1e3 double;true boolean;x string;", ages.toString());
		IRDFNamedEntity cat = vocab.getNamedEntity(EX + "Cat");
		// Cat is read from the fragment and records that file's name, yet its superclass Dog comes
		// from the main file, so both files fill one vocabulary.
		assertEquals("ex-part.ttl", cat.getFileName());
		assertEquals(EX + "Dog", cat.getStatements(RDFS + "subClassOf").get(0).getObject().toString());
	}

	@Test
	void stoppedParseThrowsTheFindingsWithTheirLine(@TempDir Path dir) throws Exception {
		// syntax error, lexical error, undefined prefix, syntax error in a fragment
		String[] files = { "ex:a ex:p ex:b ;\n  ex:q .\n", "ex:a ex:p \"abc\nex:b ex:p ex:c .\n", "ex:a ex:p zz:b .\n",
				"@prefix dskern: <http://www.3ds.com/RDF/Corpus/Kernel/> .\nex: a owl:Ontology ; dskern:fragment \"part\" .\n" };
		write(dir, "part.ttl", HEADER + "ex:a ex:p .\n");
		String[] expected = { "bad0.ttl:6:null", "bad1.ttl:5:null", "bad2.ttl:5:RDF_ERR_MISSING_PREFIX", "part.ttl:5:null" };
		for (int i = 0; i < files.length; i++) {
			File file = write(dir, "bad" + i + ".ttl", HEADER + files[i]);
			RDFParserExceptionManager exceptionManager = new RDFParserExceptionManager(file.getName());
			OntException e = assertThrows(OntException.class,
					() -> RDFTurtleParser.loadVocabulary(file, new RDFFileRepository(), new RDFParserUtils(), exceptionManager, null));
			// The thrown exception is the very object the manager holds, not a copy.
			assertSame(exceptionManager.getException(), e);
			// In the first three cases the finding is the first inner exception. In the fourth the
			// main file parses cleanly, and the error sits under getFragmentExceptions, keyed by
			// the fragment's file name.
			OntException finding = i < 3 ? e.getInnerExceptions().get(0) : e.getFragmentExceptions().get("part.ttl").getInnerExceptions().get(0);
			assertEquals(expected[i], finding.getFileName() + ":" + finding.getLine() + ":" + finding.getErrorCode());
			assertTrue(finding.isError());
			// A fragment's failure leaves the main file's own list of inner exceptions empty.
			assertEquals(i < 3 ? 1 : 0, e.getInnerExceptions().size());
		}
	}

	@Test
	void loadsVocabularyFromAFileWithoutTtlExtension(@TempDir Path dir) throws Exception {
		File file = write(dir, "ex.vocab", HEADER + "ex: a owl:Ontology .\nex:Dog rdfs:label \"Dog\" .\n");

		// The one-argument overload loads a file with any extension and supplies its own
		// repository, utilities and manager.
		IRDFVocabulary vocab = RDFTurtleParser.loadVocabulary(file);

		assertEquals(EX, vocab.getURI().toString());
		assertEquals(1, vocab.getNamedEntity(EX + "Dog").getStatements(RDFS + "label").size());
	}

	@Test
	void retrievesOnlyTheVocabularyURI(@TempDir Path dir) throws Exception {
		File file = write(dir, "ex.ttl", HEADER + "@prefix dskern: <http://www.3ds.com/RDF/Corpus/Kernel/> .\n"
				+ "ex: a owl:Ontology ; dskern:fragment \"ex-part\" .\nex:Dog a rdfs:Class ; ex:p .\n");
		RDFFileRepository repository = new RDFFileRepository();
		RDFParserExceptionManager exceptionManager = new RDFParserExceptionManager(file.getName());

		IRDFVocabulary vocab = RDFTurtleParser.retrieveVocabularyURI(file, repository, new RDFParserUtils(), exceptionManager);

		// the parse ends with the ontology subject: the syntax error after it is not read
		assertEquals(EX, vocab.getURI().toString());
		assertEquals("ex", vocab.getPrefix());
		assertEquals(Set.of("ex-part.ttl"), vocab.getFragments());
		assertTrue(exceptionManager.getException().getInnerExceptions().isEmpty());
		// Retrieving only the URI never makes the vocabulary current in the repository.
		assertNull(repository.getCurrentVocabulary());
		File noOntology = write(dir, "none.ttl", HEADER + "ex:Dog a rdfs:Class .\n");
		// A file without an ontology subject still gives a vocabulary, but its URI is null.
		assertNull(RDFTurtleParser.retrieveVocabularyURI(noOntology, repository, new RDFParserUtils(),
				new RDFParserExceptionManager(noOntology.getName())).getURI());
	}
}
