package snapshot;

import java.util.Objects;
import java.util.TreeMap;

/**
 * A node of the data tree: a leaf with a value, a branch of named children, or the blank node.
 */
public class TreeNode {

    // A leaf's value; null for a branch and for the blank node.
    public final Object value;

    public final TreeMap<ChildName, TreeNode> children;

    // Null when the node has none.
    public final TreeNode priority;

    public TreeNode(Object value, TreeMap<ChildName, TreeNode> children, TreeNode priority) {
        this.value = value;
        this.children = children;
        this.priority = priority;
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    // The blank node takes no priority, and a blank priority removes one.
    public TreeNode withPriority(TreeNode priority) {
        return isEmpty() ? this : new TreeNode(value, children, priority.isEmpty() ? null : priority);
    }

    public TreeNode getChild(ChildName name) {
        TreeNode child = children.get(name);
        return child == null ? BlankNode.INSTANCE : child;
    }

    // A blank child removes the name; a leaf given a child becomes a branch.
    public TreeNode withChild(ChildName name, TreeNode child) {
        TreeMap<ChildName, TreeNode> updated = new TreeMap<>(children);
        if (child.isEmpty()) {
            updated.remove(name);
        } else {
            updated.put(name, child);
        }
        return updated.isEmpty() ? BlankNode.INSTANCE : new TreeNode(null, updated, priority);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TreeNode
                && Objects.equals(value, ((TreeNode) other).value)
                && children.equals(((TreeNode) other).children)
                && Objects.equals(priority, ((TreeNode) other).priority);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, children);
    }
}
