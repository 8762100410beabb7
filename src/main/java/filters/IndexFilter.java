package filters;

import core.NodePath;
import nodefilter.ChildSource;
import snapshot.ChildName;
import snapshot.NodeOrder;
import snapshot.SortedNode;
import snapshot.TreeNode;
import support.ChangeCollector;

/**
 * Keeps every child it is given, in its order, and records what changed.
 */
public final class IndexFilter {

    public final NodeOrder order;

    public final int kind;

    public IndexFilter(NodeOrder order, int kind) {
        this.order = order;
        this.kind = kind;
    }

    public SortedNode updateChild(SortedNode children, ChildName name, TreeNode child, NodePath path, ChildSource source, ChangeCollector collector) {
        throw new UnsupportedOperationException();
    }

    public SortedNode applyUpdate(SortedNode oldChildren, SortedNode newChildren, ChangeCollector collector) {
        throw new UnsupportedOperationException();
    }
}
