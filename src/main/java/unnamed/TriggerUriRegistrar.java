package unnamed;

/** Registers the measurement SDK's trigger URIs (RetryScheduler retries it in the foreground). */
public interface TriggerUriRegistrar {
    /** Whether trigger URIs are waiting to be registered. */
    boolean hasPendingTriggerUris();

    void registerTriggerUris();
}
