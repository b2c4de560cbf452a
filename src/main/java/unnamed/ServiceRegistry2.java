/*
 * At class initialization, collects every CoroutineExceptionHandler registered through
 * ServiceLoader into a list that getServices returns. dispatchUncaught passes a throwable to the
 * current thread's uncaught-exception handler.
 */
package unnamed;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceLoader;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class ServiceRegistry2 {
    public static final Collection services;

    static {
        Iterator iterator = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
        services = (Collection) SequencesKt.toList(SequencesKt.asSequence(iterator));
    }

    public static final Collection getServices() {
        return services;
    }

    public static final void dispatchUncaught(Throwable th) {
        Thread currentThread = Thread.currentThread();
        // When no handler was set on the thread, getUncaughtExceptionHandler returns its
        // ThreadGroup, which handles the throwable instead.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
