package channels;

/**
 * Takes the answer to a message; null when it was not handled.
 */
public interface ReplyCallback {

    void reply(Object reply);
}
