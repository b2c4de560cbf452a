package unnamed;

/** The config a call session is made with (CallSession). */
public interface SessionConfig {
}
