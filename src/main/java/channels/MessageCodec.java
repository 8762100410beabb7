package channels;

/**
 * Turns a channel's messages into bytes and back.
 */
public interface MessageCodec {

    byte[] encode(Object message);

    Object decode(byte[] message);
}
