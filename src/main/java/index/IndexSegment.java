package index;

/**
 * One segment of an index: a field path and its kind, 1 ascending, 2 descending or 3 array contains.
 */
public final class IndexSegment {

    public final String fieldPath;

    public final int kind;

    public IndexSegment(String fieldPath, int kind) {
        this.fieldPath = fieldPath;
        this.kind = kind;
    }
}
