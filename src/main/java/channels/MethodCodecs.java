package channels;

/**
 * The method codecs.
 */
public enum MethodCodecs implements MethodCodec {
    DEFAULT;

    @Override
    public byte[] encodeCall(Invocation call) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Invocation decodeCall(byte[] call) {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] encodeSuccess(Object result) {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] encodeError(String code, String message, Object details) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void decodeEnvelope(byte[] envelope, CallResult result) {
        throw new UnsupportedOperationException();
    }
}
