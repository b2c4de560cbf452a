package unnamed;

/** Observes a completion. */
public interface CompletionObserver {
}
