package unnamed;

/**
 * Adds isValid to Function0 and declares nothing else.
 */
public interface ValidityCheck extends Function0 {
    boolean isValid();
}
