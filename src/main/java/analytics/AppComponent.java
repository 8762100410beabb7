package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's analytics component: its preferences, its feature flags and its error log.
 */
public final class AppComponent {

    public final ErrorLog error = new ErrorLog();

    public AppComponent(Context context) {
    }

    public SharedPreferences getPreferences() {
        throw new UnsupportedOperationException();
    }

    public FeatureFlags config() {
        throw new UnsupportedOperationException();
    }

    public AppComponent zzj() {
        throw new UnsupportedOperationException();
    }
}
