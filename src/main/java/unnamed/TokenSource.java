package unnamed;

/** The token part of a {@link TokenBundle}. */
public interface TokenSource {
}
