package unnamed;

/** A built request. */
public interface BuiltRequest {
}
