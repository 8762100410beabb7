/*
 * Tests Dispatcher's WebSocket role: the upgrade request it builds from a URI and headers, the
 * status lines it accepts, and the upgrade headers it requires in the server's answer. Each
 * refusal is a HandshakeException.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import websocket.HandshakeException;

@RunWith(RobolectricTestRunner.class)
public class HandshakeTest {

    @Test
    public void buildsTheUpgradeRequestAndChecksTheAnswer() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Host", "elsewhere");
        headers.put("Origin", "http://localhost");
        // The caller's Host header gives way to the URI's host and port, the query string stays in
        // the request line, and Origin is passed through.
        String request = new String(new Dispatcher(URI.create("ws://localhost:8080/chat?room=1"), headers).buildHandshake(), StandardCharsets.UTF_8);

        Matcher key = Pattern.compile("Sec-WebSocket-Key: (\\S+)\r\n").matcher(request);
        assertTrue(key.find());
        // The key is random, so the test reads it back; 24 characters is the Base64 length of 16
        // bytes.
        assertEquals(24, key.group(1).length());
        assertEquals("GET /chat?room=1 HTTP/1.1\r\nHost: localhost:8080\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Version: 13\r\nSec-WebSocket-Key: " + key.group(1) + "\r\nOrigin: http://localhost\r\n\r\n", request);
        // With no port and null headers, the Host line is the bare host and the path is /.
        assertTrue(new String(new Dispatcher(URI.create("ws://localhost/"), null).buildHandshake(), StandardCharsets.UTF_8)
                .startsWith("GET / HTTP/1.1\r\nHost: localhost\r\n"));

        Dispatcher.checkHandshakeStatus("HTTP/1.1 101 Switching Protocols");
        // 404, 407 and 500 each throw; 101 is the accepted case shown.
        for (String refused : new String[] {"HTTP/1.1 404 Not Found", "HTTP/1.1 407 Proxy", "HTTP/1.1 500 Error"}) {
            assertThrows(HandshakeException.class, () -> Dispatcher.checkHandshakeStatus(refused));
        }

        // The answer needs both lowercase keys, upgrade set to websocket and connection set to
        // upgrade; either one alone throws.
        HashMap<String, String> answer = new HashMap<>();
        answer.put("upgrade", "websocket");
        assertThrows(HandshakeException.class, () -> Dispatcher.validateUpgradeHeaders(answer));
        answer.put("connection", "upgrade");
        Dispatcher.validateUpgradeHeaders(answer);
        answer.remove("upgrade");
        assertThrows(HandshakeException.class, () -> Dispatcher.validateUpgradeHeaders(answer));
    }
}
