package unnamed;

/** The fallback value of a {@link ConditionalSelector}. */
public interface ValueSource2 {
}
