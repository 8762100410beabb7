package firestore;

import java.util.EnumSet;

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

    // These bound a range of values rather than name the values that match.
    public boolean isInequality() {
        return EnumSet.of(ConditionOperator.LESS_THAN, ConditionOperator.LESS_THAN_OR_EQUAL, ConditionOperator.GREATER_THAN,
                ConditionOperator.GREATER_THAN_OR_EQUAL, ConditionOperator.NOT_EQUAL, ConditionOperator.NOT_IN).contains(operator);
    }
}
