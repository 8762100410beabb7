package tree;

import java.util.TreeMap;

import core.NodePath;

/**
 * A tree along paths, holding a value at any of its nodes.
 */
public final class NodeTree<T> {

    public final NodePath path;

    public T value;

    public final TreeMap<String, NodeTree<T>> children = new TreeMap<>();

    public NodeTree(NodePath path) {
        this.path = path;
    }

    public NodeTree<T> subTree(NodePath relative) {
        throw new UnsupportedOperationException();
    }

    public void remember(NodePath relative, T value) {
        throw new UnsupportedOperationException();
    }
}
