package unnamed;

/** Evaluates an operand of an expression function to its value. */
public interface ExpressionEvaluator {
    ExpressionValue evaluateValue(ExpressionValue operand);
}
