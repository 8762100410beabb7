package support;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work in order on a looper's thread.
 */
public final class WorkQueue {

    private final Handler handler;

    public WorkQueue(Looper looper) {
        handler = new Handler(looper);
    }

    public void post(Runnable work) {
        handler.post(work);
    }
}
