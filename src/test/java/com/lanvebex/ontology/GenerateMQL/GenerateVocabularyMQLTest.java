/*
 * Runs GenerateVocabularyMQL.main end to end with command-line flags, then reads the install and
 * remove MQL scripts it writes and checks them for exact text fragments. Input comes from the
 * demo.rdf test resource, inline RDF strings, or a temporary directory holding several files. Each
 * test gets fresh temporary directories from JUnit, so output files never carry over between
 * tests.
 */
package com.lanvebex.ontology.GenerateMQL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateVocabularyMQLTest {

	/**
	 * Minimal ontology with one class in a second namespace. The directory test uses it to show
	 * that a second file's content lands in the same shared scripts as demo.rdf.
	 */
	private static final String OTHER = "<?xml version=\"1.0\"?>\n"
			+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\""
			+ " xmlns:other=\"http://example.org/other#\">\n"
			+ "<owl:Ontology rdf:about=\"http://example.org/other#\"/>\n"
			+ "<owl:Class rdf:about=\"http://example.org/other#Tool\"/>\n"
			+ "</rdf:RDF>\n";

	/**
	 * getResource returns null for a missing resource, so a missing demo.rdf surfaces here as a
	 * NullPointerException rather than as a test failure.
	 */
	private static Path demo() throws Exception {
		return Paths.get(GenerateVocabularyMQLTest.class.getResource("/mql/demo.rdf").toURI());
	}

	@Test
	void inputFileWritesInstallAndRemoveScripts(@TempDir Path out) throws Exception {
		// Script names come from the input base name and the release, so demo.rdf with release R1
		// gives demo-install-R1.mql and demo-remove-R1.mql.
		GenerateVocabularyMQL.main(new String[] { "-input_file", demo().toString(), "-output_dir", out.toString(), "-release", "R1" });

		String install = Files.readString(out.resolve("demo-install-R1.mql"));
		// The install script must open a tcl eval block and close it with the completion message,
		// a commented-out commit and exit.
		assertTrue(install.startsWith("tcl;\neval {\n"));
		assertTrue(install.endsWith("puts \"{RDF Vocabulary Installation Completed}\"\n}\n#mql commit transaction;\nexit\n"));
		// In these fragments the Java text "\\\n\t" is a backslash, a newline and a tab, so
		// whitespace and line breaks must match exactly.
		for (String s : new String[] {
				"mql add bus OntoOntology \"demo\" _ \\\n\tOntoName \"http://example.org/demo#\"",
				"mql add bus OntoLiteral \"demo_Label_en\" _", "mql add bus OntoLiteral \"demo_Description_en\" _",
				"mql add bus OntoNamedConcept \"demo_Part\" _ \\\n\tinterface Onto6WPredicate \\\n\tOntoName \"http://example.org/demo#Part\" \\\n\tOntoURIAlias \"demo:Part\"",
				"mql add bus OntoLiteral \"demo_Part_ClassDescription\" _ \\\n\tpolicy OntoDefaultPolicy \\\n\tOntoLiteralType \"String\" OntoLiteralValue \"A part\" vault SIXW;",
				"mql add bus OntoNamedConcept \"demo_Bolt\" _",
				"mql add bus OntoProperty \"demo_uses\" _", "mql add bus OntoProperty \"demo_code\" _",
				"mql add bus OntoLiteral \"demo_code_Description\" _ \\\n\tpolicy OntoDefaultPolicy \\\n\tOntoLiteralType \"String\" OntoLiteralValue \"Short code\"",
				"mql add bus OntoDataProperty \"demo_weight\" _", "mql add bus OntoLiteral \"demo_weight_en\" _",
				"mql add bus OntoDataProperty \"demo_netWeight\" _",
				"mql mod bus OntoDataProperty \"demo_weight\" _ OntoDTPType \"http://www.w3.org/2001/XMLSchema#double\"",
				"# Creation of Connections",
				"mql connect bus OntoNamedConcept \"demo_Bolt\" _ relationship \"OntoSubNamedConcept\" \\\n\t to OntoNamedConcept \"demo_Part\" _;",
				"mql connect bus OntoDataProperty \"demo_netWeight\" _ relationship \"OntoSubProperty\" \\\n\t to OntoDataProperty \"demo_weight\" _;",
				"mql connect bus OntoProperty \"demo_uses\" _ relationship \"OntoRange\" \\\n\t to OntoNamedConcept \"demo_Part\" _;",
				"mql connect bus OntoProperty \"demo_uses\" _ relationship \"OntoDomain\" \\\n\t to OntoNamedConcept \"demo_Part\" _;",
				"mql connect bus OntoDataProperty \"demo_weight\" _ relationship \"OntoHasLabel\" \\\n\t to OntoLiteral \"demo_weight_en\" _;",
				"mql connect bus OntoNamedConcept \"demo_Part\" _ relationship \"OntoHasComment\" \\\n\tto OntoLiteral \"demo_Part_ClassDescription\" _;",
				"mql connect bus OntoOntology demo _ relationship \"OntoOwns1\" \\\n\t to OntoProperty \"demo_code\" _;" }) {
			// The second argument names the missing fragment in the failure message.
			assertTrue(install.contains(s), s);
		}

		String remove = Files.readString(out.resolve("demo-remove-R1.mql"));
		// Every object created by the install script must have a matching delete line ending in a
		// semicolon and a newline.
		for (String s : new String[] { "OntoNamedConcept \"demo_Part\" _", "OntoNamedConcept \"demo_Bolt\" _",
				"OntoLiteral \"demo_Part_ClassDescription\" _", "OntoProperty \"demo_uses\" _", "OntoProperty \"demo_code\" _",
				"OntoDataProperty \"demo_weight\" _", "OntoLiteral \"demo_weight_en\" _", "OntoDataProperty \"demo_netWeight\" _",
				"OntoLiteral \"demo_Label_en\" _", "OntoOntology demo _" }) {
			assertTrue(remove.contains("mql delete bus " + s + ";\n"), s);
		}
		assertTrue(remove.endsWith("_;\nputs \"{RDF Vocabulary deletion Completed}\"\n}\n#mql commit transaction;\nexit\n"));
		// The remove script only deletes objects and never creates connections.
		assertFalse(remove.contains("mql connect"));
	}

	@Test
	void inputDirWritesEveryRdfFileIntoSharedScripts(@TempDir Path in, @TempDir Path out) throws Exception {
		Files.copy(demo(), in.resolve("demo.rdf"));
		Files.writeString(in.resolve("other.rdf"), OTHER);
		// A non-.rdf file in the input directory must be skipped; the file count at the end of the
		// test depends on that.
		Files.writeString(in.resolve("notes.txt"), "not a vocabulary");

		GenerateVocabularyMQL.main(new String[] { "-input_dir", in.toString(), "-output_dir", out.toString(), "-release", "R1" });

		// In directory mode the scripts take a fixed base name instead of an input file name.
		String install = Files.readString(out.resolve("PLMVocabulary_ds6w-install-R1.mql"));
		String remove = Files.readString(out.resolve("PLMVocabulary_ds6w-remove-R1.mql"));
		assertTrue(install.contains("mql add bus OntoNamedConcept \"demo_Part\" _"));
		assertTrue(install.contains("mql add bus OntoNamedConcept \"other_Tool\" _"));
		// With limit -1, split keeps trailing empty strings, so the piece count minus one is the
		// number of matches. For example, "aXbX" split on X gives three pieces, so two matches,
		// one completed install block for each of the two RDF files.
		assertEquals(2, install.split("Installation Completed", -1).length - 1);
		assertTrue(remove.contains("mql delete bus OntoOntology demo _;\n"));
		assertTrue(remove.contains("mql delete bus OntoOntology other _;\n"));
		// Only the two shared scripts may exist, so no per-file scripts are written in directory
		// mode.
		assertEquals(2, out.toFile().list().length);
	}

	@Test
	void classWithTwoSuperClassesIsAddedOnce(@TempDir Path out) throws Exception {
		Path rdf = Files.writeString(out.resolve("two.rdf"), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\""
				+ " xmlns:owl=\"http://www.w3.org/2002/07/owl#\" xmlns:two=\"http://example.org/two#\">\n"
				+ "<owl:Ontology rdf:about=\"http://example.org/two#\"/>\n"
				+ "<owl:Class rdf:about=\"http://example.org/two#Tool\"/>\n"
				+ "<owl:Class rdf:about=\"http://example.org/two#Part\"/>\n"
				+ "<owl:Class rdf:about=\"http://example.org/two#Drill\"><rdfs:subClassOf rdf:resource=\"http://example.org/two#Tool\"/>"
				+ "<rdfs:subClassOf rdf:resource=\"http://example.org/two#Part\"/></owl:Class>\n"
				+ "</rdf:RDF>\n");

		GenerateVocabularyMQL.main(new String[] { "-input_file", rdf.toString(), "-output_dir", out.toString(), "-release", "R1" });

		String install = Files.readString(out.resolve("two-install-R1.mql"));
		// Drill reaches the generator through two superclasses but must be created once, while
		// both subclass connections are still written.
		assertEquals(1, install.split("mql add bus OntoNamedConcept \"two_Drill\" _", -1).length - 1);
		assertTrue(install.contains("mql connect bus OntoNamedConcept \"two_Drill\" _ relationship \"OntoSubNamedConcept\" \\\n\t to OntoNamedConcept \"two_Tool\" _;"));
		assertTrue(install.contains("mql connect bus OntoNamedConcept \"two_Drill\" _ relationship \"OntoSubNamedConcept\" \\\n\t to OntoNamedConcept \"two_Part\" _;"));
		assertEquals(1, Files.readString(out.resolve("two-remove-R1.mql")).split("mql delete bus OntoNamedConcept \"two_Drill\" _;", -1).length - 1);
	}

	@Test
	void helpAndInputErrors(@TempDir Path dir) throws Exception {
		// System.out is swapped to capture the help text and is restored in finally, even if main
		// throws.
		PrintStream stdout = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text, true, "UTF-8"));
		try {
			GenerateVocabularyMQL.main(new String[] { "-h" });
		} finally {
			System.setOut(stdout);
		}
		assertTrue(text.toString("UTF-8").contains("Usage: execute program GenerateVocabularyMQL -input_file rdf_file_path -output_dir mql_dir_path -release level"));

		String missing = new File(dir.toFile(), "absent.rdf").getPath();
		// A missing input file must fail with a message that contains the full path.
		Exception e = assertThrows(Exception.class, () -> GenerateVocabularyMQL.main(new String[] { "-input_file", missing, "-output_dir", dir.toString(), "-release", "R1" }));
		assertEquals("Input vocabulary file is not found: " + missing, e.getMessage());

		// The content is valid, so the only reason for rejection is the .owl extension.
		Path owl = Files.copy(demo(), dir.resolve("demo.owl"));
		e = assertThrows(Exception.class, () -> GenerateVocabularyMQL.main(new String[] { "-input_file", owl.toString(), "-output_dir", dir.toString(), "-release", "R1" }));
		assertEquals("Input vocabulary file must have the extension \".rdf\"", e.getMessage());
		// After both rejections the directory holds only demo.owl, so a rejected input writes no
		// script files.
		assertEquals(1, dir.toFile().list().length);
	}

	@Test
	void rdfPropertyKeepsItsClassRange(@TempDir Path in, @TempDir Path out) throws Exception {
		// Adds a plain rdf:Property with a class range before the closing tag, to check that such
		// a property is still connected to its range class.
		Path file = Files.writeString(in.resolve("demo.rdf"), Files.readString(demo()).replace("</rdf:RDF>",
				"\t<rdf:Property rdf:about=\"http://example.org/demo#partOf\">\n"
				+ "\t\t<rdfs:range rdf:resource=\"http://example.org/demo#Part\"/>\n"
				+ "\t</rdf:Property>\n</rdf:RDF>"));
		GenerateVocabularyMQL.main(new String[] { "-input_file", file.toString(), "-output_dir", out.toString(), "-release", "R1" });

		assertTrue(Files.readString(out.resolve("demo-install-R1.mql")).contains(
				"mql connect bus OntoProperty \"demo_partOf\" _ relationship \"OntoRange\" \\\n\t to OntoNamedConcept \"demo_Part\" _;"));
	}
}
