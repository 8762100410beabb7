package firestore;

import java.util.List;

import core.NodePath;

/**
 * A query's target: the collection (or collection group) it reads, its filters and its order.
 */
public final class FirestoreTarget {

    // Set for a collection-group query; null otherwise.
    public final String collectionGroup;

    public final NodePath path;

    public final List<SortOrder> orderBys;

    public final List<QueryFilter> filters;

    public FirestoreTarget(String collectionGroup, NodePath path, List<SortOrder> orderBys, List<QueryFilter> filters) {
        this.collectionGroup = collectionGroup;
        this.path = path;
        this.orderBys = orderBys;
        this.filters = filters;
    }
}
