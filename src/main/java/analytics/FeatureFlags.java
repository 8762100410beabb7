package analytics;

/**
 * The app's feature flags; each is off until the app turns it on.
 */
public final class FeatureFlags {

    public static final String ARRAY_BUNDLES = "array_bundles";

    public boolean isEnabled(String appId, String flag) {
        throw new UnsupportedOperationException();
    }
}
