package unnamed;

/** Tests an int. */
public interface IntPredicate {
    boolean accepts(int value);
}
