package core;

import java.time.Clock;
import java.util.List;

import database.DbError;
import dbserver.DbServer;
import listeners.CompletionCallback;
import snapshot.TreeNode;
import tree.NodeTree;

/**
 * A client's view of one database: its connection to the server, its pending transactions and
 * onDisconnect writes, and its listeners.
 */
public final class SyncRepo {

    public final DbServer connection;

    public final NodeTree<TreeNode> disconnectTree = new NodeTree<>(new NodePath(""));

    public final NodeTree<List<TransactionData>> transactionTree = new NodeTree<>(new NodePath(""));

    public final SyncTree syncTree = new SyncTree();

    public final Clock clock = Clock.systemUTC();

    public SyncRepo(DbServer connection) {
        this.connection = connection;
    }

    public static DbError toError(String code, String message) {
        throw new UnsupportedOperationException();
    }

    public static void warnIfWriteFailed(SyncRepo repo, String operation, NodePath path, DbError error) {
        throw new UnsupportedOperationException();
    }

    public void callOnComplete(CompletionCallback callback, DbError error, NodePath path) {
        throw new UnsupportedOperationException();
    }

    public void pruneCompleted(NodeTree<List<TransactionData>> tree) {
        throw new UnsupportedOperationException();
    }

    public void sendReadyTransactions(NodeTree<List<TransactionData>> tree) {
        throw new UnsupportedOperationException();
    }

    public void rerunTransactions(NodePath path) {
        throw new UnsupportedOperationException();
    }

    public void removeEventCallback(ListenerRegistration registration) {
        throw new UnsupportedOperationException();
    }

    public void postEvents(List<Runnable> events) {
        throw new UnsupportedOperationException();
    }

    public void postEvent(Runnable event) {
        throw new UnsupportedOperationException();
    }
}
