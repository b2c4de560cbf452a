package unnamed;

/** Marks the callers allowed to make an {@link EntryBuilder} or an {@link EntryMap}. */
public final class BuilderMarker {
}
