package unnamed;

/** A result handed to a {@link ResultCallback}. */
public final class ResultValue {
}
