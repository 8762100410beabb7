/*
 * Runs Dispatcher's platform-channel roles against a FlutterJNI whose engine side is the scripted
 * handler below. Messages and method calls go out to the script, and incoming ones reach the
 * registered handlers, directly or through a WorkQueue on the main looper. The engine-owned
 * channels are exercised too: text processing, deferred components and accessibility. Answers come
 * back through replyToPlatform into replies, and outcomes are recorded as strings in got.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import channels.CallResult;
import channels.Invocation;
import channels.MessageCodecs;
import channels.MethodCodecs;
import engine.ScriptExecutor;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge.Action;
import support.WorkQueue;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelTest {

    private final FlutterJNI jni = new FlutterJNI();

    private final ScriptExecutor executor = new ScriptExecutor(jni);

    private final List<Object> got = new ArrayList<>();

    // What the engine's script side was answered, by reply id.
    private final HashMap<Integer, byte[]> replies = new HashMap<>();

    private final CallResult outcome = new CallResult() {
        public void success(Object result) {
            got.add("success " + result);
        }

        public void error(String code, String message, Object details) {
            got.add("error " + code + " " + message + " " + details);
        }

        public void notImplemented() {
            got.add("not implemented");
        }
    };

    // The engine's script side: it echoes messages and answers a call with its method's name.
    private final FlutterJNI.PlatformHandler script = new FlutterJNI.PlatformHandler() {
        public void handleMessage(String channel, byte[] message, int replyId) {
            got.add(channel + " " + replyId);
            // Reply id 0 means the sender wants no answer, so the script stays silent.
            if (replyId != 0) {
                // The events channel echoes the raw bytes; any other channel gets the call's
                // method name encoded as a success.
                jni.replyToPlatform(replyId, channel.equals("events") ? message
                        : MethodCodecs.DEFAULT.encodeSuccess(MethodCodecs.DEFAULT.decodeCall(message).method));
            }
        }

        public void handleReply(int replyId, byte[] reply) {
            replies.put(replyId, reply);
        }
    };

    /**
     * Sends a call with arguments [2,3] into the platform side. A non-null reply is decoded into
     * outcome; a null reply, as for not implemented, records nothing.
     */
    private void call(String channel, String method, int replyId) {
        jni.toPlatform(channel, MethodCodecs.DEFAULT.encodeCall(new Invocation(method, 0, Arrays.asList(2, 3))), replyId);
        if (replies.get(replyId) != null) {
            MethodCodecs.DEFAULT.decodeEnvelope(replies.get(replyId), outcome);
        }
    }

    @Test
    public void messagesAndCallsGoBothWays() {
        jni.engine = script;
        Dispatcher events = new Dispatcher(executor, "events", MessageCodecs.DEFAULT);
        Dispatcher calls = new Dispatcher(executor, "calls");
        events.sendEvent("hello", got::add);
        events.sendEvent("unanswered", null);
        calls.sendValue("ping", null, outcome);
        // Reply ids run from 1 for sends with a callback, and 0 is used without one: events 1,
        // events 0, calls 2.
        assertEquals(Arrays.asList("events 1", "hello", "events 0", "calls 2", "success ping"), got);

        got.clear();
        events.setHandler((message, reply) -> reply.reply("got " + message));
        // The error is encoded by the platform side and decoded back, so got shows the code, the
        // method and the arguments.
        calls.setMessageHandler((call, result) -> result.error("bad", call.method, call.arguments));
        jni.toPlatform("events", MessageCodecs.DEFAULT.encode("hi"), 7);
        assertEquals("got hi", MessageCodecs.DEFAULT.decode(replies.get(7)));
        call("calls", "add", 8);
        // With the handler removed, call 9 is answered with null, so replies holds null rather
        // than the default.
        calls.setMessageHandler(null);
        call("calls", "add", 9);
        assertEquals(Arrays.asList("error bad add [2,3]"), got);
        assertEquals(null, replies.getOrDefault(9, new byte[0]));

        // Kind 19 with a WorkQueue runs the handler on the main looper, so reply 10 appears only
        // after idling.
        Dispatcher queued = new Dispatcher(executor, "queued", MessageCodecs.DEFAULT, new WorkQueue(Looper.getMainLooper()), 19);
        queued.setHandler((message, reply) -> reply.reply(message));
        jni.toPlatform("queued", MessageCodecs.DEFAULT.encode(5), 10);
        assertEquals(null, replies.get(10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, MessageCodecs.DEFAULT.decode(replies.get(10)));
    }

    @Test
    public void engineChannelsAnswerTheEngine() {
        jni.engine = script;
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo translate = new ResolveInfo();
        translate.activityInfo = new ActivityInfo();
        translate.activityInfo.name = "app.Translate";
        translate.nonLocalizedLabel = "Translate";
        shadowOf(packages).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), translate);
        // With the PackageManager, the processtext channel answers queryTextActions with the one
        // activity taught to Robolectric, keyed by class name with its label.
        new Dispatcher(executor, packages);
        call("flutter/processtext", "queryTextActions", 1);
        // With the executor alone, the deferred-component channel answers not implemented, which
        // reaches the script as a null reply.
        new Dispatcher(executor);
        call("flutter/deferredcomponent", "installDeferredComponent", 2);
        assertEquals(Arrays.asList("success {\"app.Translate\":\"Translate\"}"), got);
        assertEquals(null, replies.getOrDefault(2, new byte[0]));

        Dispatcher accessibility = new Dispatcher(executor, jni);
        jni.toPlatform("flutter/accessibility", MessageCodecs.DEFAULT.encode("announce"), 3);
        // Accessibility messages are answered with null.
        assertEquals(null, replies.getOrDefault(3, new byte[0]));
        accessibility.dispatchAction(4, Action.TAP);
        accessibility.dispatchActionWithArg(5, Action.SCROLL_UP, 2);
        // dispatchAction records null arguments, while dispatchActionWithArg records its argument,
        // here 2.
        assertEquals(Arrays.asList(Arrays.asList(4, Action.TAP, null), Arrays.asList(5, Action.SCROLL_UP, 2)), jni.semanticsActions);
    }
}
