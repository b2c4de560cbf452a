/*
 * Captures, once at class initialisation, the thread that first loaded this class, together with
 * its id and name.
 */
package unnamed;

public abstract class CurrentThreadInfo {

    public static final PlatformThread threadInfo;

    static {
        // Runs on whichever thread triggers class initialisation, so later callers on other
        // threads still see that first thread.
        Thread threadCurrentThread = Thread.currentThread();
        Intrinsics.h(threadCurrentThread, "currentThread(...)");
        String id = String.valueOf(Thread.currentThread().getId());
        String name = Thread.currentThread().getName();
        Intrinsics.h(name, "getName(...)");
        threadInfo = new PlatformThread(threadCurrentThread, id, name);
    }

    public static final PlatformThread getThreadInfo() {
        return threadInfo;
    }
}
