package unnamed;

/** Marks the callers allowed to make a RopeBuilder or a RopeNode; it names no members. */
public final class BuilderAccess {
}
