package injection;

/**
 * The one Injector the app shares.
 */
public final class Injector {

    private static final Injector INSTANCE = new Injector();

    public static Injector instance() {
        return INSTANCE;
    }
}
