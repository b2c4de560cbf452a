/*
 * Keeps the state of one binding to a remote service: the bound interface, the ServiceConnection,
 * a bound flag, a call counter, and the TaskCompletionSources waiting on the connection. Other
 * code reaches nearly all of it through static accessors that take the owner explicitly. The only
 * logic here is finishUnbind, which under the shared lock fails and drops every waiting task.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A bound connection to a Play service: its lock, the count of calls that use it, the bound
 * service and connection, and the tasks waiting on it, which fail once it is unbound.
 */
public final class ServiceConnectionManager {
    /**
     * The monitor finishUnbind holds; getLock hands it out so other code can synchronize on the
     * same object.
     */
    private final Object lock = new Object();
    /**
     * Atomic, so callers can count calls in flight without taking the lock.
     */
    private final AtomicInteger activeCallCount = new AtomicInteger();
    /**
     * A set, so one TaskCompletionSource is held at most once; finishUnbind empties it.
     */
    private final Set<TaskCompletionSource> pendingTasks = new HashSet<>();
    private final Context context;
    private final PlayCoreLogger logger;
    private ServiceConnection serviceConnection;
    private PackSyncRemote service;
    private boolean bound;

    public ServiceConnectionManager(Context context, String tag) {
        this.context = context;
        // Each instance gets its own logger, built from the tag passed in.
        this.logger = new PlayCoreLogger(tag);
    }

    public PackSyncRemote getService() {
        return service;
    }

    public static Object getLock(ServiceConnectionManager owner) {
        return owner.lock;
    }

    public static AtomicInteger getActiveCallCount(ServiceConnectionManager owner) {
        return owner.activeCallCount;
    }

    /**
     * Returns the same field as the instance getService.
     */
    public static PackSyncRemote getService(ServiceConnectionManager owner) {
        return owner.service;
    }

    public static void setService(ServiceConnectionManager owner, PackSyncRemote service) {
        owner.service = service;
    }

    public static PlayCoreLogger getLogger(ServiceConnectionManager owner) {
        return owner.logger;
    }

    public static Context getContext(ServiceConnectionManager owner) {
        return owner.context;
    }

    public static ServiceConnection getServiceConnection(ServiceConnectionManager owner) {
        return owner.serviceConnection;
    }

    public static void setServiceConnection(ServiceConnectionManager owner, ServiceConnection connection) {
        owner.serviceConnection = connection;
    }

    public static void setBound(ServiceConnectionManager owner, boolean bound) {
        owner.bound = bound;
    }

    /** The connection is gone: every task still waiting on it fails. */
    public static void finishUnbind(ServiceConnectionManager owner) {
        synchronized (owner.lock) {
            for (TaskCompletionSource task : owner.pendingTasks) {
                // trySetException leaves a task that already completed untouched instead of
                // throwing, as setException would.
                task.trySetException(new RemoteException("The service connection was closed."));
            }
            // Cleared after the loop, since removing while iterating the HashSet would throw
            // ConcurrentModificationException; a later finishUnbind then finds nothing to fail.
            owner.pendingTasks.clear();
        }
    }
}
