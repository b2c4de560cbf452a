package unnamed;

/** A call session's state, made from its config and whether the session is enabled. */
public final class CallSessionState {
    public final SessionConfig config;
    public final boolean enabled;

    public CallSessionState(SessionConfig config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }

    public SessionStatus status() {
        return enabled ? SessionStatus.ENABLED : SessionStatus.DISABLED;
    }
}
