package app.dispatch;

/**
 * The state a store keeps for one active fragment.
 */
public final class FragmentState {

    public final UiFragment fragment;

    public FragmentState(UiFragment fragment) {
        this.fragment = fragment;
    }
}
