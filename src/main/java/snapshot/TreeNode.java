package snapshot;

import java.util.TreeMap;

/**
 * A node of the data tree: a leaf with a value, a branch of named children, or the blank node.
 */
public class TreeNode {

    // A leaf's value; null for a branch and for the blank node.
    public final Object value;

    public final TreeMap<ChildName, TreeNode> children;

    public final TreeNode priority;

    public TreeNode(Object value, TreeMap<ChildName, TreeNode> children, TreeNode priority) {
        this.value = value;
        this.children = children;
        this.priority = priority;
    }

    public boolean isEmpty() {
        throw new UnsupportedOperationException();
    }

    public TreeNode withPriority(TreeNode priority) {
        throw new UnsupportedOperationException();
    }
}
