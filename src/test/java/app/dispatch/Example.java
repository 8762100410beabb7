/*
 * Runs two Dispatcher roles and prints what they produce, without asserting. The WebSocket role
 * builds an upgrade request and accepts a 101 status line. The app-component role saves a Bundle
 * under a preferences key and reads it back through a second Dispatcher.
 */
package app.dispatch;

import android.os.Bundle;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AppComponent;

/**
 * A caller using a few of Dispatcher's roles; run it with: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Origin", "http://localhost");
        Dispatcher socket = new Dispatcher(URI.create("ws://localhost:8080/chat"), headers);
        System.out.print("WebSocket handshake:\n" + new String(socket.buildHandshake(), StandardCharsets.UTF_8));
        // A refused status throws HandshakeException, so reaching the next line means 101 passed.
        Dispatcher.checkHandshakeStatus("HTTP/1.1 101 Switching Protocols");
        System.out.println("status 101 accepted");

        AppComponent component = new AppComponent(RuntimeEnvironment.getApplication());
        Bundle saved = new Bundle();
        saved.putString("screen", "home");
        saved.putLong("visits", 3);
        // The loading Dispatcher shares only the component and the key with this one, so the read
        // goes through the preferences this save wrote.
        new Dispatcher(component, "session").saveBundle(saved);
        System.out.println("stored: " + component.getPreferences().getString("session", null));
        System.out.println("loaded: " + new Dispatcher(component, "session").getBundle());
    }
}
