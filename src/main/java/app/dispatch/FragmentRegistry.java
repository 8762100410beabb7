package app.dispatch;

import android.util.Log;

/**
 * Owns a fragment store and the retained state that the store updates.
 */
public final class FragmentRegistry {

    public final Dispatcher store = new Dispatcher(2);

    public final RetainedState retained = new RetainedState();

    public FragmentRegistry() {
        store.extra = retained;
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
