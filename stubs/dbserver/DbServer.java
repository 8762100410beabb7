package dbserver;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import core.NodePath;
import requests.RequestCallback;
import snapshot.BlankNode;
import snapshot.ChildName;
import snapshot.TreeNode;

/**
 * Stand-in for the database server, which can't be had here: one tree in memory that takes a
 * repo's compare-and-put writes and answers each through its callback, later, on the main looper,
 * as a server's answer would arrive.
 */
public final class DbServer {

    private TreeNode root = BlankNode.INSTANCE;

    private final Handler answers = new Handler(Looper.getMainLooper());

    public synchronized TreeNode get(NodePath path) {
        TreeNode node = root;
        for (String name : path.segments) {
            node = node.getChild(new ChildName(name));
        }
        return node;
    }

    // The value is stored only where the data is still what the writer expected.
    public synchronized void compareAndPut(NodePath path, TreeNode expected, TreeNode value, RequestCallback callback) {
        boolean current = get(path).equals(expected);
        if (current) {
            root = put(root, path.segments, 0, value);
        }
        answers.post(() -> callback.onRequestResult(current ? null : "datastale", current ? null : "The data changed; run again"));
    }

    private static TreeNode put(TreeNode node, List<String> path, int depth, TreeNode value) {
        if (depth == path.size()) {
            return value;
        }
        ChildName name = new ChildName(path.get(depth));
        return node.withChild(name, put(node.getChild(name), path, depth + 1, value));
    }
}
