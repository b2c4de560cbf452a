package unnamed;

/** Checks its own invariants when debug checks are on. */
public interface DebugProcessor {
    void checkInvariants();
}
