package com.lanvebex.ontology.reasoner.owldl.model.tbox;

import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontologyitf.model.meta.IOntClassExpression;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Implementation of the Factory pattern for creating the {@link TBoxNode}, that
 * reuses {@link TBoxNode} instances, if it is possible.
 *
 */
public class NodeFactory {
    /** A queue of reusable {@link TBoxNode} instances. */
    private static Queue<TBoxNode> REUSABLE_NODES = new LinkedList<TBoxNode>();
    /** A counter of {@link TBoxNode} instances creation. */
    private static int INDEX_COUNT = 1;

    /**
     * Creates a new {@link TBoxNode} instance and initializes it.
     *
     * @return The newly-created instance of {@link TBoxNode}, initialized.
     */
    public static TBoxNode create() {
        // Pooled nodes are used first. Only a freshly constructed node gets a generated label
        // here; a pooled node keeps whatever label it held after clear().
        TBoxNode node = REUSABLE_NODES.poll();
        if (node == null) {
            node = new TBoxNode();
            node.setLabel(TBoxNode.generateLabel());
        }
        // Every node returned, fresh or pooled, takes the next index. The counter starts at 1, is
        // shared by all three create methods, and clear() does not reset it.
        node.setIdx(INDEX_COUNT++);
        return node;
    }

    /**
     * Creates a new {@link TBoxNode} instance and sets its label to be identical
     * with the passed node.
     *
     * @param node The node from which the newly-created node will read data to be a
     *             copy of.
     *
     * @return A newly-created {@link TBoxNode} instance which is a copy of the
     *         passed node.
     */
    public static TBoxNode create(TBoxNode node) {
        // A pooled node is overwritten through copyNode; otherwise the copy constructor builds the
        // node from the source.
        TBoxNode newNode = REUSABLE_NODES.poll();
        if (newNode == null) {
            newNode = new TBoxNode(node);
        } else {
            newNode.copyNode(node);
        }
        newNode.setIdx(INDEX_COUNT++);
        return newNode;
    }

    /**
     * Creates a new {@link TBoxNode} instance and adds the expression to its label.
     * The node is also initialized.
     *
     * @param expression          The {@link IOntClassExpression} that is added to
     *                            the newly-created node.
     * @param needResetNodeLabels A boolean parameter specifying whether the node
     *                            labels need to be reinitialized before a label is
     *                            generated for the node.
     *
     * @return A new instance of {@link TBoxNode} that has the passed expression
     *         included in its label.
     *
     * @throws ClashDetectedException
     */
    public static TBoxNode create(IOntClassExpression expression, boolean needResetNodeLabels)
            throws ClashDetectedException {
        TBoxNode node = REUSABLE_NODES.poll();
        if (node == null) {
            node = new TBoxNode();
        }
        node.addMember(expression, null);
        // Labels are reset only after the expression has been added. The label generated next then
        // comes from the reinitialized sequence.
        if (needResetNodeLabels) {
            TBoxNode.reinitializeLabels();
        }
        node.setLabel(TBoxNode.generateLabel());
        node.setIdx(INDEX_COUNT++);
        return node;
    }

    /**
     * Adds a {@link TBoxNode} instance for reuse.
     *
     * @param node The node to add to the existing queue of reusable nodes.
     */
    public static void addReusableNode(TBoxNode node) {
        // The node is cleared before it enters the shared static queue, so a later create() starts
        // from a cleared node.
        node.clear();
        REUSABLE_NODES.add(node);
    }

    /**
     * Clear the state of the factory, namely the {@link #REUSABLE_NODES} queue.
     */
    public static void clear() {
        REUSABLE_NODES.clear();
    }

}
