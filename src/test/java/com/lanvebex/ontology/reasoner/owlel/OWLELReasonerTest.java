/*
 * Builds small ontologies in memory with the connector factory, classifies each one with the
 * shared EL reasoner from getInstance, and checks the hierarchy by comparing sets of short class
 * names. Three cases are covered: told superclasses reached through an intersection, a two-class
 * cycle that must still finish, and an existential restriction whose filler is unsatisfiable. Each
 * test builds its own ontology, so no state passes between tests, and every call passes false as
 * the second argument of classify.
 */
package com.lanvebex.ontology.reasoner.owlel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.lanvebex.ontology.connector.OWLOntFactory;
import com.lanvebex.ontology.reasoner.owldl.model.tbox.InferredClassification;
import com.lanvebex.ontology.reasoner.util.ReasonerUtil;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntObjectIntersectionOf;
import com.lanvebex.ontologyitf.model.IOntObjectSomeValuesFrom;
import com.lanvebex.ontologyitf.model.IOntology;

class OWLELReasonerTest {

	static final String NS = "http://ex.org/el#";

	/**
	 * Strips NS from each URI to get a short name; a URI outside NS stays whole, which is why the
	 * Nothing class is later compared by its full URI. Collecting into a set drops order and
	 * duplicates, so the assertions never depend on iteration order.
	 */
	private static Set<String> names(Collection<IOntClass> classes) {
		return classes.stream().map(c -> c.getURI().replace(NS, "")).collect(Collectors.toSet());
	}

	@Test
	void classifiesToldSuperclassesThroughConjunctions() {
		IOntology o = new OWLOntFactory().createOntology();
		IOntClass a = o.createClass(NS + "A"), b = o.createClass(NS + "B"), c = o.createClass(NS + "C"), d = o.createClass(NS + "D"), e = o.createClass(NS + "E");
		a.addSuperClass(b);
		b.addSuperClass(c);
		IOntObjectIntersectionOf bAndE = o.createObjectIntersectionOf();
		bAndE.addMember(b);
		bAndE.addMember(e);
		// D's only told superclass is the anonymous intersection of B and E, so the reasoner has
		// to split the conjunction to give D two named parents.
		d.addSuperAnonymousClass(bAndE);

		InferredClassification hierarchy = OWLELReasoner.getInstance().classify(o, false);

		// C is a root because A reaches it only through B, and E is a root because nothing sits
		// above it; B, A and D all have parents.
		assertEquals(Set.of("C", "E"), names(hierarchy.getRootClasses()));
		// Only direct subclasses count: A lies below C only through B, so it is not listed here.
		assertEquals(Set.of("B"), names(hierarchy.getSubClasses(c)));
		// D has two parents: both must get it
		assertEquals(Set.of("A", "D"), names(hierarchy.getSubClasses(b)));
		assertEquals(Set.of("D"), names(hierarchy.getSubClasses(e)));
	}

	@Test
	void cyclesAndClassesWithoutRulesEndClassification() {
		IOntology o = new OWLOntFactory().createOntology();
		IOntClass a = o.createClass(NS + "A"), b = o.createClass(NS + "B"), c = o.createClass(NS + "C");
		// A and B are told subclasses of each other, which makes them equivalent, while C only
		// names Thing.
		a.addSuperClass(b);
		b.addSuperClass(a);
		c.addSuperClass(ReasonerUtil.getThingClass());

		// The classification runs in another thread and is stopped after ten seconds, so a loop on
		// the cycle fails the test instead of hanging the build.
		InferredClassification hierarchy = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> OWLELReasoner.getInstance().classify(o, false));

		// The cycle shows up among the roots once, as B, with A reported as its equivalent.
		assertEquals(Set.of("B", "C"), names(hierarchy.getRootClasses()));
		assertEquals(Set.of("B"), names(hierarchy.getEquivalentClasses(a)));
	}

	@Test
	void someValuesFromAnUnsatisfiableClassIsUnsatisfiable() {
		IOntology o = new OWLOntFactory().createOntology();
		IOntClass a = o.createClass(NS + "A"), b = o.createClass(NS + "B"), c = o.createClass(NS + "C");
		IOntObjectSomeValuesFrom rB = o.createObjectSomeValuesFrom();
		rB.setProperty(o.createObjectProperty(NS + "r"));
		rB.setFiller(b);
		a.addSuperAnonymousClass(rB);
		// A needs an r-successor in B, and B is declared a subclass of Nothing.
		b.addSuperClass(ReasonerUtil.getNothingClass());

		InferredClassification hierarchy = OWLELReasoner.getInstance().classify(o, false);

		// Unsatisfiability flows back through the existential: B is empty, so every A would need a
		// successor that cannot exist, which makes A unsatisfiable too.
		assertEquals(Set.of("A", "B"), names(hierarchy.getInconsistentClasses()));
		// The roots then hold C and the Nothing class, and names keeps Nothing's full URI because
		// it lies outside NS.
		assertEquals(Set.of("C", ReasonerUtil.getNothingClass().getURI()), names(hierarchy.getRootClasses()));
	}
}
