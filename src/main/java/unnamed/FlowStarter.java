package unnamed;

/** Starts a session flow. */
public interface FlowStarter {
}
