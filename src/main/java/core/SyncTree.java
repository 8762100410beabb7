package core;

import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The repo's local writes that the server has not acknowledged yet, and the listeners on its paths.
 */
public final class SyncTree {

    public final HashMap<Long, NodePath> pendingWrites = new HashMap<>();

    public final List<ListenerRegistration> registrations = new ArrayList<>();

    // Confirmed or reverted, the write leaves the local view, so each listener above or below its
    // path hears of it. No value here waits on the clock, and nothing is persisted.
    public List<Runnable> ackUserWrite(long writeId, boolean revert, boolean persist, Clock clock) {
        List<Runnable> events = new ArrayList<>();
        NodePath path = pendingWrites.remove(writeId);
        for (ListenerRegistration registration : registrations) {
            if (path != null && (path.contains(registration.query.path) || registration.query.path.contains(path))) {
                events.add(registration.listener);
            }
        }
        return events;
    }
}
