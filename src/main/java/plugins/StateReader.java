package plugins;

/**
 * The reader a kind-18 Dispatcher is made for; it is only stored.
 */
public final class StateReader {
}
