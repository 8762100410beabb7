package channels;

import support.WorkQueue;

/**
 * Carries encoded messages between the app and the engine by channel name.
 */
public interface MessageBus {

    // With a null reply, no answer is expected.
    void send(String channel, byte[] message, ReplyCallback reply);

    // The handler gets each encoded message for the channel; a null handler unregisters it.
    void registerHandler(String channel, MessageHandler handler);

    void registerQueuedHandler(String channel, MessageHandler handler, WorkQueue queue);
}
