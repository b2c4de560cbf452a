package unnamed;

/** A stream of states. */
public interface StateStream {
}
