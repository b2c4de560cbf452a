/*
 * Evaluates AND, OR and NOT with short-circuiting. AND and OR return one of their operands'
 * evaluated values as is, while NOT always builds a new BooleanValue; each case checks its operand
 * count first.
 */
package unnamed;

import java.util.List;

public final class LogicalOperatorEvaluator extends ExpressionFunction {

    public LogicalOperatorEvaluator() {
        this.operators.add(LogicalOperator.AND);
        this.operators.add(LogicalOperator.NOT);
        this.operators.add(LogicalOperator.OR);
    }

    @Override
    public final ExpressionValue evaluate(String str, ExpressionEvaluator evaluator, List list) {
        LogicalOperator logicalOperator = ExpressionUtils.parseOperator(str);

        switch (logicalOperator) {
            case AND: {
                ExpressionUtils.checkArity(LogicalOperator.AND, 2, list);
                ExpressionValue t = evaluator.evaluateValue((ExpressionValue) list.get(0));
                // A false first operand is returned unchanged and the second is never evaluated,
                // so AND(false, x) yields that false value without touching x.
                return t.isTrue() ? evaluator.evaluateValue((ExpressionValue) list.get(1)) : t;
            }
            case OR: {
                ExpressionUtils.checkArity(LogicalOperator.OR, 2, list);
                ExpressionValue t = evaluator.evaluateValue((ExpressionValue) list.get(0));
                // A true first operand is returned and the second is skipped; only a false first
                // operand leads to the second being evaluated and returned.
                return t.isTrue() ? t : evaluator.evaluateValue((ExpressionValue) list.get(1));
            }
            case NOT: {
                ExpressionUtils.checkArity(LogicalOperator.NOT, 1, list);
                return new BooleanValue(!evaluator.evaluateValue((ExpressionValue) list.get(0)).isTrue());
            }
        }
        
        // Reached only when the parsed operator matches none of the three cases.
        return super.defaultEvaluate(str);
    }
}
