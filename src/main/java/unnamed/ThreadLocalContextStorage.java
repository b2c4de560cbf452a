/*
 * gRPC context storage that keeps each thread's current context in one static ThreadLocal and
 * reports ROOT when nothing is stored. doAttach returns the previous context, which the caller
 * later passes to detach as the one to restore.
 */
package unnamed;

import io.grpc.Context;

import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Plain thread-local context storage.
 */
public final class ThreadLocalContextStorage extends Context.Storage {
    public static final Logger logger = Logger.getLogger(ThreadLocalContextStorage.class.getName());
    /**
     * Holds null in place of ROOT, and current maps that null back to ROOT.
     */
    public static final ThreadLocal current = new ThreadLocal<>();

    @Override
    public Context current() {
        Context stored = (Context) current.get();
        if (stored == null) {
            return Context.ROOT;
        }
        return stored;
    }

    @Override
    public void detach(Context toDetach, Context toRestore) {
        boolean restore = false;
        // A detach of a context that is not current is only logged with a stack trace. The restore
        // still goes ahead.
        if (current() != toDetach) {
            logger.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        // Restoring ROOT clears the slot instead of storing ROOT in it.
        if (toRestore != Context.ROOT) {
            restore = true;
        }
        if (restore) {
            current.set(toRestore);
        } else {
            current.set((Object) null);
        }
    }

    @Override
    public Context doAttach(Context toAttach) {
        Context previous = current();
        current.set(toAttach);
        return previous;
    }
}
