/*
 * Maps a command string to its operator and checks how many operands an operator received. Either
 * check throws IllegalArgumentException when it fails.
 */
package unnamed;

import java.util.List;

/** Command lookup and operand count checks of the expression functions. */
public final class ExpressionUtils {
    private ExpressionUtils() {
    }

    public static LogicalOperator parseOperator(String command) {
        for (LogicalOperator operator : LogicalOperator.values()) {
            // The match is exact against the constant's name, so a command that differs only in
            // letter case is rejected.
            if (operator.name().equals(command)) {
                return operator;
            }
        }
        throw new IllegalArgumentException("Unsupported command " + command);
    }

    public static void checkArity(LogicalOperator operator, int count, List operands) {
        if (operands.size() != count) {
            throw new IllegalArgumentException(operator + " operation requires " + count + " parameters found " + operands.size());
        }
    }
}
