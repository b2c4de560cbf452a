package unnamed;

/** A value of the expression language that LogicalOperatorEvaluator combines. */
public interface ExpressionValue {
    boolean isTrue();
}
