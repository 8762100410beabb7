/*
 * Identifies a watched location by its path alone. Equality and hashing use only the path, so
 * descriptors made by atPath for equal paths are interchangeable as map or set keys.
 */
package view;

import core.NodePath;

/**
 * What a listener watches: a path, with the default query.
 */
public final class QueryDescriptor {

    public final NodePath path;

    private QueryDescriptor(NodePath path) {
        this.path = path;
    }

    public static QueryDescriptor atPath(NodePath path) {
        return new QueryDescriptor(path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QueryDescriptor && path.equals(((QueryDescriptor) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
