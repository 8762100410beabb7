package analytics;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's feature flags; each is off until the app turns it on.
 */
public final class FeatureFlags {

    public static final String ARRAY_BUNDLES = "array_bundles";

    private final Set<String> enabled = new HashSet<>();

    // A component serves one app, so the app id (null for that app) picks no other set.
    public synchronized boolean isEnabled(String appId, String flag) {
        return enabled.contains(flag);
    }

    public synchronized void enable(String flag) {
        enabled.add(flag);
    }
}
