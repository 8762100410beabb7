package nodefilter;

import core.NodePath;
import filters.IndexFilter;
import snapshot.ChildName;
import snapshot.NodeOrder;
import snapshot.SortedNode;
import snapshot.TreeNode;
import support.ChangeCollector;

/**
 * Filters the children that a view of a node keeps, recording each change it makes.
 */
public interface ChildNodeFilter {

    SortedNode updateChild(SortedNode children, ChildName name, TreeNode child, NodePath path, ChildSource source, ChangeCollector collector);

    SortedNode applyUpdate(SortedNode oldChildren, SortedNode merge, ChangeCollector collector);

    SortedNode updatePriority(SortedNode children, TreeNode priority);

    IndexFilter getConfig();

    NodeOrder getOrder();

    boolean isAvailable();
}
