package plugins;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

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
        if (kind == 7 && call.method.equals("queryTextActions")) {
            // The owner's PackageManager lists the activities that process text, by name.
            PackageManager packages = (PackageManager) owner.secondary;
            Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
            HashMap<String, String> actions = new HashMap<>();
            for (ResolveInfo info : packages.queryIntentActivities(intent, 0)) {
                actions.put(info.activityInfo.name, info.loadLabel(packages).toString());
            }
            result.success(actions);
        } else {
            // Kind 1 has no component manager to act on (kind 16 keeps none).
            result.notImplemented();
        }
    }
}
