package unnamed;

/**
 * An operation whose latest result is its current one; OperationResultCallback swaps a new result
 * in (detaching the one before) and clears it when the operation is cancelled.
 */
public class Operation {
    private OperationResult current;

    public static OperationResult getCurrent(Operation operation) {
        return operation.current;
    }

    public static void setCurrent(Operation operation, OperationResult result) {
        operation.current = result;
    }
}
