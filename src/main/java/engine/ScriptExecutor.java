package engine;

import java.util.HashMap;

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

    private final HashMap<String, MessageHandler> handlers = new HashMap<>();

    // The senders waiting for the engine's replies, by reply id.
    private final HashMap<Integer, ReplyCallback> pending = new HashMap<>();

    private int nextReplyId = 1;

    public ScriptExecutor(FlutterJNI jni) {
        this.jni = jni;
        jni.setPlatformHandler(this);
    }

    // Reply id 0 tells the engine that no answer is expected.
    @Override
    public void send(String channel, byte[] message, ReplyCallback reply) {
        int replyId = 0;
        if (reply != null) {
            synchronized (this) {
                replyId = nextReplyId++;
                pending.put(replyId, reply);
            }
        }
        jni.toEngine(channel, message, replyId);
    }

    @Override
    public void registerHandler(String channel, MessageHandler handler) {
        registerQueuedHandler(channel, handler, null);
    }

    @Override
    public synchronized void registerQueuedHandler(String channel, MessageHandler handler, WorkQueue queue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, queue == null ? handler : (message, reply) -> queue.post(() -> handler.onMessage(message, reply)));
        }
    }

    // A channel with no handler answers null: not handled.
    @Override
    public void handleMessage(String channel, byte[] message, int replyId) {
        MessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        ReplyCallback reply = answer -> jni.replyToEngine(replyId, (byte[]) answer);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void handleReply(int replyId, byte[] reply) {
        ReplyCallback callback;
        synchronized (this) {
            callback = pending.remove(replyId);
        }
        if (callback != null) {
            callback.reply(reply);
        }
    }
}
