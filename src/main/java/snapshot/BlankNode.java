package snapshot;

import java.util.TreeMap;

/**
 * The empty node: no value and no children.
 */
public final class BlankNode extends TreeNode {

    public static final BlankNode INSTANCE = new BlankNode();

    private BlankNode() {
        super(null, new TreeMap<>(), null);
    }
}
