package io.flutter.embedding.engine;

import io.flutter.view.AccessibilityBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Flutter engine's native bridge (the engine is a host program and is not
 * rebuilt here). It carries messages and replies between the platform side, which the app's
 * executor registers, and the engine's script side, which the host plays; it keeps the semantics
 * actions it was given.
 */
public class FlutterJNI {

    /**
     * One side of the bridge: it takes the messages and replies sent to it.
     */
    public interface PlatformHandler {

        void handleMessage(String channel, byte[] message, int replyId);

        void handleReply(int replyId, byte[] reply);
    }

    private PlatformHandler platform;

    public PlatformHandler engine;

    // Each as [nodeId, action, argument].
    public final List<List<Object>> semanticsActions = new ArrayList<>();

    public void setPlatformHandler(PlatformHandler platform) {
        this.platform = platform;
    }

    public void toEngine(String channel, byte[] message, int replyId) {
        engine.handleMessage(channel, message, replyId);
    }

    public void replyToEngine(int replyId, byte[] reply) {
        engine.handleReply(replyId, reply);
    }

    public void toPlatform(String channel, byte[] message, int replyId) {
        platform.handleMessage(channel, message, replyId);
    }

    public void replyToPlatform(int replyId, byte[] reply) {
        platform.handleReply(replyId, reply);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Serializable arg) {
        semanticsActions.add(Arrays.asList(nodeId, action, arg));
    }
}
