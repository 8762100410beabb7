package database;

/**
 * An error the database server answered with: its code (-1 when the data was stale) and message.
 */
public final class DbError {

    public final int code;

    public final String message;

    public DbError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "DbError: " + message;
    }
}
