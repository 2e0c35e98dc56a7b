/*
 * Tests copy two Turtle files into a fresh framework folder and launch OntValidator.main in a
 * separate JVM through run. run captures the child's merged output in out and returns its exit
 * code. info writes a one-line vocabulary list and runs -info mode, which writes the .ittl map.
 * check validates Demo.ttl against the filelist.txt prerequisites, and each test that calls check
 * calls info first. The tests then append or rewrite Turtle and assert on the exit code, on out
 * and on the files written under the temporary workspace.
 */
package com.lanvebex.ontology.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs OntValidator.main in a child JVM, as a build system does, on a copy of the example
 * framework folder (src/test/resources/example).
 */
class OntValidatorTest {

	/**
	 * JUnit injects a new temporary directory for each test; every file the tests write goes under
	 * it, except the previous-release folder of the deleted-resource test.
	 */
	@TempDir
	Path ws;
	/**
	 * Set by copyExample to ws/<name of ws>, e.g. /tmp/junit42/junit42, so the folder's own name
	 * matches the temporary one.
	 */
	Path fw;
	/**
	 * Holds the merged stdout and stderr of the last run; the tests pass it as the assertion
	 * message so a failure shows what the validator printed.
	 */
	String out;

	@BeforeEach
	void copyExample() throws IOException {
		// a framework folder of its own name, as the previous release of -cmpchk is looked up by it
		fw = Files.createDirectories(ws.resolve(ws.getFileName()));
		// Only these two files are copied; DemoFrag.ttl is what later shows up as the quoted
		// prerequisite in Demo.mkmk.
		for (String name : new String[] {"Demo.ttl", "DemoFrag.ttl"})
			Files.copy(Path.of("src/test/resources/example/FW", name), fw.resolve(name));
		// filelist.txt names the framework folder itself and is what check passes with -preq.
		Files.writeString(fw.resolve("filelist.txt"), fw + "\n");
	}

	/**
	 * The child uses the running JVM's java binary and class path, so it sees the same compiled
	 * classes, stubs included; entries in env are added on top of the inherited environment.
	 */
	int run(Map<String, String> env, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), OntValidator.class.getName()));
		command.addAll(List.of(args));
		// Merging stderr lets one stream hold all output; reading it to the end before waitFor
		// keeps the child from blocking on a full pipe.
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().putAll(env);
		Process process = builder.start();
		out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return process.waitFor();
	}

	int info(String... more) throws Exception {
		// The list has one entry, the Demo.ttl path followed by =yes, and is rewritten on every
		// call.
		Files.writeString(fw.resolve("vocabs.txt"), fw.resolve("Demo.ttl") + "=yes\n");
		List<String> args = new ArrayList<>(List.of(fw.resolve("vocabs.txt").toString(), "-info", "-o", ittl().toString(),
				"-modtype", "rdf", "app", "-rdfdoc", "yes", "-outProtectedDoc", ws.resolve("doc/protected").toString(),
				"-outPublicDoc", ws.resolve("doc/public").toString()));
		// Extra options go after the defaults, so a test can add flags without repeating the fixed
		// ones.
		args.addAll(List.of(more));
		return run(Map.of(), args.toArray(new String[0]));
	}

	int check(String... more) throws Exception {
		// Runs the validator on Demo.ttl, with Demo.mkmk as the -o file and out.ttl as the -outttl
		// copy of the vocabulary.
		List<String> args = new ArrayList<>(List.of(fw.resolve("Demo.ttl").toString(), "-preq", fw.resolve("filelist.txt").toString(),
				"-o", ws.resolve("Demo.mkmk").toString(), "-outttl", ws.resolve("out.ttl").toString()));
		args.addAll(List.of(more));
		return run(Map.of(), args.toArray(new String[0]));
	}

	Path ittl() {
		// For a workspace named junit42 this gives fw/junit42.ittl, the -o file of info.
		return fw.resolve(fw.getFileName() + ".ittl");
	}

	String read(String path) throws IOException {
		return Files.readString(ws.resolve(path));
	}

	void append(String turtle) throws IOException {
		// Appending after info leaves the .ittl untouched, so only the vocabulary content seen by
		// check changes.
		Files.writeString(fw.resolve("Demo.ttl"), turtle, java.nio.file.StandardOpenOption.APPEND);
	}

	@Test
	void infoWritesTheUriMapDocFoldersAndModuleDependencies() throws Exception {
		Path module = Files.createDirectories(fw.resolve("Demo.m/info"));
		Files.createDirectories(ws.resolve("linux_b64"));
		// The .mkdata.mk beside the info folder gives the program name DemoApp and a linked module
		// ModA; the test then expects a DemoApp.json naming AppA.
		Files.writeString(module.resolveSibling(".mkdata.mk"), "PROGRAM_NAME=DemoApp\nMOD_LinkWith=ModA\nModA=lib ModA AppA - a\n");
		// The second line is not of the form path=value, and the run must still exit 0.
		Files.writeString(module.resolve("vocabs.txt"), fw.resolve("Demo.ttl") + "=yes\nnot a vocabulary line\n");

		// The input path keeps the /./ segment, and the expected info.mkmk entry keeps it too, now
		// followed by the runtime folder linux_b64 taken from MkmkOS_Runtime.
		int exit = run(Map.of("MkmkOS_Runtime", "linux_b64", "MkmkOS_Buildtime", "linux_b64"), ws + "/./" + fw.getFileName() + "/Demo.m/info/vocabs.txt", "-info",
				"-o", ittl().toString(), "-modtype", "rdf", "app", "-rdfdoc", "yes",
				"-outProtectedDoc", ws.resolve("doc/protected").toString(), "-outPublicDoc", ws.resolve("doc/public").toString(),
				"-outmkmk", ws.resolve("info.mkmk").toString());

		assertEquals(0, exit, out);
		// One line per namespace: namespace=files, then prefix, module type, documentation flag
		// and the two doc folders, joined by bars.
		assertEquals("http://example.org/demo#=Demo.ttl|DemoFrag.ttl,|demo|RDF APP|true|" + ws.resolve("doc/protected") + "|"
				+ ws.resolve("doc/public") + "\n", Files.readString(ittl()));
		assertTrue(Files.isDirectory(ws.resolve("doc/protected/vocabularies")) && Files.isDirectory(ws.resolve("doc/public/vocabularies")));
		assertEquals("#generated\n" + ws + "/./linux_b64/rdfApps/DemoApp.json\n", read("info.mkmk"));
		assertTrue(read("linux_b64/rdfApps/DemoApp.json").contains("\"AppA\""));
	}

	@Test
	void parseOnlyCheckCopiesTheVocabularyOrReportsTheSyntaxError() throws Exception {
		assertEquals(0, info());

		assertEquals(0, check(), out);
		// A successful parse-only check prints nothing at all.
		assertEquals("", out);
		assertTrue(read("out.ttl").startsWith(Files.readString(fw.resolve("Demo.ttl"))));
		assertEquals("\"" + fw.resolve("DemoFrag.ttl") + "\"\n", read("Demo.mkmk"));

		Files.writeString(fw.resolve("Demo.ttl"), "@prefix demo: <http://example.org/demo#> .\n\ndemo:Part demo:p .\n");
		// Deleting the earlier copy lets the assertFalse below prove that the failing run writes
		// no out.ttl.
		Files.delete(ws.resolve("out.ttl"));
		assertEquals(1, check());
		assertTrue(out.startsWith(fw.resolve("Demo.ttl") + " (1 errors):\n   3: error: "), out);
		assertFalse(Files.exists(ws.resolve("out.ttl")));
	}

	@Test
	void fullCheckReportsShaclFindingsAndWritesEntailmentsAndTheXmlReport() throws Exception {
		assertEquals(0, info());
		// The pattern constraint has warning severity, so "abc" is reported but the run still
		// exits 0.
		append("\n@prefix sh: <http://www.w3.org/ns/shacl#> .\n\ndemo:code a rdf:Property ;\n\trdfs:isDefinedBy demo: .\n\n"
				+ "demo:bolt1 a demo:Bolt ;\n\tdemo:code \"abc\" .\n\ndemo:PartShape a sh:NodeShape ;\n\tsh:targetClass demo:Part ;\n"
				+ "\tsh:property [ sh:path demo:code ; sh:pattern \"^[A-Z]+$\" ; sh:severity sh:Warning ] .\n");
		// These options turn on the full check, adding an entailment file and an XML report per
		// file.
		String[] full = {"-modtype", "rdf", "app", "-outEntailed", ws.resolve("Demo.ttl.entailed").toString(),
				"-outmkscc", ws.resolve("mksc/Demo.xml").toString()};

		assertEquals(0, check(full), out);
		assertTrue(out.contains("warning: \"abc\" does not match expected pattern (\"^[A-Z]+$\") (cf. demo:PartShape)"), out);
		assertTrue(read("Demo.ttl.entailed").contains("<http://example.org/demo#Bolt> \n\t<http://www.w3.org/2000/01/rdf-schema#subClassOf> <http://example.org/demo#Bolt> ."));
		assertTrue(read("out.ttl").contains("\n##### Entailed Triples Generated by the RDF Mkmk Checker #####\n\n<http://example.org/demo#Part> \n\t<http://www.3ds.com/RDF/Corpus/Inf/"));
		String xml = read("mksc/Demo.xml");
		assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rdfChecker version=\"R2018x\">\n< file name=\"" + fw.resolve("Demo.ttl") + "\">\n"), xml);
		assertTrue(xml.contains("severity=\"warning\"") && xml.endsWith("< /file>\n</rdfChecker>\n"), xml);
		// The prerequisite DemoFrag.ttl gets its own XML report beside Demo.xml.
		assertTrue(read("mksc/DemoFrag.ttl.xml").contains("< file name=\"" + fw.resolve("DemoFrag.ttl") + "\">"));

		// A minCount constraint without a severity is reported as an error, which turns the exit
		// code into 1.
		append("\ndemo:PartShape sh:property [ sh:path demo:code ; sh:minCount 2 ] .\n");
		assertEquals(1, check(full), out);
		assertTrue(out.contains(": error: demo:bolt1 expected to have at least 2 demo:code statements (cf. demo:PartShape)"), out);
	}

	@Test
	void semanticCheckReportsClassesUnderDisjointClasses() throws Exception {
		assertEquals(0, info());
		// with these names Omnivore is found inconsistent before the classes below it
		append("\ndemo:Carnivore a owl:Class .\n\ndemo:Herbivore a owl:Class ;\n\towl:disjointWith demo:Carnivore .\n\n"
				+ "demo:Omnivore a owl:Class ;\n\trdfs:subClassOf demo:Carnivore, demo:Herbivore .\n\n"
				+ "demo:Bear a owl:Class ;\n\trdfs:subClassOf demo:Omnivore .\n\ndemo:GrizzlyBear a owl:Class ;\n\trdfs:subClassOf demo:Bear .\n");

		// Omnivore is under two disjoint classes, so Omnivore, Bear and GrizzlyBear make the three
		// inconsistencies.
		assertEquals(1, check("-modtype", "rdf", "app", "-semchk"), out);
		assertTrue(out.contains(fw.resolve("Demo.ttl") + " (3 inconsistencies):\n"), out);
		String demo = "http://example.org/demo#";
		assertTrue(out.contains("<" + demo + "Omnivore> is inconsistent; disjoint classes have been found in its subClassOf definition.\n"
				+ "   2 Inconsistency Paths have been identified:\n"), out);
		assertTrue(out.contains("\t[<" + demo + "Omnivore> subClassOf <" + demo + "Herbivore> subClassOf <<not " + demo + "Carnivore>>]\n"), out);
		// the order the classes are checked in varies: a class checked after an inconsistent
		// superclass names it on a line of its own, the others print their clash paths
		Map<String, List<String>> superClasses = Map.of("Omnivore", List.of(), "Bear", List.of("Omnivore"), "GrizzlyBear", List.of("Bear", "Omnivore"));
		for (Map.Entry<String, List<String>> c : superClasses.entrySet()) {
			// The slice starts at this class's header, and the inner loop stops at the next line
			// starting with "<".
			String[] lines = out.substring(out.indexOf("<" + demo + c.getKey() + "> is inconsistent;")).split("\n");
			// The second line reads like "   2 Inconsistency Paths have been identified:", so
			// trimming and splitting yields the count.
			int count = Integer.parseInt(lines[1].trim().split(" ")[0]), pathLines = 0;
			for (int i = 2; i < lines.length && !lines[i].startsWith("<"); i++) {
				if (lines[i].startsWith("subClassOf ")) {
					// Stripping "subClassOf " and the namespace leaves a local name, such as Bear,
					// that must be one of this class's listed superclasses.
					assertTrue(c.getValue().contains(lines[i].substring(("subClassOf " + demo).length())), lines[i]);
					pathLines += 2;
				} else if (lines[i].startsWith("\t[<" + demo + c.getKey() + ">"))
					pathLines++;
			}
			// Each superclass line weighs two and each path line one, so a count of 2 needs a
			// total of 4.
			assertEquals(2 * count, pathLines, out);
		}
		assertFalse(out.contains("Exception"), out);
	}

	@Test
	void compatibilityCheckFailsOnADeletedResource() throws Exception {
		// The previous release is looked up in this fixed absolute folder, named like fw; the test
		// needs write access there.
		Path previous = Files.createDirectories(Path.of("/u/lego/R419GA/BSF/UNIX/rdfHome/ttl", fw.getFileName().toString()));
		try {
			Files.copy(fw.resolve("DemoFrag.ttl"), previous.resolve("DemoFrag.ttl"));
			// Washer exists only in the previous release, so the current one has deleted it.
			Files.writeString(previous.resolve("Demo.ttl"), Files.readString(fw.resolve("Demo.ttl")) + "\ndemo:Washer a rdfs:Class .\n");
			assertEquals(0, info());

			int exit = run(Map.of("TCK_PROFILE_ID", "profile", "MkmkOS_Type", "Linux", "MkmkOS_Runtime", "UNIX"),
					fw.resolve("Demo.ttl").toString(), "-preq", fw.resolve("filelist.txt").toString(), "-o", ws.resolve("Demo.mkmk").toString(),
					"-outttl", ws.resolve("out.ttl").toString(), "-cmpchk");

			assertEquals(1, exit, out);
			assertTrue(out.contains("[Compatibility Check -> Start]\n" + fw.resolve("Demo.ttl") + " vs. " + previous.resolve("Demo.ttl") + "\n"), out);
			assertTrue(out.contains("error: http://example.org/demo#Washer cannot be deleted; it must be deprecated before"), out);
			// The HTML compatibility report is written under mkrdfchg in the workspace.
			assertTrue(read("mkrdfchg/Demo.ttl.html").contains("RDF Compatibility Checker"));
		} finally {
			try (Stream<Path> files = Files.walk(previous)) {
				// Reverse order deletes files before their folders, so each folder is empty when
				// it is deleted.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	@Test
	void compatibilityCheckKeepsTheFailureOfTheValidation() throws Exception {
		assertEquals(0, info());
		// A syntax error plus -cmpchk must still exit 1 and write no out.ttl.
		Files.writeString(fw.resolve("Demo.ttl"), "@prefix demo: <http://example.org/demo#> .\n\ndemo:Part demo:p .\n");

		assertEquals(1, check("-cmpchk"), out);
		assertFalse(Files.exists(ws.resolve("out.ttl")));
	}

	@Test
	void htmlDocsAreWrittenAndRegistered() throws Exception {
		assertEquals(0, info());

		assertEquals(0, check("-modtype", "rdf", "app"), out);

		Path docs = ws.resolve("doc/protected/vocabularies");
		StringBuilder generated = new StringBuilder("#generated\n");
		// Each of the three pages must mention demo and have a JSON file naming it; Demo.mkmk must
		// end with each page path followed by its JSON path, after #generated.
		for (String page : new String[] {"Demo.ttl_protected.html", "Demo.ttl_odl.protected.html", "Demo.ttl_tdl.protected.html"}) {
			assertTrue(Files.readString(docs.resolve(page)).contains("demo"), page);
			assertTrue(Files.readString(docs.resolve("json/" + page + ".json")).contains("\"htmlfilename\": \"" + page + "\""), page);
			generated.append(docs.resolve(page)).append('\n').append(docs.resolve("json/" + page + ".json")).append('\n');
		}
		assertTrue(read("Demo.mkmk").endsWith(generated.toString()), read("Demo.mkmk"));
	}

}
