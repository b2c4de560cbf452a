package unnamed;

/** The viewability info ServiceImpl takes; it names no members. */
public interface ViewabilityInfo {
}
