/*
 * A source that completes and reports to a subscribed CompletionObserver.
 */
package unnamed;

public interface CompletionSource {
    void subscribe(CompletionObserver observer);
}
