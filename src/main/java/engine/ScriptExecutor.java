package engine;

import channels.MessageBus;
import channels.MessageHandler;
import channels.ReplyCallback;
import io.flutter.embedding.engine.FlutterJNI;
import support.WorkQueue;

/**
 * The message bus to the engine: what it sends goes to the engine through FlutterJNI, and what
 * the engine delivers reaches the handler registered for its channel.
 */
public final class ScriptExecutor implements MessageBus, FlutterJNI.PlatformHandler {

    public final FlutterJNI jni;

    public ScriptExecutor(FlutterJNI jni) {
        this.jni = jni;
    }

    @Override
    public void send(String channel, byte[] message, ReplyCallback reply) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerHandler(String channel, MessageHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerQueuedHandler(String channel, MessageHandler handler, WorkQueue queue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleMessage(String channel, byte[] message, int replyId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleReply(int replyId, byte[] reply) {
        throw new UnsupportedOperationException();
    }
}
