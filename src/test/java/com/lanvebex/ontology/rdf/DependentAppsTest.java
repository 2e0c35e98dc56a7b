/*
 * Writes a workspace with a module folder whose .mkdata.mk names a program and two linked modules.
 * It then checks the JSON file that DependentApps.generateDependencies writes, and the path it
 * returns.
 */
package com.lanvebex.ontology.rdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs with MkmkOS_Runtime and MkmkOS_Buildtime set to linux_b64 (surefire configuration).
 */
class DependentAppsTest {

	@Test
	void writesTheAppsOfTheLinkedModules(@TempDir Path ws) throws Exception {
		Path mkData = Files.createDirectories(ws.resolve("FW/Mod.m"));
		Files.createDirectories(ws.resolve("linux_b64"));
		Files.writeString(mkData.resolve(".mkdata.mk"), "PROGRAM_NAME=MyApp\n"
				+ "MOD_LinkWith=ModA ModB\n"
				+ "ModA=lib ModA AppOne - first\n"
				+ "ModB=lib ModB AppTwo - second\n");

		// The module path keeps a /./ segment, and so does the expected result, so the output path
		// is built from the given text, not a normalized one.
		String json = DependentApps.generateDependencies(ws + "/./FW/Mod.m");

		assertEquals(ws + "/./linux_b64/rdfApps/MyApp.json", json);
		String content = Files.readString(Path.of(json), StandardCharsets.UTF_8);
		assertTrue(content.startsWith("{\n\t\"dependencies\" : [ "), content);
		assertTrue(content.contains("\"AppOne\"") && content.contains("\"AppTwo\""), content);
	}

}
