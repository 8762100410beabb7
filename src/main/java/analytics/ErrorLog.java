package analytics;

import android.util.Log;

/**
 * Writes the component's errors to the Android log.
 */
public final class ErrorLog {

    public static final String TAG = "AppComponent";

    public void log(String message) {
        Log.e(TAG, message);
    }

    public void logWith(String message, Object value) {
        Log.e(TAG, message + ": " + value);
    }
}
