package unnamed;

/** Says whether an int is in range. */
public interface IntChecker {
    boolean isInRange(int value);
}
