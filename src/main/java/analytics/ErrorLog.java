package analytics;

/**
 * Writes the component's errors to the Android log.
 */
public final class ErrorLog {

    public void log(String message) {
        throw new UnsupportedOperationException();
    }

    public void logWith(String message, Object value) {
        throw new UnsupportedOperationException();
    }
}
