package core;

import java.util.Objects;

import view.QueryDescriptor;

/**
 * A listener registered on a repo for a query; two registrations of one listener on one query are
 * equal.
 */
public final class ListenerRegistration {

    public final SyncRepo repo;

    public final Runnable listener;

    public final QueryDescriptor query;

    public ListenerRegistration(SyncRepo repo, Runnable listener, QueryDescriptor query) {
        this.repo = repo;
        this.listener = listener;
        this.query = query;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListenerRegistration
                && listener == ((ListenerRegistration) other).listener
                && query.equals(((ListenerRegistration) other).query);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(listener), query);
    }
}
