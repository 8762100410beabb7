package plugins;

import app.dispatch.Dispatcher;
import channels.CallHandler;
import channels.CallResult;
import channels.Invocation;

/**
 * The method-channel handlers of the engine's plugins, chosen by kind: 7 for text processing, 1
 * for deferred components.
 */
public final class MethodHandlers implements CallHandler {

    public final Dispatcher owner;

    public final int kind;

    public MethodHandlers(Dispatcher owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(Invocation call, CallResult result) {
        throw new UnsupportedOperationException();
    }
}
