package unnamed;

/** A request. */
public interface RequestSpec {
}
