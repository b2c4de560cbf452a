package unnamed;

/** Says whether a number is one of an enum's numbers (the enum checkers' shared interface). */
public interface ValueChecker {
    boolean isValid(int number);
}
