package unnamed;

/** Builds the runnable that a {@link RunnableProvider} hands out. */
public interface RunnableFactory {
    Runnable build();
}
