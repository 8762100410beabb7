package database;

import core.NodePath;
import core.SyncRepo;

/**
 * A location in a repo's database.
 */
public final class DbReference {

    public final SyncRepo repo;

    public final NodePath path;

    public DbReference(SyncRepo repo, NodePath path) {
        this.repo = repo;
        this.path = path;
    }
}
