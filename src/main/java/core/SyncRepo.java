package core;

import android.os.Looper;
import android.util.Log;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;

import app.dispatch.Dispatcher;
import database.DbError;
import database.DbReference;
import database.DbSnapshot;
import dbserver.DbServer;
import listeners.CompletionCallback;
import snapshot.SortedNode;
import snapshot.TreeNode;
import support.WorkQueue;
import tree.NodeTree;
import view.QueryDescriptor;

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

    // Events and callbacks reach the app on its main thread.
    private final WorkQueue eventQueue = new WorkQueue(Looper.getMainLooper());

    public SyncRepo(DbServer connection) {
        this.connection = connection;
    }

    // "datastale" asks for the transaction to run again; any other status is a failed operation.
    public static DbError toError(String code, String message) {
        return code == null ? null : new DbError(code.equals("datastale") ? -1 : -2, message != null ? message : code);
    }

    public static void warnIfWriteFailed(SyncRepo repo, String operation, NodePath path, DbError error) {
        if (error != null) {
            Log.w("SyncRepo", operation + " at " + path + " failed: " + error.message);
        }
    }

    public void callOnComplete(CompletionCallback callback, DbError error, NodePath path) {
        if (callback != null) {
            postEvent(() -> callback.onComplete(error, new DbReference(this, path)));
        }
    }

    public void pruneCompleted(NodeTree<List<TransactionData>> tree) {
        tree.forEach(node -> {
            if (node.value != null) {
                node.value.removeIf(transaction -> transaction.status == 4);
                if (node.value.isEmpty()) {
                    node.value = null;
                }
            }
        });
    }

    // A queue goes out once all of it is ready to run: the server compares the data that the first
    // transaction ran on and stores what the last one made.
    public void sendReadyTransactions(NodeTree<List<TransactionData>> tree) {
        tree.forEach(node -> {
            List<TransactionData> queue = node.value;
            if (queue != null && queue.stream().allMatch(transaction -> transaction.status == 2)) {
                queue.forEach(transaction -> transaction.status = 3);
                connection.compareAndPut(node.path, queue.get(0).currentInput, queue.get(queue.size() - 1).resolvedValue,
                        new Dispatcher(this, node.path, queue, this, 8));
            }
        });
    }

    // Transactions that need an abort end with their reason; those ready to run run again, in
    // order, on the server's current data, and are sent.
    public void rerunTransactions(NodePath path) {
        NodeTree<List<TransactionData>> tree = transactionTree.subTree(path);
        List<Runnable> events = new ArrayList<>();
        tree.forEach(node -> {
            if (node.value == null) {
                return;
            }
            TreeNode current = connection.get(node.path);
            for (TransactionData transaction : node.value) {
                if (transaction.status == 6) {
                    transaction.status = 4;
                    events.addAll(syncTree.ackUserWrite(transaction.writeId, true, false, clock));
                    removeEventCallback(new ListenerRegistration(this, transaction.listener, QueryDescriptor.atPath(transaction.path)));
                    DbSnapshot snapshot = new DbSnapshot(new DbReference(this, transaction.path), SortedNode.from(current));
                    events.add(() -> transaction.handler.onComplete(transaction.abortReason, false, snapshot));
                } else if (transaction.status == 2) {
                    transaction.currentInput = current;
                    current = transaction.resolvedValue = transaction.handler.run(current);
                }
            }
        });
        postEvents(events);
        pruneCompleted(tree);
        sendReadyTransactions(tree);
    }

    public void removeEventCallback(ListenerRegistration registration) {
        syncTree.registrations.remove(registration);
    }

    public void postEvents(List<Runnable> events) {
        events.forEach(this::postEvent);
    }

    public void postEvent(Runnable event) {
        eventQueue.post(event);
    }
}
