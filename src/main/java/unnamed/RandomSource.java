package unnamed;

/** The randomness a KeyFactory makes a key with; it names no members. */
public interface RandomSource {
}
