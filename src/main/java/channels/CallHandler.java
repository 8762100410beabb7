package channels;

/**
 * Handles a method channel's incoming calls.
 */
public interface CallHandler {

    void onMethodCall(Invocation call, CallResult result);
}
