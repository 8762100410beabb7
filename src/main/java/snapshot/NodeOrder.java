package snapshot;

import java.util.Comparator;

/**
 * The order of a node's children.
 */
public enum NodeOrder implements Comparator<KeyedNode> {
    BY_NAME;

    @Override
    public int compare(KeyedNode a, KeyedNode b) {
        throw new UnsupportedOperationException();
    }

    public KeyedNode makePost(ChildName name, TreeNode node) {
        throw new UnsupportedOperationException();
    }

    public KeyedNode maxPost() {
        throw new UnsupportedOperationException();
    }
}
