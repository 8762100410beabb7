package io.flutter.embedding.engine;

import io.flutter.view.d_2;

import java.io.Serializable;

/**
 * Stand-in for the Flutter engine's native bridge (the engine is a host program and is not
 * rebuilt here).
 */
public class FlutterJNI {

    /**
     * One side of the bridge: the platform (the app) or the engine's script side.
     */
    public interface PlatformHandler {

        void handleMessage(String channel, byte[] message, int replyId);

        void handleReply(int replyId, byte[] reply);
    }

    public void dispatchSemanticsAction(int nodeId, d_2 action) {
        throw new UnsupportedOperationException();
    }

    public void dispatchSemanticsAction(int nodeId, d_2 action, Serializable arg) {
        throw new UnsupportedOperationException();
    }
}
