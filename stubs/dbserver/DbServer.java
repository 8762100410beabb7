package dbserver;

import core.NodePath;
import requests.RequestCallback;
import snapshot.TreeNode;

/**
 * Stand-in for the database server, which can't be had here: one tree in memory that takes a
 * repo's compare-and-put writes and answers each through its callback.
 */
public final class DbServer {

    public synchronized TreeNode get(NodePath path) {
        throw new UnsupportedOperationException();
    }

    public synchronized void compareAndPut(NodePath path, TreeNode expected, TreeNode value, RequestCallback callback) {
        throw new UnsupportedOperationException();
    }
}
