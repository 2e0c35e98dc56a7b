package com.lanvebex.ontology.reasoner.owldl.model.tbox;

import com.lanvebex.ontology.reasoner.model.ITBox;
import com.lanvebex.ontology.vocabulary.OWLVocabulary;
import com.lanvebex.ontologyitf.model.IOntClass;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * <p>
 * This class stores the classification (i.e. inferred relations) inferred by
 * the system, for each {@link IOntology}.
 * <li/> any information added or removed from the {@link DLTBox} will be
 * reflected here too
 * </p>
 *
 */
public class InferredClassification {

	// ontConcept URI, inferred direct subsumees
	private Hashtable<String, HashSet<IOntClass>> inferredTaxonomy;
	private Hashtable<String, HashSet<IOntClass>> inferredEquivalentClasses;

	/**
	 * Creates a new classification for the given TBox.
	 *
	 * @param tbox
	 */
	public InferredClassification(ITBox tbox) {
		// For a DLTBox these are its own tables, so splicing clusters out below also changes the
		// TBox's direct subsumee sets.
		inferredEquivalentClasses = tbox.getInferredEquivalence();

		if (tbox instanceof DLTBox) {
			DLTBox dtbox = (DLTBox) tbox;

			inferredTaxonomy = tbox.getDirectSubsumees();

			// Only value sets change in this loop, never keys, so the key iteration is unaffected.
			// The cluster keys themselves stay in the table.
			for (String ontExprURI : inferredTaxonomy.keySet()) {
				if (!dtbox.isClusterClass(ontExprURI)) {
					removeClusterSubClasses(dtbox, ontExprURI);
				}
			}
		} else {
			inferredTaxonomy = tbox.getDirectSubsumees();
		}

	}

	private void removeClusterSubClasses(DLTBox dtbox, String OntClassUri) {
		// Copied because the loop removes from and adds to the original set.
		HashSet<IOntClass> subClasses = new HashSet<IOntClass>(
				inferredTaxonomy.get(OntClassUri));

		for (IOntClass subClss : subClasses) {
			if (dtbox.isClusterClass(subClss)) {
				String iClassUri = subClss.getURI();

				// remove the cluster class from subClss class
				removeClusterSubClasses(dtbox, iClassUri);
				HashSet<IOntClass> sub = inferredTaxonomy.get(iClassUri);

				inferredTaxonomy.get(OntClassUri).remove(subClss);
				inferredTaxonomy.get(OntClassUri).addAll(sub);
			}
		}
	}

	public Set<IOntClass> getRootClasses() {
		if (inferredTaxonomy
				.containsKey(OWLVocabulary.Thing.getLongForm())) {
			return inferredTaxonomy.get(OWLVocabulary.Thing
					.getLongForm());
		} else {
			return Collections.emptySet();
		}
	}

	public Set<IOntClass> getInconsistentClasses() {
		if (inferredTaxonomy
				.containsKey(OWLVocabulary.Nothing.getLongForm())) {
			return inferredTaxonomy.get(OWLVocabulary.Nothing
					.getLongForm());
		} else {
			return Collections.emptySet();
		}
	}

	/**
	 * @return the direct sub classes of a class.
	 */
	public Set<IOntClass> getSubClasses(IOntClass ontCls) {
		String iClassUri = ontCls.getURI();

		if (inferredTaxonomy.containsKey(iClassUri)) {
			return inferredTaxonomy.get(iClassUri);
		} else {
			return Collections.emptySet();
		}
	}

	/**
	 * @return the inferred equivalent classes of a class.
	 */
	public Set<IOntClass> getEquivalentClasses(IOntClass ontCls) {
		String iClassUri = ontCls.getURI();

		if (inferredEquivalentClasses.containsKey(iClassUri)) {
			return inferredEquivalentClasses.get(iClassUri);
		} else {
			return Collections.emptySet();
		}
	}

	/**
	 * Adds a new class to be direct subclass to owl:Thing
	 *
	 * @param ontConcept
	 */
	public void addRootClass(IOntClass ontConcept) {
		// Creates the owl:Thing entry on first use.
		if (!inferredTaxonomy
				.containsKey(OWLVocabulary.Thing.getLongForm())) {
			inferredTaxonomy.put(
					OWLVocabulary.Thing.getLongForm(),
					new HashSet<IOntClass>());
		}

		inferredTaxonomy.get(OWLVocabulary.Thing.getLongForm())
				.add(ontConcept);
	}

	/**
	 * Add a direct subsumption relation to the TBox.
	 *
	 * @param subClass
	 * @param directSuperClass
	 */
	public void addSubsumptionRelation(IOntClass subClass,
			IOntClass directSuperClass) {
		String supUri = directSuperClass.getURI();

		if (!inferredTaxonomy.containsKey(supUri)) {
			inferredTaxonomy.put(supUri, new HashSet<IOntClass>());
		}

		inferredTaxonomy.get(supUri).add(subClass);
	}

	@Override
	public String toString() {
		return inferredTaxonomy.toString();
	}
}
