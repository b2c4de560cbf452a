package unnamed;

/** The session a flow is launched in. */
public interface ParentSession {
}
