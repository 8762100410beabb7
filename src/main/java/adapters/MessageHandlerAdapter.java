/*
 * Wraps a handler so that it works with decoded values instead of bytes, reading the codec from
 * the channel on each message.
 */
package adapters;

import app.dispatch.Dispatcher;
import channels.MessageCodec;
import channels.MessageHandler;
import channels.ReplyCallback;

/**
 * Decodes a message channel's incoming message for its handler and encodes the handler's reply.
 */
public final class MessageHandlerAdapter implements MessageHandler {

    public final Dispatcher channel;

    public final MessageHandler handler;

    public MessageHandlerAdapter(Dispatcher channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, ReplyCallback reply) {
        // The channel's tertiary must be a MessageCodec and the message a byte array, or these
        // casts throw ClassCastException.
        MessageCodec codec = (MessageCodec) channel.tertiary;
        // With MessageCodecs.DEFAULT, a null answer stays null, which the sender reads as not
        // handled.
        handler.onMessage(codec.decode((byte[]) message), answer -> reply.reply(codec.encode(answer)));
    }
}
