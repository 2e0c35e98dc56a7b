/*
 * Loads the zoo OWL file, and small RDF/XML documents written into a temporary folder, and checks
 * what the loaded model exposes: ontology annotations, class labels and restrictions, property
 * domains and ranges, and individual values and annotations. Other tests cover entity equality
 * across loads, a locale that changes case mapping, error line reporting and declared encodings.
 * They also cover save-then-load round trips through OWLOntManager and RDFXMLWriter. Each load
 * uses a fresh manager with lite mode switched off; the RDF property test keeps one manager with
 * RDF document mode on for load, save and reload.
 */
package com.lanvebex.ontology.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.ontology.comparator.OntologyComparator;
import com.lanvebex.ontology.model.OntSimpleDatatype;
import com.lanvebex.ontology.writer.RDFXMLWriter;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntDataHasValue;
import com.lanvebex.ontologyitf.model.IOntDataProperty;
import com.lanvebex.ontologyitf.model.IOntLiteral;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectHasValue;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntAnonymousClass;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OWLOntManagerTest {

	static final String ZOO = "src/test/resources/owl/zoo.owl";
	static final String NS = "http://example.org/zoo#";

	/**
	 * Takes its own manager each time with lite mode off, so no manager state carries from one
	 * load to the next.
	 */
	static IOntology load(String path) throws OntException {
		OWLOntManager manager = new OWLOntManager();
		manager.setLiteVersion(false);
		return manager.loadOntology(path, new OWLOntFactory());
	}

	/**
	 * Takes Object so it can be fed any getter's element; an element that is not an IOntEntity,
	 * such as an anonymous class, fails with ClassCastException.
	 */
	static String uri(Object entity) {
		return ((IOntEntity) entity).getURI();
	}

	/**
	 * Reads only the first literal, so the checks that use it fit values that are single or listed
	 * first; an empty iterable throws NoSuchElementException.
	 */
	static String value(Iterable<?> literals) {
		return ((IOntLiteral) literals.iterator().next()).getValue();
	}

	@Test
	void loadsClassesPropertiesAndIndividuals() throws Exception {
		IOntology ont = load(ZOO);
		assertEquals("http://example.org/zoo", ont.getURI());
		assertEquals("Zoo", value(ont.getLabels()));
		assertEquals("1.0", value(ont.getAnnotationPropertyValue("http://www.w3.org/2002/07/owl#versionInfo")));

		IOntClass animal = ont.getClass(NS + "Animal");
		IOntLiteral label = animal.getLabels().iterator().next();
		// Joining value and language as value@lang checks both the text and the en tag in one
		// assertion.
		assertEquals("Animal@en", label.getValue() + "@" + label.getLang());
		assertEquals("Any animal", value(animal.getComments()));

		IOntClass lion = ont.getClass(NS + "Lion");
		assertEquals(NS + "Animal", uri(lion.getSuperClasses().iterator().next()));
		assertEquals(NS + "Plant", uri(lion.getDisjointClassExpressions().iterator().next()));
		// Three anonymous superclasses are expected. The loop checks each by kind, and one that is
		// neither some-values-from nor object has-value is cast to a data has-value, so any other
		// kind fails with ClassCastException.
		assertEquals(3, lion.getSuperAnonymousClasses().size());
		for (IOntAnonymousClass restriction : lion.getSuperAnonymousClasses()) {
			if (restriction instanceof IOntObjectSomeValuesFrom) {
				IOntObjectSomeValuesFrom some = (IOntObjectSomeValuesFrom) restriction;
				assertEquals(NS + "eats " + NS + "Animal", uri(some.getProperty()) + " " + uri(some.getFiller()));
			} else if (restriction instanceof IOntObjectHasValue) {
				assertEquals(NS + "zeb", uri(((IOntObjectHasValue) restriction).getValue()));
			} else {
				// The outer getValue gives the literal and the inner one its text, the age 7.
				assertEquals("7", ((IOntDataHasValue) restriction).getValue().getValue());
			}
		}

		IOntObjectProperty eats = ont.getObjectProperty(NS + "eats");
		assertEquals(NS + "Animal", uri(eats.getDomains().iterator().next()));
		assertEquals(NS + "Animal", uri(eats.getRanges().iterator().next()));
		IOntDataProperty age = ont.getDataProperty(NS + "age");
		assertEquals(NS + "Animal", uri(age.getDomains().iterator().next()));
		assertEquals("http://www.w3.org/2001/XMLSchema#integer", uri(age.getRanges().iterator().next()));

		IOntNamedIndividual leo = ont.getNamedIndividual(NS + "leo");
		assertEquals(NS + "Lion", uri(leo.getParentClasses().iterator().next()));
		assertEquals(NS + "zeb", uri(leo.getObjectPropertyValue(NS + "eats").iterator().next()));
		assertEquals("7", value(leo.getDataPropertyValue(NS + "age")));
		assertEquals("Leo", value(leo.getLabels()));
		// The keeper annotation property must be registered on the ontology, not only read as a
		// value on leo.
		assertTrue(ont.getAnnotationProperty("http://example.org/terms/keeper") != null);
		assertEquals("Sam", value(leo.getAnnotationPropertyValue("http://example.org/terms/keeper")));
	}

	@Test
	void entitiesWithOneURIAreOneSetMember() throws Exception {
		IOntClass lion = load(ZOO).getClass(NS + "Lion");
		IOntClass again = load(ZOO).getClass(NS + "Lion");
		// The two Lion objects come from separate loads; a set size of 1 needs equals and hashCode
		// to match them by URI.
		assertEquals(1, new HashSet<>(List.of(lion, again)).size());
		for (IOntAnonymousClass restriction : lion.getSuperAnonymousClasses()) {
			// A restriction is anonymous, so it must not equal the named class it belongs to.
			assertFalse(lion.equals(restriction));
		}
	}

	@Test
	void standardDatatypesAreFoundUnderATurkishLocale() throws Exception {
		Locale saved = Locale.getDefault();
		// Under Turkish rules a lower-case i upper-cases to a dotted capital, so a datatype lookup
		// that changes case with the default locale would miss integer. The finally puts the old
		// locale back for later tests.
		Locale.setDefault(Locale.forLanguageTag("tr-TR"));
		try {
			IOntDataProperty age = load(ZOO).getDataProperty(NS + "age");
			assertEquals(OntSimpleDatatype.INTEGER, age.getRanges().iterator().next());
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	void malformedDocumentNamesTheLine(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("bad.owl"), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
				+ "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">\n"
				+ "  <owl:Ontology rdf:about=\"http://example.org/bad\"/>\n"
				+ "  <owl:Class rdf:about=\"http://example.org/bad#A\">\n"
				+ "    <rdfs:domain rdf:resource=\"http://example.org/bad#B\"/>\n"
				+ "  </owl:Class>\n"
				+ "</rdf:RDF>\n");
		OntException e = assertThrows(OntException.class, () -> load(file.toString()));
		// The message is also passed as the failure text, so a wrong line shows what was reported.
		assertTrue(e.getMessage().contains("Line: 6"), e.getMessage());
	}

	@Test
	void documentIsReadInItsDeclaredEncoding(@TempDir Path dir) throws Exception {
		// The text is encoded as ISO-8859-1 bytes and the prolog declares that charset, so the é
		// becomes one byte that is not valid UTF-8 alone. The label comes back right only if the
		// declared encoding is used.
		Path file = Files.write(dir.resolve("latin1.owl"), ("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
				+ "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">\n"
				+ "  <owl:Ontology rdf:about=\"http://example.org/enc\"/>\n"
				+ "  <owl:Class rdf:about=\"http://example.org/enc#Cafe\"><rdfs:label>Caf\u00e9</rdfs:label></owl:Class>\n"
				+ "</rdf:RDF>\n").getBytes(StandardCharsets.ISO_8859_1));
		assertEquals("Caf\u00e9", value(load(file.toString()).getClass("http://example.org/enc#Cafe").getLabels()));
	}

	@Test
	void savedOntologyLoadsAgainEqual(@TempDir Path dir) throws Exception {
		IOntology ont = load(ZOO);
		String saved = dir.resolve("saved.owl").toString();
		// Saving uses a fresh default manager; only the reload goes through load with lite mode
		// off.
		new OWLOntManager().saveOntology(ont, saved);
		IOntology again = load(saved);
		// The saved text is the failure message, to show what was written when the reload differs.
		assertTrue(OntologyComparator.equals(ont, again), Files.readString(Path.of(saved)));
		// the comparator does not look at labels
		assertEquals("en", again.getClass(NS + "Animal").getLabels().iterator().next().getLang());

		// Maps the terms namespace to prefix t. The text must declare xmlns:t, write the keeper
		// annotation as a t:keeper element, and still load back equal.
		String xml = new RDFXMLWriter().serialize(ont, Map.of("http://example.org/terms/", "t"));
		assertTrue(xml.contains("xmlns:t=\"http://example.org/terms/\"") && xml.contains("<t:keeper>"), xml);
		Path written = Files.writeString(dir.resolve("prefixed.owl"), xml);
		assertTrue(OntologyComparator.equals(ont, load(written.toString())), xml);
	}

	@Test
	void propertyWithoutIRIIsSkippedWithItsContent(@TempDir Path dir) throws Exception {
		// The object property has no rdf:about, hence no IRI; the load must not throw, and the
		// class declared after it must still be read.
		Path file = Files.writeString(dir.resolve("noiri.owl"), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
				+ "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">\n"
				+ "  <owl:Ontology rdf:about=\"http://example.org/noiri\"/>\n"
				+ "  <owl:ObjectProperty><rdfs:label>p</rdfs:label></owl:ObjectProperty>\n"
				+ "  <owl:Class rdf:about=\"http://example.org/noiri#A\"/>\n"
				+ "</rdf:RDF>\n");
		assertTrue(load(file.toString()).getClass("http://example.org/noiri#A") != null);
	}

	@Test
	void savedDataCardinalitiesKeepTheirKind(@TempDir Path dir) throws Exception {
		// A min cardinality on a data property, typed xsd:int; after load and save the text must
		// still hold an owl:minCardinality element.
		Path file = Files.writeString(dir.resolve("card.owl"), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
				+ "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">\n"
				+ "  <owl:Ontology rdf:about=\"http://example.org/card\"/>\n"
				+ "  <owl:DatatypeProperty rdf:about=\"http://example.org/card#name\"/>\n"
				+ "  <owl:Class rdf:about=\"http://example.org/card#Named\"><rdfs:subClassOf><owl:Restriction>\n"
				+ "    <owl:onProperty rdf:resource=\"http://example.org/card#name\"/>\n"
				+ "    <owl:minCardinality rdf:datatype=\"http://www.w3.org/2001/XMLSchema#int\">1</owl:minCardinality>\n"
				+ "  </owl:Restriction></rdfs:subClassOf></owl:Class>\n"
				+ "</rdf:RDF>\n");
		String saved = dir.resolve("saved.owl").toString();
		new OWLOntManager().saveOntology(load(file.toString()), saved);
		assertTrue(Files.readString(Path.of(saved)).contains("<owl:minCardinality"), Files.readString(Path.of(saved)));
	}

	@Test
	void savedOntologyWithANumberedNamespaceLoadsAgain(@TempDir Path dir) throws Exception {
		// Adds a numeric path segment to the terms namespace of the zoo text; the ontology loaded
		// from it must save, load again and compare equal.
		String zoo = Files.readString(Path.of(ZOO)).replace("http://example.org/terms/", "http://example.org/terms/2024/");
		IOntology ont = load(Files.writeString(dir.resolve("zoo.owl"), zoo).toString());
		String saved = dir.resolve("saved.owl").toString();
		new OWLOntManager().saveOntology(ont, saved);
		assertTrue(OntologyComparator.equals(ont, load(saved)), Files.readString(Path.of(saved)));
	}

	@Test
	void savedRdfSubPropertyLoadsAgain(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("props.rdf"), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
				+ "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">\n"
				+ "  <owl:Ontology rdf:about=\"http://example.org/p\"/>\n"
				+ "  <rdf:Property rdf:about=\"http://example.org/p#code\"/>\n"
				+ "  <rdf:Property rdf:about=\"http://example.org/p#subCode\">\n"
				+ "    <rdfs:subPropertyOf rdf:resource=\"http://example.org/p#code\"/>\n"
				+ "  </rdf:Property>\n"
				+ "</rdf:RDF>\n");
		OWLOntManager manager = new OWLOntManager();
		// RDF document mode is set on the one manager used to load, save and reload, so all three
		// steps run with the same settings.
		manager.setRDFDocument(true);
		manager.setLiteVersion(false);
		String saved = dir.resolve("saved.rdf").toString();
		manager.saveOntology(manager.loadOntology(file.toString(), new OWLOntFactory()), saved);
		IOntology again = manager.loadOntology(saved, new OWLOntFactory());
		// After the round trip, subCode's super property must be code; the saved text is the
		// failure message.
		assertEquals("http://example.org/p#code",
				uri(again.getRDFProperty("http://example.org/p#subCode").getSuperProperties().iterator().next()),
				Files.readString(Path.of(saved)));
	}

}
