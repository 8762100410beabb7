package firestore;

/**
 * A filter of a query's target.
 */
public interface QueryFilter {
}
