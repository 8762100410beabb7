package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's analytics component: its preferences, its feature flags and its error log.
 */
public final class AppComponent {

    public final ErrorLog error = new ErrorLog();

    private final SharedPreferences preferences;

    private final FeatureFlags flags = new FeatureFlags();

    public AppComponent(Context context) {
        preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public FeatureFlags config() {
        return flags;
    }

    // The component holds its own error log.
    public AppComponent logger() {
        return this;
    }
}
