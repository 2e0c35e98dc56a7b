package com.lanvebex.ontology.ttl.serializer.html;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFNamedEntity;
import com.lanvebex.ontology.rdf.itfs.IRDFStatement;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.RDFVisibility;
import com.lanvebex.ontology.vocabulary.RDFSVocabulary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Node of the resource tree of the HTML page: a public or protected resource with the resources
 * below it through the hierarchy predicate (rdfs:subClassOf, rdfs:subPropertyOf).
 */
public class RDFTreeNode {

	/** URI of the resource */
	private String uri;
	/** Prefixed form, the link text */
	private String text;
	/** Resources below this one */
	private List<RDFTreeNode> children = new ArrayList<RDFTreeNode>();

	private RDFTreeNode(String uri, String text) {
		this.uri = uri;
		this.text = text;
	}

	/**
	 * Build the tree block of the visible resources of a type and append its tab header.
	 * @return the block, or null (and no tab header) when no resource is visible
	 */
	public static StringBuilder generateResourcesTree(IRDFVocabulary vocab, RDFFileRepository repository, String typeURI,
			String hierarchyPredicateURI, String divId, StringBuilder tabsBuilder, String title, boolean firstBlock) {
		// Same resources as the list view: datatypes from the vocabulary alone
		Set<IRDFEntity> instances;
		if (typeURI.equals(RDFSVocabulary.Datatype.getLongForm())) {
			instances = vocab.getClassInstances(typeURI);
		} else {
			instances = new HashSet<IRDFEntity>();
			RDFHtmlSerializerUtils.getEntailedInstances(typeURI, vocab, repository, instances, new ArrayList<String>());
		}

		List<IRDFNamedEntity> entities = new ArrayList<IRDFNamedEntity>();
		for (IRDFEntity entity : instances) {
			if (entity instanceof IRDFNamedEntity) {
				RDFVisibility visibility = ((IRDFNamedEntity) entity).getExposition();
				if (visibility.isProtected() || visibility.isPublic()) {
					entities.add((IRDFNamedEntity) entity);
				}
			}
		}
		if (entities.isEmpty()) {
			return null;
		}

		// Nodes ordered by prefixed form, so that children lists come out in the same order
		List<RDFTreeNode> sorted = new ArrayList<RDFTreeNode>();
		for (IRDFNamedEntity entity : entities) {
			sorted.add(new RDFTreeNode(entity.getURI().toString(), RDFHtmlSerializerUtils.createPrefixedForm(entity.getURI())));
		}
		sorted.sort((a, b) -> a.text.equals(b.text) ? a.uri.compareTo(b.uri) : a.text.compareTo(b.text));
		Map<String, RDFTreeNode> nodes = new LinkedHashMap<String, RDFTreeNode>();
		for (RDFTreeNode node : sorted) {
			nodes.put(node.uri, node);
		}

		Map<String, IRDFNamedEntity> entitiesByURI = new LinkedHashMap<String, IRDFNamedEntity>();
		for (IRDFNamedEntity entity : entities) {
			entitiesByURI.put(entity.getURI().toString(), entity);
		}
		// A node goes under each of its parents in the set; the others are roots
		List<RDFTreeNode> roots = new ArrayList<RDFTreeNode>();
		for (RDFTreeNode node : nodes.values()) {
			boolean hasParent = false;
			for (IRDFStatement statement : entitiesByURI.get(node.uri).getStatements(hierarchyPredicateURI)) {
				if (statement.getObject().isURI()) {
					RDFTreeNode parent = nodes.get(statement.getObject().getURI().toString());
					if (parent != null && parent != node && !parent.children.contains(node)) {
						parent.children.add(node);
						hasParent = true;
					}
				}
			}
			if (!hasParent) {
				roots.add(node);
			}
		}

		StringBuilder builder = new StringBuilder("\n<div id='" + divId + "' class='tabcontent'><ul class='tree'>\n");
		Set<RDFTreeNode> shown = new HashSet<RDFTreeNode>();
		int[] counter = new int[] { 0 };
		for (RDFTreeNode root : roots) {
			root.serialize(builder, divId, counter, new HashSet<RDFTreeNode>(), shown);
		}
		// Nodes of a hierarchy cycle have a parent each, so none of them is a root
		for (RDFTreeNode node : nodes.values()) {
			if (!shown.contains(node)) {
				node.serialize(builder, divId, counter, new HashSet<RDFTreeNode>(), shown);
			}
		}
		builder.append("</ul></div>\n");

		tabsBuilder.append("<button class='tabHeader' onclick=\"openTab(event, '" + divId + "')\"" + (firstBlock ? " id='defaultTab'" : "")
				+ ">" + title + "</button>\r\n");
		return builder;
	}

	/**
	 * Append the node as a list item; path guards against hierarchy cycles.
	 */
	private void serialize(StringBuilder builder, String divId, int[] counter, Set<RDFTreeNode> path, Set<RDFTreeNode> shown) {
		shown.add(this);
		String link = "<a href='" + RDFHtmlSerializerUtils.registerResourceHREF(this.text) + "'>" + this.text + "</a>";
		path.add(this);
		List<RDFTreeNode> shownChildren = new ArrayList<RDFTreeNode>();
		for (RDFTreeNode child : this.children) {
			if (!path.contains(child)) {
				shownChildren.add(child);
			}
		}
		if (shownChildren.isEmpty()) {
			builder.append("<li>" + link + "</li>\n");
		} else {
			// The checkbox opens the child list that follows the label (see the .tree CSS)
			String id = divId + "_" + (++counter[0]);
			builder.append("<li><input type='checkbox' id='" + id + "' style='display: none;'><label for='" + id + "'>" + link + "</label>\n<ul>\n");
			for (RDFTreeNode child : shownChildren) {
				child.serialize(builder, divId, counter, path, shown);
			}
			builder.append("</ul></li>\n");
		}
		path.remove(this);
	}
}
