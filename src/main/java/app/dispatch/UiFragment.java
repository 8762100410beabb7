package app.dispatch;

import java.util.UUID;

/**
 * A piece of UI that a fragment store keeps, with the store of its own children.
 */
public final class UiFragment {

    // Unique per fragment; the stores key their states by it.
    public final String who = UUID.randomUUID().toString();

    public boolean added;

    // Kept across a configuration change, so the registry's retained state holds it.
    public boolean retaining;

    public final FragmentRegistry childManager = new FragmentRegistry();
}
