package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A function of the expression language: the commands it takes, and their evaluation. */
public abstract class ExpressionFunction {
    public final List<LogicalOperator> operators = new ArrayList<>();

    public abstract ExpressionValue evaluate(String command, ExpressionEvaluator evaluator, List operands);

    /** A command that the function doesn't take. */
    public ExpressionValue defaultEvaluate(String command) {
        throw new IllegalArgumentException("Command not implemented: " + command);
    }
}
