package unnamed;

/** The signature part of a {@link TokenBundle}. */
public interface SignatureSource {
}
