/*
 * Loads Turtle through a repository held in a field, then renders HTML: the vocabulary page from
 * RDFHtmlSerializer, and the operation and template pages from the odl and tdl serializers. Each
 * serializer appends a JSON index entry to a StringBuilder the caller supplies and returns the
 * page text. The tests match exact fragments of the tab buttons, the class tree and the JSON
 * entries. HEADER already declares ex: as an ontology, so every loaded file has a vocabulary URI.
 */
package com.lanvebex.ontology.ttl.serializer.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.impl.RDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontology.ttl.parser.RDFTurtleParser;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontology.ttl.serializer.html.odl.RDFOperationHtmlSerializer;
import com.lanvebex.ontology.ttl.serializer.html.tdl.RDFTemplateHtmlSerializer;

class RDFHtmlSerializerTest {

	static final String HEADER = "@prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .\n"
			+ "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n@prefix owl: <http://www.w3.org/2002/07/owl#> .\n"
			+ "@prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n@prefix ex: <http://example.org/ex#> .\nex: a owl:Ontology .\n";

	/**
	 * JUnit creates a new test instance for each test method by default, so each test gets a fresh
	 * repository, and load and page share it.
	 */
	RDFFileRepository repository = new RDFFileRepository();

	IRDFVocabulary load(Path dir, String content) throws Exception {
		File file = Files.writeString(dir.resolve("ex.ttl"), HEADER + content).toFile();
		// A null output file means no list of referenced files is written.
		return RDFTurtleParser.loadVocabulary(file, repository, new RDFParserUtils(), new RDFParserExceptionManager(file.getName()), null);
	}

	String page(IRDFVocabulary vocab, StringBuilder json) {
		// The cast reaches getRefVocabsUsedCount on the implementation class; json receives the
		// index entry, and ex.html is the file name recorded in it.
		return RDFHtmlSerializer.serialize(vocab, repository, vocab.getReferencedNamespaces(), ((RDFVocabulary) vocab).getRefVocabsUsedCount(), null, json, "ex.html");
	}

	@Test
	void writesTheVocabularyPageWithItsResourceTrees(@TempDir Path dir) throws Exception {
		IRDFVocabulary vocab = load(dir, "ex:Animal a rdfs:Class .\nex:Dog a rdfs:Class ; rdfs:subClassOf ex:Animal .\n"
				+ "ex:Puppy a rdfs:Class ; rdfs:subClassOf ex:Dog .\nex:Cat a rdfs:Class ; rdfs:subClassOf ex:Animal .\n"
				+ "ex:A a rdfs:Class ; rdfs:subClassOf ex:B .\nex:B a rdfs:Class ; rdfs:subClassOf ex:A .\n"
				+ "ex:name a rdf:Property .\nex:Code a rdfs:Datatype ; rdfs:subClassOf xsd:string .\n");
		StringBuilder json = new StringBuilder();

		// In the class tree only nodes with children get a checkbox, numbered in page order:
		// Animal 1, Dog 2, A 3, while the leaves Cat, Puppy and B get none.
		String html = page(vocab, json);

		// The entry is keyed by the prefix ex and titled with it.
		assertEquals("{\"ex\": { \"title\": \"ex: Vocabulary\", \"htmlfilename\": \"ex.html\"}}", json.toString());
		// The tabs come in the order classes, properties, datatypes, and the Classes tab is the
		// default because the vocabulary has classes.
		assertTrue(html.contains("<button class='tabHeader' onclick=\"openTab(event, 'classesDiv')\" id='defaultTab'>Classes</button>\r\n"
				+ "<button class='tabHeader' onclick=\"openTab(event, 'propertiesDiv')\">Properties</button>\r\n"
				+ "<button class='tabHeader' onclick=\"openTab(event, 'datatypesDiv')\">Datatypes</button>"), html);
		// Puppy under Dog under Animal; the cycle A, B (no root) follows, each shown once
		assertTrue(html.contains("<div id='classesDiv' class='tabcontent'><ul class='tree'>\n"
				+ "<li><input type='checkbox' id='classesDiv_1' style='display: none;'><label for='classesDiv_1'><a href='#ex:Animal'>ex:Animal</a></label>\n<ul>\n"
				+ "<li><a href='#ex:Cat'>ex:Cat</a></li>\n"
				+ "<li><input type='checkbox' id='classesDiv_2' style='display: none;'><label for='classesDiv_2'><a href='#ex:Dog'>ex:Dog</a></label>\n<ul>\n"
				+ "<li><a href='#ex:Puppy'>ex:Puppy</a></li>\n</ul></li>\n</ul></li>\n"
				+ "<li><input type='checkbox' id='classesDiv_3' style='display: none;'><label for='classesDiv_3'><a href='#ex:A'>ex:A</a></label>\n<ul>\n"
				+ "<li><a href='#ex:B'>ex:B</a></li>\n</ul></li>\n</ul></div>"), html);
		// Code is typed rdfs:Datatype, so it appears in the datatypes tab even though it also has
		// a superclass.
		assertTrue(html.contains("<div id='datatypesDiv' class='tabcontent'><ul class='tree'>\n<li><a href='#ex:Code'>ex:Code</a></li>"), html);
		// Each class gets a heading whose id matches the href used in the tree, so the tree links
		// jump to it.
		assertTrue(html.contains("<h4 id='ex:Puppy'>ex:Puppy</h4>"), html);
	}

	@Test
	void writesTheOperationAndTemplatePages(@TempDir Path dir) throws Exception {
		// Compute reaches its signature through the chain Compute_v1, Compute_cur, Compute_sig,
		// and the signature has one input operand. Part is a template whose weight property is a
		// characteristic property with range xsd:int.
		IRDFVocabulary vocab = load(dir, "@prefix dsbase: <http://www.3ds.com/RDF/Corpus/dsbase/> .\n"
				+ "@prefix dslc: <http://www.3ds.com/RDF/Corpus/LifeCycle/> .\n"
				+ "ex:Compute a dsbase:DataOperation ; dslc:hasItemVersion ex:Compute_v1 .\n"
				+ "ex:Compute_v1 dslc:isCurrentState ex:Compute_cur .\nex:Compute_cur dslc:hasEffectiveContent ex:Compute_sig .\n"
				+ "ex:Compute_sig a dsbase:OperationSignature ; dsbase:hasOperand ex:in1 .\n"
				+ "ex:in1 dsbase:operandMode \"input\" ; dsbase:operandOrder \"1\" ; dsbase:logicalName \"size\" ; dsbase:valueType xsd:int .\n"
				+ "ex:Part a dsbase:Template ; ex:weight \"10\" .\n"
				+ "ex:weight a rdf:Property , dsbase:CharacteristicProperty ; rdfs:range xsd:int .\n");
		StringBuilder json = new StringBuilder();

		// Both serializers append to the same builder, so their entries follow each other with no
		// separator.
		String operations = RDFOperationHtmlSerializer.serialize(vocab, repository, json, "ex_odl.html");
		String templates = RDFTemplateHtmlSerializer.serialize(vocab, repository, json, "ex_tdl.html");

		assertEquals("{\"ex.odl\": { \"title\": \"ex: Operations\", \"htmlfilename\": \"ex_odl.html\"}}"
				+ "{\"ex.odl\": { \"title\": \"ex: Templates\", \"htmlfilename\": \"ex_tdl.html\"}}", json.toString());
		// The header shows the operation count, and the version shown is the object of
		// hasItemVersion.
		assertTrue(operations.contains("<b>Operations (1)</b>") && operations.contains("Version: ex:Compute_v1"), operations);
		// The operand row starts with its logical name and value type, followed by fixed cells for
		// what the file leaves unset.
		assertTrue(operations.contains("<tr><td>size</td><td>xsd:int</td><td></td><td>false</td><td></td><td></td></tr>"), operations);
		// The template row shows the property, its range in the third cell and the value 10 in the
		// fourth.
		assertTrue(templates.contains("<b>Templates (1)</b>")
				&& templates.contains("<tr><td>ex:weight</td><td></td><td>xsd:int</td><td>10</td><td></td><td></td></tr>"), templates);
		// no class to show: the properties tab opens first
		assertTrue(page(vocab, json).contains("<button class='tabHeader' onclick=\"openTab(event, 'propertiesDiv')\" id='defaultTab'>"));
	}
}
