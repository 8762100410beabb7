package rpcchannel;

/**
 * A call's channel; its termination handler is told the call's result.
 */
public final class Channel {

    public final Listener terminationHandler;

    public Channel(Listener terminationHandler) {
        this.terminationHandler = terminationHandler;
    }
}
