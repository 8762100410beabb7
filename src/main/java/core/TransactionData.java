package core;

import database.DbError;
import database.DbSnapshot;
import snapshot.TreeNode;

/**
 * One transaction at a path: its status (2 run, 3 sent, 4 completed, 5 sent but needs abort, 6
 * needs abort), its local write and what its handler made of the data.
 */
public final class TransactionData {

    /**
     * The transaction's owner: it makes the new value, and is told how the transaction ended.
     */
    public interface Handler {

        TreeNode run(TreeNode current);

        void onComplete(DbError error, boolean committed, DbSnapshot snapshot);
    }

    public final NodePath path;

    public final Handler handler;

    // Keeps the path watched while the transaction runs.
    public final Runnable listener;

    public int status = 2;

    public DbError abortReason;

    public long writeId;

    // The data the handler last ran on, and what it made of it.
    public TreeNode currentInput;

    public TreeNode resolvedValue;

    public TransactionData(NodePath path, Handler handler, Runnable listener) {
        this.path = path;
        this.handler = handler;
        this.listener = listener;
    }
}
