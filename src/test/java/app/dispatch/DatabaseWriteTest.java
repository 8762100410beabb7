/*
 * Tests Dispatcher's request-callback roles against an in-memory DbServer and a SyncRepo. Kinds 6
 * and 7 record on-disconnect writes, and kind 8 answers a transaction. Each test runs the main
 * looper's queued work with idle before asserting. It then checks the order of callback strings in
 * told, the repo's disconnect tree, and the transaction and sync state left behind.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.ListenerRegistration;
import core.NodePath;
import core.SyncRepo;
import core.TransactionData;
import database.DbError;
import database.DbSnapshot;
import dbserver.DbServer;
import listeners.CompletionCallback;
import snapshot.BlankNode;
import snapshot.TreeNode;
import view.QueryDescriptor;

@RunWith(RobolectricTestRunner.class)
public class DatabaseWriteTest {

    private final DbServer server = new DbServer();

    private final SyncRepo repo = new SyncRepo(server);

    private final NodePath path = new NodePath("/counter");

    private final List<String> told = new ArrayList<>();

    private static TreeNode leaf(long value) {
        return new TreeNode(value, new TreeMap<>(), null);
    }

    /**
     * Runs the work queued on the main looper, so callbacks posted there have run before the
     * asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onDisconnectWritesAreRememberedOnlyWhenTheServerTakesThem() {
        CompletionCallback callback = (error, reference) -> told.add(error + " " + reference.path);
        HashMap<NodePath, TreeNode> update = new HashMap<>();
        update.put(new NodePath("a/b"), leaf(2));
        // Kind 6 carries one node for its path; a null error code means the server took the write.
        new Dispatcher(repo, path, leaf(1), callback, 6).onRequestResult(null, null);
        // Kind 7 carries a map of relative paths to nodes. Here that is a/b, so the write lands at
        // /counter/a/b.
        new Dispatcher(repo, path, update, callback, 7).onRequestResult(null, null);
        // With a message, the error is a DbError that prints the message ("denied"). Without one,
        // as on the next line, it prints the code.
        new Dispatcher(repo, new NodePath("/x"), leaf(3), callback, 6).onRequestResult("permission_denied", "denied");
        new Dispatcher(repo, new NodePath("/y"), update, callback, 7).onRequestResult("permission_denied", null);
        idle();
        assertEquals(Arrays.asList("null /counter", "null /counter", "DbError: denied /x", "DbError: permission_denied /y"), told);
        // Only accepted writes reach the disconnect tree: /x gets no value and /y gets no
        // children.
        assertEquals(leaf(1), repo.disconnectTree.subTree(path).value);
        assertEquals(leaf(2), repo.disconnectTree.subTree(new NodePath("/counter/a/b")).value);
        assertNull(repo.disconnectTree.subTree(new NodePath("/x")).value);
        assertEquals(0, repo.disconnectTree.subTree(new NodePath("/y")).children.size());
    }

    // Starts a transaction that counts up, as a caller of the repo would.
    private List<TransactionData> start(long writeId) {
        TransactionData transaction = new TransactionData(path, new TransactionData.Handler() {
            public TreeNode run(TreeNode current) {
                // Counts from 1 on blank data and otherwise adds one to the stored long.
                return leaf(current.isEmpty() ? 1 : (Long) current.value + 1);
            }

            public void onComplete(DbError error, boolean committed, DbSnapshot snapshot) {
                told.add(committed + " " + error + " " + snapshot.node.node.value);
            }
        }, () -> told.add("listener"));
        // Sets by hand the state a ready transaction needs: a write id, a blank input, the value
        // from one run of the handler, a pending write, and a listener registration that
        // completion must remove. The last step puts a one-entry queue at the path.
        transaction.writeId = writeId;
        transaction.currentInput = BlankNode.INSTANCE;
        transaction.resolvedValue = transaction.handler.run(BlankNode.INSTANCE);
        repo.syncTree.pendingWrites.put(writeId, path);
        repo.syncTree.registrations.add(new ListenerRegistration(repo, transaction.listener, QueryDescriptor.atPath(path)));
        repo.transactionTree.subTree(path).value = new ArrayList<>(Arrays.asList(transaction));
        return repo.transactionTree.subTree(path).value;
    }

    @Test
    public void transactionCommitsAfterAStaleAnswerAndADeniedOneAborts() {
        start(1);
        // Another client writes first, so the server finds the data changed and the transaction reruns.
        server.compareAndPut(path, BlankNode.INSTANCE, leaf(10), (code, message) -> { });
        // start(1) resolved 1 against blank data, but the server holds 10. The answer is stale, so
        // the handler reruns on 10 and 11 is stored.
        repo.sendReadyTransactions(repo.transactionTree);
        idle();
        assertEquals(leaf(11), server.get(path));
        // The listener entry comes before onComplete, which reports committed true, no error and
        // 11.
        assertEquals(Arrays.asList("listener", "true null 11"), told);
        assertEquals(0, repo.syncTree.registrations.size());
        assertNull(repo.transactionTree.subTree(path).value);

        told.clear();
        List<TransactionData> queue = start(2);
        // The queue's transaction is given status 3 before the kind-8 answer arrives.
        queue.get(0).status = 3;
        new Dispatcher(repo, path, queue, repo, 8).onRequestResult("permission_denied", "denied");
        idle();
        // A refused answer aborts: committed is false, the DbError carries the message, and the
        // snapshot shows the server's 11.
        assertEquals(Arrays.asList("listener", "false DbError: denied 11"), told);
        assertEquals(0, repo.syncTree.registrations.size());
        assertNull(repo.transactionTree.subTree(path).value);
    }
}
