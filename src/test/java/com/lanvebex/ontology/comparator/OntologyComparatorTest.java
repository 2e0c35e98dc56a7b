/*
 * Checks OntologyComparator on two loads of the zoo OWL file. They must be equal as read, and
 * unequal once one age literal is changed. It also checks the object property collection
 * comparators on lists of one size that share elements.
 */
package com.lanvebex.ontology.comparator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.ontology.connector.OWLOntFactory;
import com.lanvebex.ontology.connector.OWLOntManager;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntology;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OntologyComparatorTest {

	/**
	 * Makes a new manager per call with lite mode off, so two loads of one path give separate
	 * objects that must be compared by content.
	 */
	static IOntology load(String path) throws Exception {
		OWLOntManager manager = new OWLOntManager();
		manager.setLiteVersion(false);
		return manager.loadOntology(path, new OWLOntFactory());
	}

	@Test
	void equalAndUnequalOntologies(@TempDir Path dir) throws Exception {
		String zoo = "src/test/resources/owl/zoo.owl";
		assertTrue(OntologyComparator.equals(load(zoo), load(zoo)));

		// leo is 8 instead of 7
		String other = Files.readString(Path.of(zoo)).replace("integer\">7</age>", "integer\">8</age>");
		Path changed = Files.writeString(dir.resolve("changed.owl"), other);
		assertFalse(OntologyComparator.equals(load(zoo), load(changed.toString())));
	}

	@Test
	void propertyCollectionsWithADuplicateDiffer() {
		IOntology o = new OWLOntFactory().createOntology();
		IOntObjectProperty p = o.createObjectProperty("http://ex.org/c#p"), q = o.createObjectProperty("http://ex.org/c#q");
		// [p, p] and [p, q] have one size, and every element of the first occurs in the second,
		// yet both comparators must call them different.
		assertFalse(OntPropertyExpressionComparator.equalsCollection(List.of(p, p), List.of(p, q)));
		assertFalse(OntPropertyComparator.equalsCollectionsIOP(List.of(p, p), List.of(p, q)));
	}

}
