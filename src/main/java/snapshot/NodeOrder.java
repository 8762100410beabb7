package snapshot;

import java.util.Comparator;

/**
 * The order of a node's children: by name.
 */
public enum NodeOrder implements Comparator<KeyedNode> {
    BY_NAME;

    @Override
    public int compare(KeyedNode a, KeyedNode b) {
        return a.name.compareTo(b.name);
    }

    // The post that a bound at this name and value stands at.
    public KeyedNode makePost(ChildName name, TreeNode node) {
        return new KeyedNode(name, node);
    }

    public KeyedNode maxPost() {
        return new KeyedNode(ChildName.MAX, BlankNode.INSTANCE);
    }
}
