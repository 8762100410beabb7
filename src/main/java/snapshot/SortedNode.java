/*
 * Wraps a tree node with a TreeSet of its named children sorted by a NodeOrder, so iteration
 * yields the children in that order. The set is filled once from the node's child map. withChild
 * builds a new wrapper rather than editing the set.
 */
package snapshot;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A node with its children sorted by an order.
 */
public final class SortedNode implements Iterable<KeyedNode> {

    public final TreeNode node;

    public final TreeSet<KeyedNode> indexed;

    public final NodeOrder order;

    public SortedNode(TreeNode node, NodeOrder order) {
        // The set takes the order as its comparator and starts empty; the next line fills it from
        // the node's map, whose keys are already distinct.
        this(node, new TreeSet<>(order), order);
        node.children.forEach((name, child) -> indexed.add(new KeyedNode(name, child)));
    }

    public SortedNode(TreeNode node, TreeSet<KeyedNode> indexed, NodeOrder order) {
        this.node = node;
        this.indexed = indexed;
        this.order = order;
    }

    public static SortedNode from(TreeNode node) {
        return new SortedNode(node, NodeOrder.BY_NAME);
    }

    public SortedNode withChild(ChildName name, TreeNode child) {
        // The index is rebuilt from the updated node, so this wrapper and its set stay unchanged.
        // A blank result gives an empty set.
        return new SortedNode(node.withChild(name, child), order);
    }

    @Override
    public Iterator<KeyedNode> iterator() {
        return indexed.iterator();
    }
}
