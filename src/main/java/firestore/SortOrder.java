package firestore;

/**
 * One order-by of a query: a field and its direction, 1 ascending or 2 descending.
 */
public final class SortOrder {

    public final String field;

    public final int direction;

    public SortOrder(String field, int direction) {
        this.field = field;
        this.direction = direction;
    }
}
