package unnamed;

/** The key part of a {@link TokenBundle}. */
public interface KeySource {
}
