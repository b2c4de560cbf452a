package unnamed;

/** A thread with its id and name as strings. */
public final class PlatformThread {
    public final Thread thread;
    public final String id;
    public final String name;

    public PlatformThread(Thread thread, String id, String name) {
        this.thread = thread;
        this.id = id;
        this.name = name;
    }
}
