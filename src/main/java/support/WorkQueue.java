package support;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work in order on a looper's thread.
 */
public final class WorkQueue {

    public WorkQueue(Looper looper) {
    }

    public void post(Runnable work) {
        throw new UnsupportedOperationException();
    }
}
