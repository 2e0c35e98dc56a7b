/*
 * Runs SparqlQuery against a small ontology: a plain rdf:type query for instance retrieval, and
 * the REALIZATION template with an individual's URI filled in. Results come back as plain objects,
 * and the names helper casts each one to IOntEntity before stripping the namespace.
 */
package com.lanvebex.ontology.reasoner.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.lanvebex.ontology.connector.OWLOntFactory;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntology;
import com.lanvebex.ontologyitf.model.meta.IOntEntity;

class SparqlQueryTest {

	static final String NS = "http://ex.org/q#";

	private static Set<String> names(Collection<Object> results) {
		return results.stream().map(r -> ((IOntEntity) r).getURI().replace(NS, "")).collect(Collectors.toSet());
	}

	@Test
	void retrievalAndRealizationTemplates() {
		IOntology o = new OWLOntFactory().createOntology();
		IOntClass person = o.createClass(NS + "Person"), woman = o.createClass(NS + "Woman");
		woman.addSuperClass(person);
		o.createNamedIndividual(NS + "mary").addParentClass(woman);
		o.createNamedIndividual(NS + "john").addParentClass(person);

		// mary is typed only as Woman, yet the Person query returns her, so retrieval follows the
		// subclass axiom.
		assertEquals(Set.of("mary", "john"), names(new SparqlQuery("SELECT ?x WHERE {?x rdf:type " + NS + "Person}").execute(o)));

		SparqlQuery types = new SparqlQuery(SparqlQuery.QUERY_TYPE.REALIZATION.getTemplate().replace("INDIVIDUAL_URI", NS + "mary"));
		// execute returns mary's direct type only, while getOtherResults holds the types above it,
		// including owl:Thing, whose full URI stays because it lies outside NS.
		assertEquals(Set.of("Woman"), names(types.execute(o)));
		assertEquals(Set.of("Person", "http://www.w3.org/2002/07/owl#Thing"), names(types.getOtherResults()));
	}
}
