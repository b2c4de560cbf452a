package unnamed;

/** What a callable tells of itself. */
public interface CallableInfo {
}
