package unnamed;

/** Makes a named thread for a runnable. */
public interface ThreadSpawner {
    Thread newThread(String name, Runnable runnable);
}
