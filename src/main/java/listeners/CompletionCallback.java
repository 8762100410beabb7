package listeners;

import database.DbError;
import database.DbReference;

/**
 * Told that a write finished: the error, null on success, and where it was written.
 */
public interface CompletionCallback {

    void onComplete(DbError error, DbReference reference);
}
