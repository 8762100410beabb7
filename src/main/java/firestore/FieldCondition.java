package firestore;

/**
 * A filter that compares one field by an operator.
 */
public final class FieldCondition implements QueryFilter {

    public final String field;

    public final ConditionOperator operator;

    public FieldCondition(String field, ConditionOperator operator) {
        this.field = field;
        this.operator = operator;
    }

    public boolean isInequality() {
        throw new UnsupportedOperationException();
    }
}
