package adapters;

import java.util.Comparator;

/**
 * A Comparator whose order is chosen by kind.
 */
public final class MultiComparator implements Comparator<Object> {

    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        throw new UnsupportedOperationException();
    }
}
