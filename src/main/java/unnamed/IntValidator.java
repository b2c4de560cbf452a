package unnamed;

/** Accepts an int or not. */
public interface IntValidator {
    boolean accepts(int i);
}
