package unnamed;

/** A state that {@link ChangeTracker} follows; a change of state marks the tracker dirty. */
public final class TrackedState {
}
