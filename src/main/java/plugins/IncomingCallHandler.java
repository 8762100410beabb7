package plugins;

import app.dispatch.Dispatcher;
import channels.CallHandler;
import channels.MessageHandler;
import channels.ReplyCallback;

/**
 * Decodes a method channel's incoming call for its handler and encodes the outcome.
 */
public final class IncomingCallHandler implements MessageHandler {

    public final Dispatcher channel;

    public final CallHandler handler;

    public IncomingCallHandler(Dispatcher channel, CallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, ReplyCallback reply) {
        throw new UnsupportedOperationException();
    }
}
