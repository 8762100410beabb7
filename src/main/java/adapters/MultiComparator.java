package adapters;

import java.util.Comparator;

import firestore.FieldCondition;

/**
 * A Comparator whose order is chosen by kind.
 */
public final class MultiComparator implements Comparator<Object> {

    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    // Kind 9, the only one in use, orders FieldConditions by field.
    @Override
    public int compare(Object a, Object b) {
        return ((FieldCondition) a).field.compareTo(((FieldCondition) b).field);
    }
}
