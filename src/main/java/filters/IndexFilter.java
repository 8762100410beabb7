/*
 * Applies child changes to a sorted node and sorts each change into the added, removed or changed
 * list of a ChangeCollector. updateChild handles one child and applyUpdate a whole new child set,
 * and both classify through record. The order and kind are only stored.
 */
package filters;

import core.NodePath;
import nodefilter.ChildSource;
import snapshot.ChildName;
import snapshot.KeyedNode;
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
        TreeNode old = children.node.getChild(name);
        // An unchanged child returns the same node and records nothing.
        if (old.equals(child)) {
            return children;
        }
        record(collector, name, old, child);
        return children.withChild(name, child);
    }

    // The new children replace the old ones whole.
    public SortedNode applyUpdate(SortedNode oldChildren, SortedNode newChildren, ChangeCollector collector) {
        // Children missing from the new set are recorded as removed here, because the loop below
        // only visits new children.
        for (KeyedNode old : oldChildren) {
            if (newChildren.node.getChild(old.name).isEmpty()) {
                collector.removed.add(old);
            }
        }
        for (KeyedNode child : newChildren) {
            record(collector, child.name, oldChildren.node.getChild(child.name), child.node);
        }
        return newChildren;
    }

    private static void record(ChangeCollector collector, ChildName name, TreeNode old, TreeNode child) {
        // An empty node means no child: old empty with new non-empty is an add, the reverse is a
        // removal, and both empty records nothing.
        if (child.isEmpty()) {
            if (!old.isEmpty()) {
                collector.removed.add(new KeyedNode(name, old));
            }
        } else if (old.isEmpty()) {
            collector.added.add(new KeyedNode(name, child));
        } else if (!old.equals(child)) {
            collector.changed.add(new KeyedNode(name, child));
        }
    }
}
