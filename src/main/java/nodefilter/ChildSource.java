package nodefilter;

/**
 * Where a filter may read other children from; the filters here only pass it on.
 */
public interface ChildSource {
}
