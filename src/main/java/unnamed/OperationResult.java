package unnamed;

/** A result of an Operation: attached while it is the operation's current result, detached when replaced. */
public interface OperationResult {
    void attach();

    void detach();
}
