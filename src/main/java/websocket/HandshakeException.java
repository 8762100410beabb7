package websocket;

/**
 * The server's answer to the WebSocket upgrade request was refused.
 */
public final class HandshakeException extends RuntimeException {

    public HandshakeException(String message) {
        super(message);
    }
}
