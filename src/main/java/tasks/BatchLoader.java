package tasks;

/**
 * The loader a kind-13 Dispatcher is made for; it is only stored.
 */
public final class BatchLoader {
}
