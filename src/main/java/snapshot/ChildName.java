/*
 * Names a child and orders names as text, with MIN and MAX as sentinels found by identity and
 * placed below and above every other name.
 */
package snapshot;

/**
 * A child's name, ordered as text, with MIN and MAX beyond every real name.
 */
public final class ChildName implements Comparable<ChildName> {

    public static final ChildName MIN = new ChildName("[MIN_NAME]");

    public static final ChildName MAX = new ChildName("[MAX_NAME]");

    public final String key;

    public ChildName(String key) {
        this.key = key;
    }

    @Override
    public int compareTo(ChildName other) {
        if (this == other) {
            return 0;
        }
        // Identity checks come before text, so MIN against MAX gives -1 and MAX against MIN gives
        // 1. A plain name built with MAX's text still sorts below MAX.
        if (this == MIN || other == MAX) {
            return -1;
        }
        if (this == MAX || other == MIN) {
            return 1;
        }
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChildName && compareTo((ChildName) other) == 0;
    }

    @Override
    public int hashCode() {
        // Two names compare as 0 only when they are the same object or have equal text, so hashing
        // the key agrees with equals.
        return key.hashCode();
    }
}
