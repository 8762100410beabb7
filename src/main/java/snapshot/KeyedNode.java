/*
 * Pairs a child's name with its node. MIN is the lowest possible post: the MIN name with the blank
 * node.
 */
package snapshot;

/**
 * A child node with its name.
 */
public final class KeyedNode {

    public static final KeyedNode MIN = new KeyedNode(ChildName.MIN, BlankNode.INSTANCE);

    public final ChildName name;

    public final TreeNode node;

    public KeyedNode(ChildName name, TreeNode node) {
        this.name = name;
        this.node = node;
    }
}
