package channels;

/**
 * Turns method calls and their outcomes into bytes and back.
 */
public interface MethodCodec {

    byte[] encodeCall(Invocation call);

    Invocation decodeCall(byte[] call);

    byte[] encodeSuccess(Object result);

    byte[] encodeError(String code, String message, Object details);

    // Tells the result what the envelope holds.
    void decodeEnvelope(byte[] envelope, CallResult result);
}
