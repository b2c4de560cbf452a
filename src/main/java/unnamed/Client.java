package unnamed;

/** The client DebugSetProvider wraps with its executor; it names no members. */
public interface Client {
}
