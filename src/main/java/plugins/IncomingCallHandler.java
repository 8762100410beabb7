/*
 * Passes one incoming method-channel message to a CallHandler and sends the outcome back as the
 * reply. It treats the message as encoded bytes and decodes it with the MethodCodec held in the
 * dispatcher's tertiary slot. It then hands the decoded call to the handler, along with a
 * CallResult that encodes success or error with the same codec.
 */
package plugins;

import app.dispatch.Dispatcher;
import channels.CallHandler;
import channels.CallResult;
import channels.MessageHandler;
import channels.MethodCodec;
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
        // The codec is read on every message rather than at construction, so it is whatever the
        // dispatcher holds when the call arrives.
        MethodCodec codec = (MethodCodec) channel.tertiary;
        handler.onMethodCall(codec.decodeCall((byte[]) message), new CallResult() {
            @Override
            public void success(Object result) {
                reply.reply(codec.encodeSuccess(result));
            }

            @Override
            public void error(String code, String errorMessage, Object details) {
                reply.reply(codec.encodeError(code, errorMessage, details));
            }

            @Override
            public void notImplemented() {
                // Not implemented has no encoding; the caller gets a null reply.
                reply.reply(null);
            }
        });
    }
}
