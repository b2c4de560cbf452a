package unnamed;

/** Gives the next input from the last input and its result, or null to stop. */
public interface Accumulator2 {
    Object next(Object input, Object result);
}
