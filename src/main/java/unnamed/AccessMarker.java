package unnamed;

/** Marks the callers allowed to make an {@link AbstractNodeUpdater}. */
public final class AccessMarker {
}
