package channels;

import app.dispatch.Dispatcher;

/**
 * Decodes the encoded reply to a message (kind 0) or a method call (kind 1) for the sender.
 */
public final class ReplyAdapter implements ReplyCallback {

    public final int kind;

    public final Dispatcher channel;

    public final Object callback;

    public ReplyAdapter(Dispatcher channel, ReplyCallback callback) {
        this.kind = 0;
        this.channel = channel;
        this.callback = callback;
    }

    public ReplyAdapter(int kind, Dispatcher channel, CallResult callback) {
        this.kind = kind;
        this.channel = channel;
        this.callback = callback;
    }

    // A method call that got no reply was not handled.
    @Override
    public void reply(Object reply) {
        if (kind != 1) {
            ((ReplyCallback) callback).reply(((MessageCodec) channel.tertiary).decode((byte[]) reply));
        } else if (reply == null) {
            ((CallResult) callback).notImplemented();
        } else {
            ((MethodCodec) channel.tertiary).decodeEnvelope((byte[]) reply, (CallResult) callback);
        }
    }
}
