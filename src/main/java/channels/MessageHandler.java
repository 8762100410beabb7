package channels;

/**
 * Handles a channel's incoming messages; the reply goes back to the sender.
 */
public interface MessageHandler {

    void onMessage(Object message, ReplyCallback reply);
}
