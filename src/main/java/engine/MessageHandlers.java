package engine;

import app.dispatch.Dispatcher;
import channels.MessageHandler;
import channels.ReplyCallback;

/**
 * The message-channel handlers of the engine's own channels, chosen by kind: 1 for accessibility.
 */
public final class MessageHandlers implements MessageHandler {

    public final Dispatcher owner;

    public final int kind;

    public MessageHandlers(Dispatcher owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    // The accessibility messages want a view to act on, and none is joined here.
    @Override
    public void onMessage(Object message, ReplyCallback reply) {
        reply.reply(null);
    }
}
