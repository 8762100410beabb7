package tree;

import java.util.TreeMap;
import java.util.function.Consumer;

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

    // Makes the trees along the path that are not there yet.
    public NodeTree<T> subTree(NodePath relative) {
        NodeTree<T> tree = this;
        for (String name : relative.segments) {
            NodeTree<T> parent = tree;
            tree = parent.children.computeIfAbsent(name, key -> new NodeTree<>(parent.path.child(new NodePath(key))));
        }
        return tree;
    }

    // The value replaces whatever was remembered at the path or below it.
    public void remember(NodePath relative, T value) {
        NodeTree<T> tree = subTree(relative);
        tree.value = value;
        tree.children.clear();
    }

    // Visits this tree and every tree below it, parents first.
    public void forEach(Consumer<NodeTree<T>> visit) {
        visit.accept(this);
        for (NodeTree<T> child : children.values()) {
            child.forEach(visit);
        }
    }
}
