package channels;

/**
 * The message codecs.
 */
public enum MessageCodecs implements MessageCodec {
    DEFAULT;

    @Override
    public byte[] encode(Object message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object decode(byte[] message) {
        throw new UnsupportedOperationException();
    }
}
