package unnamed;

import java.util.concurrent.Executor;

/** What ClientHolder builds: an ads client on the SDK's executor with the condition it was built under. */
public final class AdClient {
    public final Executor executor;
    public final Config3 condition;

    public AdClient(Executor executor, Config3 condition) {
        this.executor = executor;
        this.condition = condition;
    }
}
