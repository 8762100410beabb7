package core;

import app.dispatch.Dispatcher;
import database.DbSnapshot;

/**
 * Tells a transaction's owner that it committed with the snapshot (kind 1, the only one in use).
 */
public final class TransactionCallback implements Runnable {

    public final Dispatcher source;

    public final TransactionData transaction;

    public final DbSnapshot snapshot;

    public final int kind;

    public TransactionCallback(Dispatcher source, TransactionData transaction, DbSnapshot snapshot, int kind) {
        this.source = source;
        this.transaction = transaction;
        this.snapshot = snapshot;
        this.kind = kind;
    }

    @Override
    public void run() {
        transaction.handler.onComplete(null, true, snapshot);
    }
}
