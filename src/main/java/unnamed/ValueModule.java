package unnamed;

/** The module a {@link ValueHolder} is made from. */
public interface ValueModule {
}
