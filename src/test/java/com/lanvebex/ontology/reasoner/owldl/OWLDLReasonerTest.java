/*
 * Drives the OWLDLReasoner singleton through TBox consistency with clash paths, classification and
 * satisfiability, ABox consistency, instance checks, retrieval and realization. Ontologies come
 * either from family, built in memory through the factory, or from load. Load writes RDF/XML text
 * assembled by cls, on and set, and reads it back with a full manager. Since the tests share the
 * one instance, one test's calls must not change another's results.
 */
package com.lanvebex.ontology.reasoner.owldl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.ontology.connector.OWLOntFactory;
import com.lanvebex.ontology.connector.OWLOntManager;
import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.exception.ClashesDetectedException;
import com.lanvebex.ontology.reasoner.exception.InconsistentABoxException;
import com.lanvebex.ontology.reasoner.exception.InconsistentTBoxException;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.InferredClassification;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntNamedIndividual;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectProperty;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;

/**
 * The reasoner is a singleton: each call resets the previous results.
 */
class OWLDLReasonerTest {

	static final String NS = "http://ex.org/family#";

	/**
	 * Every test object gets the same instance, so results held by the reasoner survive from one
	 * test to the next.
	 */
	private final OWLDLReasoner reasoner = OWLDLReasoner.getInstance();

	/** Woman and Man (disjoint) under Person; Parent = Person and hasChild some Person; Mother = Woman and hasChild some Person; mary (Woman) hasChild john (Man). */
	static IOntology family() {
		// Man is under Person, so john counts as the Person child that both definitions ask for.
		IOntology o = new OWLOntFactory().createOntology();
		IOntClass person = o.createClass(NS + "Person"), woman = o.createClass(NS + "Woman"), man = o.createClass(NS + "Man");
		woman.addSuperClass(person);
		man.addSuperClass(person);
		man.addDisjointClassExpression(woman);
		IOntObjectProperty hasChild = o.createObjectProperty(NS + "hasChild");
		// One someValuesFrom object is shared by both definitions.
		IOntObjectSomeValuesFrom someChild = o.createObjectSomeValuesFrom();
		someChild.setProperty(hasChild);
		someChild.setFiller(person);
		// Parent and Mother are given only equivalent classes, so any place they get in the
		// hierarchy comes from inference.
		o.createClass(NS + "Parent").addEquivalentClassExpression(and(o, person, someChild));
		o.createClass(NS + "Mother").addEquivalentClassExpression(and(o, woman, someChild));
		IOntNamedIndividual mary = o.createNamedIndividual(NS + "mary"), john = o.createNamedIndividual(NS + "john");
		mary.addParentClass(woman);
		john.addParentClass(man);
		mary.addObjectPropertyValue(hasChild, john);
		return o;
	}

	/**
	 * Builds a new intersection on the given ontology, so it can also serve as a query expression
	 * for checkSatisfiability.
	 */
	static IOntObjectIntersectionOf and(IOntology o, IOntClassExpression a, IOntClassExpression b) {
		IOntObjectIntersectionOf and = o.createObjectIntersectionOf();
		and.addMember(a);
		and.addMember(b);
		return and;
	}

	/**
	 * Strips NS and collects into a Set, so checks ignore order and duplicates.
	 */
	static Set<String> names(Collection<? extends IOntEntity> entities) {
		return entities.stream().map(e -> e.getURI().replace(NS, "")).collect(Collectors.toSet());
	}

	/** An OWL RDF/XML ontology with base http://ex.org/family, an object property r and the given axioms. */
	static IOntology load(Path dir, String axioms) throws Exception {
		// A temp file with a unique name lets one test load several ontologies from one folder.
		// xml:base turns #r into NS plus r, and the default namespace makes elements such as <U>
		// and <r> mean NS classes and properties.
		Path owl = Files.writeString(Files.createTempFile(dir, "o", ".owl"), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"\n"
				+ "    xmlns:owl=\"http://www.w3.org/2002/07/owl#\" xml:base=\"http://ex.org/family\" xmlns=\"http://ex.org/family#\">\n"
				+ "  <owl:Ontology rdf:about=\"http://ex.org/family\"/>\n  <owl:ObjectProperty rdf:about=\"#r\"/>\n" + axioms + "</rdf:RDF>\n");
		OWLOntManager manager = new OWLOntManager();
		manager.setLiteVersion(false);
		return manager.loadOntology(owl.toString(), new OWLOntFactory());
	}

	/** A class with the given superclasses, each an expression or the IRI of a class. */
	static String cls(String name, String... superClasses) {
		// A superclass starting with < is nested inside rdfs:subClassOf, and any other is given as
		// rdf:resource. For example, cls("A", "#B") gives <owl:Class
		// rdf:about="#A"><rdfs:subClassOf rdf:resource="#B"/></owl:Class>.
		String axioms = "";
		for (String superClass : superClasses)
			axioms += "<rdfs:subClassOf" + (superClass.startsWith("<") ? ">" + superClass + "</rdfs:subClassOf>" : " rdf:resource=\"" + superClass + "\"/>");
		return "  <owl:Class rdf:about=\"#" + name + "\">" + axioms + "</owl:Class>\n";
	}

	/** A restriction on property; the filler is a cardinality, an expression or the IRI of a class. */
	static String on(String property, String kind, Object filler) {
		// An Integer becomes a nonNegativeInteger literal, e.g. on("#r", "minCardinality", 3)
		// writes a typed 3 inside owl:minCardinality. Text starting with < is nested, and any
		// other text is a resource IRI.
		String value = filler instanceof Integer ? " rdf:datatype=\"http://www.w3.org/2001/XMLSchema#nonNegativeInteger\">" + filler + "</owl:" + kind + ">"
				: filler.toString().startsWith("<") ? ">" + filler + "</owl:" + kind + ">" : " rdf:resource=\"" + filler + "\"/>";
		return "<owl:Restriction><owl:onProperty rdf:resource=\"" + property + "\"/><owl:" + kind + value + "</owl:Restriction>";
	}

	/**
	 * Wraps the members in an anonymous class, as an RDF collection under the owl element that
	 * kind names; plain IRIs become owl:Class references.
	 */
	static String set(String kind, String... members) {
		String all = "";
		for (String member : members)
			all += member.startsWith("<") ? member : "<owl:Class rdf:about=\"" + member + "\"/>";
		return "<owl:Class><owl:" + kind + " rdf:parseType=\"Collection\">" + all + "</owl:" + kind + "></owl:Class>";
	}

	@Test
	void tboxConsistencyNamesTheClassWithDisjointSuperclassesAndItsClashPaths(@TempDir Path dir) throws Exception {
		// The family ontology must pass first, with no exception, before the inconsistent one is
		// checked.
		reasoner.checkTBoxConsistency(family(), true);

		// A is a subclass of B and C, and B is disjoint with C, so A, and only A, is
		// unsatisfiable.
		Path owl = Files.writeString(dir.resolve("t.owl"), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"\n"
				+ "    xmlns:owl=\"http://www.w3.org/2002/07/owl#\" xml:base=\"http://ex.org/family\">\n"
				+ "  <owl:Ontology rdf:about=\"http://ex.org/family\"/>\n"
				+ "  <owl:Class rdf:about=\"http://ex.org/family#B\"><owl:disjointWith rdf:resource=\"http://ex.org/family#C\"/></owl:Class>\n"
				+ "  <owl:Class rdf:about=\"http://ex.org/family#C\"/>\n"
				+ "  <owl:Class rdf:about=\"http://ex.org/family#A\">\n"
				+ "    <rdfs:subClassOf rdf:resource=\"http://ex.org/family#B\"/><rdfs:subClassOf rdf:resource=\"http://ex.org/family#C\"/>\n"
				+ "  </owl:Class>\n"
				+ "</rdf:RDF>\n");
		OWLOntManager manager = new OWLOntManager();
		manager.setLiteVersion(false);
		IOntology ontology = manager.loadOntology(owl.toString(), new OWLOntFactory());

		InconsistentTBoxException e = assertThrows(InconsistentTBoxException.class, () -> reasoner.checkTBoxConsistency(ontology, true));
		assertEquals(Set.of("A"), names(e.getInconsistentClassesWithClashes().keySet()));
		// The reasoner keeps the inconsistent classes after the failed check, readable through
		// getInconsistentClasses.
		assertEquals(Set.of("A"), names(reasoner.getInconsistentClasses()));
		// stacks as OntValidator prints them: [<A> subClassOf <B>] and [<A> subClassOf <C> subClassOf <<not B>>]
		Set<List<String>> paths = new HashSet<>();
		ClashesDetectedException clashes = e.getInconsistentClassesWithClashes().values().iterator().next();
		for (ClashDetectedException clash : clashes.getClashes()) {
			// Each clash holds a class stack and a complement stack. Stack streams from bottom to
			// top, so each list is in push order, and the four lists come from both stacks of the
			// clashes together.
			assertTrue(clash.isClash());
			paths.add(shortStack(clash.getClassStack()));
			paths.add(shortStack(clash.getComplementClassStack()));
		}
		assertEquals(Set.of(List.of("B", "A"), List.of("C", "A"), List.of("<not B>", "C", "A"), List.of("<not C>", "B", "A")), paths);
	}

	private static List<String> shortStack(Stack<String> stack) {
		return stack.stream().map(s -> s.replace(NS, "")).collect(Collectors.toList());
	}

	@Test
	void satisfiabilityAndClassificationPlaceDefinedClassesUnderTheirParents() {
		IOntology o = family();
		IOntClass person = o.getClass(NS + "Person"), woman = o.getClass(NS + "Woman"), man = o.getClass(NS + "Man");

		// Mother is placed under both Woman and Parent, and Parent under Person, though neither
		// has a stated superclass; Person is the only root.
		InferredClassification hierarchy = reasoner.classify(o, true);
		assertEquals(Set.of("Person"), names(hierarchy.getRootClasses()));
		assertEquals(Set.of("Woman", "Man", "Parent"), names(hierarchy.getSubClasses(person)));
		assertEquals(Set.of("Mother"), names(hierarchy.getSubClasses(woman)));
		assertEquals(Set.of("Mother"), names(hierarchy.getSubClasses(o.getClass(NS + "Parent"))));
		assertTrue(hierarchy.getInconsistentClasses().isEmpty());

		// Woman and Man are disjoint, so their intersection is unsatisfiable; a Man who is a
		// Parent is possible.
		assertFalse(reasoner.checkSatisfiability(and(o, woman, man)));
		assertTrue(reasoner.checkSatisfiability(and(o, man, o.getClass(NS + "Parent"))));
	}

	@Test
	void aboxConsistencyInstancesAndRealization() throws Exception {
		IOntology o = family();
		IOntNamedIndividual mary = o.getNamedIndividual(NS + "mary"), john = o.getNamedIndividual(NS + "john");
		IOntClass mother = o.getClass(NS + "Mother");

		// Whole-ontology check first, then the overload for one individual; both must return
		// without an exception.
		reasoner.checkABoxConsistency(o, true, false);
		reasoner.checkABoxConsistency(o, mary);
		// mary is a Woman with a Person child, so she is a Mother; john, with no child, is not.
		assertTrue(reasoner.instanceChecking(o, mary, mother));
		assertFalse(reasoner.instanceChecking(o, john, mother));
		assertEquals(Set.of("mary"), names(reasoner.instanceRetrieval(o, o.getClass(NS + "Parent"))));

		HashSet<IOntClass> ancestors = new HashSet<>();
		// Realization returns Mother alone, the most specific class, and adds the classes above it
		// to ancestors; the check needs only a superset.
		assertEquals(Set.of("Mother"), names(reasoner.instanceRealization(o, mary, true, ancestors)));
		assertTrue(names(ancestors).containsAll(Set.of("Woman", "Parent", "Person")), ancestors.toString());
		// a TBox check reloads the tbox: realization must classify again
		reasoner.checkTBoxConsistency(o, true);
		assertEquals(Set.of("Man"), names(reasoner.instanceRealization(o, john, true, new HashSet<>())));

		IOntology clash = family();
		// x is both Woman and Man, which are disjoint, so the ABox is inconsistent and x is the
		// only individual named.
		IOntNamedIndividual x = clash.createNamedIndividual(NS + "x");
		x.addParentClass(clash.getClass(NS + "Woman"));
		x.addParentClass(clash.getClass(NS + "Man"));
		InconsistentABoxException e = assertThrows(InconsistentABoxException.class, () -> reasoner.checkABoxConsistency(clash, true, false));
		assertEquals(List.of(NS + "x"), e.getInconsistentIndividuals());
	}

	@Test
	void tboxConsistencyFindsExactlyTheUnsatisfiableClasses(@TempDir Path dir) throws Exception {
		// notY and notZ are the complements of Y and Z, used as fillers inside nested
		// restrictions.
		String notY = "<owl:Class><owl:complementOf rdf:resource=\"#Y\"/></owl:Class>", notZ = notY.replace("#Y", "#Z");
		IOntology o = load(dir, "  <owl:ObjectProperty rdf:about=\"#s\"/>\n" + cls("X") + cls("Y") + cls("Z")
				+ cls("B", on("#r", "someValuesFrom", "#X")) + cls("C", on("#r", "someValuesFrom", "#X"))
				// B or C, each with an r-successor, and no r-successor at all
				+ cls("A", set("unionOf", "#B", "#C"), on("#r", "allValuesFrom", "http://www.w3.org/2002/07/owl#Nothing"))
				// at least 3 r, one of them an X, and at most 2 r
				+ cls("Crowded", on("#r", "someValuesFrom", "#X"), on("#r", "minCardinality", 3), on("#r", "maxCardinality", 2))
				// an r-successor without s-successors meets all the universals
				+ cls("Bare", on("#r", "allValuesFrom", on("#s", "allValuesFrom", notY)), on("#r", "allValuesFrom", on("#s", "allValuesFrom", notZ)),
						set("unionOf", on("#r", "someValuesFrom", on("#s", "allValuesFrom", "#Y")), on("#r", "someValuesFrom", on("#s", "allValuesFrom", "#Z")))));

		// Of all the classes, only A and Crowded may be listed; B, C and Bare are satisfiable, so
		// reporting any of them fails the exact set match.
		InconsistentTBoxException e = assertThrows(InconsistentTBoxException.class, () -> reasoner.checkTBoxConsistency(o, true));
		assertEquals(Set.of("A", "Crowded"), names(e.getInconsistentClassesWithClashes().keySet()));
	}

	@Test
	void aboxConsistencyTriesEveryMemberOfAUnion(@TempDir Path dir) throws Exception {
		// a can only be R and S, b only P and Q
		IOntology choice = load(dir, cls("P") + cls("Q") + cls("R") + cls("S") + cls("U", set("unionOf", set("intersectionOf", "#P", "#Q"), set("intersectionOf", "#R", "#S")))
				+ "  <owl:Class rdf:about=\"#T\"><owl:disjointWith rdf:resource=\"#P\"/></owl:Class>\n"
				+ "  <owl:Class rdf:about=\"#T2\"><owl:disjointWith rdf:resource=\"#R\"/></owl:Class>\n"
				+ "  <U rdf:about=\"#a\"><rdf:type rdf:resource=\"#T\"/></U>\n  <U rdf:about=\"#b\"><rdf:type rdf:resource=\"#T2\"/></U>\n");
		reasoner.checkABoxConsistency(choice, true, false);
		// Checked again with the second argument false; the ontology must be consistent both ways.
		reasoner.checkABoxConsistency(choice, false, false);

		// either member of a's union sends b into a class that b is disjoint with
		IOntology none = load(dir, cls("X") + cls("Y") + cls("M") + cls("N")
				+ cls("U", set("unionOf", set("intersectionOf", "#M", on("#r", "allValuesFrom", "#X")), set("intersectionOf", "#N", on("#r", "allValuesFrom", "#Y"))))
				+ "  <owl:Class rdf:about=\"#V\"><owl:disjointWith rdf:resource=\"#X\"/><owl:disjointWith rdf:resource=\"#Y\"/></owl:Class>\n"
				+ "  <U rdf:about=\"#a\"><r rdf:resource=\"#b\"/></U>\n  <V rdf:about=\"#b\"/>\n");
		// b, a's r-successor, gets X or Y through allValuesFrom in whichever union member a takes,
		// and V, b's class, is disjoint with both.
		InconsistentABoxException e = assertThrows(InconsistentABoxException.class, () -> reasoner.checkABoxConsistency(none, true, false));
		// b is named, not a: the clash falls on b, the individual that gets X or Y.
		assertEquals(List.of(NS + "b"), e.getInconsistentIndividuals());
	}
}
