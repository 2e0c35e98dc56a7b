/*
 * Round-trips vocabularies through the serializers. It parses Turtle, writes it back with
 * RDFTurtleSerializer, parses that output again and compares both as sets of flattened statement
 * strings. It also writes RDF/XML with RDFXMLSerializer and checks that the result parses as XML
 * and holds the expected fragments. The static statements, collect and text helpers build the
 * strings, and they recurse into blank nodes and collections, so blank-node identity never enters
 * the comparison.
 */
package com.lanvebex.ontology.ttl.serializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFResource;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.ttl.parser.RDFTurtleParser;
import com.lanvebex.ontology.ttl.serializer.rdfxml.RDFXMLSerializer;

class RDFTurtleSerializerTest {

	static final String VOCAB = "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
			+ "@prefix owl: <http://www.w3.org/2002/07/owl#> .\n@prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n"
			+ "@prefix ex: <http://example.org/ex#> .\n"
			+ "ex: a owl:Ontology ; rdfs:label \"Example\"@en .\n"
			+ "ex:Dog a rdfs:Class ; rdfs:comment \"\"\"A \"good\" dog\"\"\" ;\n"
			+ "  rdfs:subClassOf [ a owl:Restriction ; owl:onProperty ex:age ; owl:maxCardinality 1 ] .\n"
			+ "ex:Code owl:oneOf ( \"a\" ex:b ) .\n"
			+ "ex:rex a ex:Dog ; ex:age 3 , 2.5 , true , \"x\"^^xsd:string .\n";

	@Test
	void serializesToTurtleThatLoadsAgainAndToRDFXML(@TempDir Path dir) throws Exception {
		IRDFVocabulary vocab = RDFTurtleParser.loadVocabulary(Files.writeString(dir.resolve("ex.ttl"), VOCAB).toFile());

		String turtle = RDFTurtleSerializer.serialize(vocab, vocab.getReferencedNamespaces());
		File again = Files.writeString(dir.resolve("again.ttl"), turtle).toFile();
		Set<String> statements = statements(vocab);
		// The 11 statements are 2 on ex:, 3 on Dog with the whole restriction folded into one, 1
		// on Code and 5 on rex.
		assertEquals(11, statements.size(), statements.toString());
		// The written Turtle is the failure message, so a mismatch shows exactly what was
		// serialized.
		assertEquals(statements, statements(RDFTurtleParser.loadVocabulary(again)), turtle);

		String xml = RDFXMLSerializer.serialize(vocab, vocab.getReferencedNamespaces());
		// The XML parser throws if the output is not well formed; the parsed document itself is
		// not used.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		// The language tag becomes xml:lang, and child properties are indented by tabs.
		assertTrue(xml.contains("<owl:Ontology rdf:about=\"http://example.org/ex#\">\n\t<rdfs:label xml:lang=\"en\">Example</rdfs:label>"), xml);
		// A blank node is written as a nested rdf:Description, and the owl namespace inside
		// attribute values uses the &owl; entity reference.
		assertTrue(xml.contains("<rdfs:subClassOf>\n\t<rdf:Description>\n\t\t<rdf:type rdf:resource=\"&owl;Restriction\"/>"), xml);
		// The integer datatype is written as a full URI, not through an entity.
		assertTrue(xml.contains("<ex:age rdf:datatype=\"http://www.w3.org/2001/XMLSchema#integer\">3</ex:age>"), xml);
	}

	@Test
	void ontologyWithOnlyItsTypeGivesWellFormedRDFXML(@TempDir Path dir) throws Exception {
		IRDFVocabulary vocab = RDFTurtleParser.loadVocabulary(Files.writeString(dir.resolve("ex.ttl"),
				"@prefix owl: <http://www.w3.org/2002/07/owl#> .\n@prefix ex: <http://example.org/ex#> .\nex: a owl:Ontology .\n").toFile());

		String xml = RDFXMLSerializer.serialize(vocab, vocab.getReferencedNamespaces());
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		// An ontology with no statement other than its type becomes a self-closing element on its
		// own line.
		assertTrue(xml.contains("\n<owl:Ontology rdf:about=\"http://example.org/ex#\"/>\n"), xml);
	}

	@Test
	void literalsWithQuotesAndEscapesLoadAgain(@TempDir Path dir) throws Exception {
		IRDFVocabulary vocab = RDFTurtleParser.loadVocabulary(Files.writeString(dir.resolve("ex.ttl"),
				"@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n@prefix ex: <http://example.org/ex#> .\n"
				+ "ex:Dog rdfs:comment \"C:\\\\dogs\\n\" , 'it\\'s \"good\"' .\n").toFile());

		String turtle = RDFTurtleSerializer.serialize(vocab, vocab.getReferencedNamespaces());
		Set<String> again = statements(RDFTurtleParser.loadVocabulary(Files.writeString(dir.resolve("again.ttl"), turtle).toFile()));
		// The expected strings show the values as stored after the round trip, escape sequences
		// included. A missing language prints as empty, and a missing datatype prints as null.
		assertEquals(Set.of("http://example.org/ex#Dog http://www.w3.org/2000/01/rdf-schema#comment \"C:\\\\dogs\\n\"@^^null",
				"http://example.org/ex#Dog http://www.w3.org/2000/01/rdf-schema#comment \"it\\'s \"good\\\"\"@^^null"), again, turtle);
	}

	/** One line per statement, blank nodes and collections written out in place */
	static Set<String> statements(IRDFVocabulary vocab) {
		// A TreeSet sorts and removes duplicates, so two vocabularies with the same statements
		// give equal sets whatever their order.
		Set<String> all = new TreeSet<String>();
		for (IRDFNamedEntity entity : vocab.getNamedEntities()) {
			collect(entity.getURI().toString(), entity, all);
		}
		return all;
	}

	/**
	 * Adds one string of subject, predicate and object for each statement of the entity. Blank
	 * nodes pass "[]" as their subject, so no node identifier reaches the string.
	 */
	static void collect(String subject, IRDFEntity entity, Set<String> all) {
		for (String predicate : entity.getPredicates()) {
			for (IRDFStatement statement : entity.getStatements(predicate)) {
				all.add(subject + " " + predicate + " " + text(statement.getObject()));
			}
		}
	}

	static String text(IRDFResource object) {
		if (object.isLiteral()) {
			// A literal prints as its quoted value, then @ and its language, then ^^ and its type;
			// either part may print as empty or null.
			return "\"" + object.getLiteral().getValue() + "\"@" + object.getLiteral().getLang() + "^^" + object.getLiteral().getType();
		} else if (object.isBlankNode()) {
			Set<String> inner = new TreeSet<String>();
			// The blank node's statements are gathered into their own sorted set and printed in
			// place as one bracketed list.
			collect("[]", object.getBlankNode(), inner);
			return inner.toString();
		} else if (object.isCollection()) {
			// A list, not a set, keeps the members in collection order, and each member is printed
			// with this same method.
			List<String> members = new ArrayList<String>();
			for (IRDFResource member : object.getCollection().getMembers()) {
				members.add(text(member));
			}
			return members.toString();
		}
		// Named resources fall back to toString, which gives the full URI.
		return object.toString();
	}
}
