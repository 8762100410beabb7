package database;

import snapshot.SortedNode;

/**
 * The data at a location, at one moment.
 */
public final class DbSnapshot {

    public final DbReference reference;

    public final SortedNode node;

    public DbSnapshot(DbReference reference, SortedNode node) {
        this.reference = reference;
        this.node = node;
    }
}
