package unnamed;

import java.util.concurrent.Executor;

/** What DiagnosticsFactory builds: the diagnostics' executor and log. */
public final class Diagnostics {
    public final Executor executor;
    public final DiagnosticsLog log;

    public Diagnostics(Executor executor, DiagnosticsLog log) {
        this.executor = executor;
        this.log = log;
    }
}
