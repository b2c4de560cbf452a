package unnamed;

/** Says whether a state is valid. */
public interface IntValueVerifier {
    boolean isValidState(int i);
}
