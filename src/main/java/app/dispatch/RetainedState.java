package app.dispatch;

import java.util.HashMap;

/**
 * The fragments kept across a configuration change, by who.
 */
public final class RetainedState {

    public final HashMap<String, UiFragment> retained = new HashMap<>();

    public void removeRetained(UiFragment fragment) {
        retained.remove(fragment.who);
    }
}
