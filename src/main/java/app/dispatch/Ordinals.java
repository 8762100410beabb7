package app.dispatch;

/**
 * Compares the small int codes (segment kinds, sort directions) that the matchers read.
 */
public final class Ordinals {

    public static boolean same(int a, int b) {
        return a == b;
    }
}
