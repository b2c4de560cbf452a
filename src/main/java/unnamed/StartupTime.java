package unnamed;

/** When the process started: {@code c()} wall-clock millis, {@code b()} elapsed realtime, {@code d()} uptime millis. */
public abstract class StartupTime {
    public abstract long b();

    public abstract long c();

    public abstract long d();
}
