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

    public List<Runnable> ackUserWrite(long writeId, boolean revert, boolean persist, Clock clock) {
        throw new UnsupportedOperationException();
    }
}
