package view;

import snapshot.ChildName;
import snapshot.KeyedNode;
import snapshot.NodeOrder;
import snapshot.TreeNode;

/**
 * A query's order and its optional start and end bounds.
 */
public final class QueryOptions {

    public final NodeOrder order;

    // Null where the query is unbounded on that side.
    private final KeyedNode start;

    private final KeyedNode end;

    public QueryOptions(NodeOrder order, KeyedNode start, KeyedNode end) {
        this.order = order;
        this.start = start;
        this.end = end;
    }

    public boolean hasStart() {
        return start != null;
    }

    public ChildName startName() {
        return start.name;
    }

    public TreeNode startValue() {
        return start.node;
    }

    public boolean hasEnd() {
        return end != null;
    }

    public ChildName endName() {
        return end.name;
    }

    public TreeNode endValue() {
        return end.node;
    }
}
