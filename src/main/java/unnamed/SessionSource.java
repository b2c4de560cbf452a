package unnamed;

/** What a session request is made from. */
public interface SessionSource {
}
