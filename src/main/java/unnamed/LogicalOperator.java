package unnamed;

/** The logical commands of the expression language. */
public enum LogicalOperator {
    AND, NOT, OR
}
