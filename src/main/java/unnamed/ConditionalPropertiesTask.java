/*
 * Runs on the client's executor, asks the bound measurement service for the conditional properties
 * of one origin and name, and hands the result to a callback through the client's dispatcher. The
 * delivery sits in a finally block, so the callback gets a list exactly once per run whether the
 * service is missing, fails remotely or answers.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzop;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;

public final class ConditionalPropertiesTask implements Runnable {
    public final String name;
    public final String origin;
    public final ResultCallback callback;
    public final zzp request;
    public final MeasurementManager owner;

    public ConditionalPropertiesTask(MeasurementManager owner, String origin, String name, zzp request, ResultCallback callback) {
        super();
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Starts empty so that every failure path delivers an empty list rather than null.
        ArrayList properties = new ArrayList();
        try {
            zzgb service = MeasurementManager.getService(this.owner);
            // The early return still runs the finally block, so the callback receives the empty
            // list.
            if(service == null) {
                this.owner.getLogger().getWarningLogger().log("Failed to get conditional properties; not connected to service", this.origin, this.name);
                return;
            }

            // A null request throws here. The finally block still delivers the empty list, and the
            // exception then leaves run() because only RemoteException is caught.
            Preconditions.checkNotNull(this.request);
            properties = zzop.zzb(service.zza(this.origin, this.name, this.request));
            // Reached only after a successful answer, so a failed call leaves releasedAt
            // unchanged.
            MeasurementManager.releaseService(this.owner);
        }
        catch(RemoteException e) {
            // properties is still the empty list here, because the assignment above did not
            // complete.
            this.owner.getLogger().getWarningLogger().logWithException("Failed to get conditional properties; remote exception", this.origin, this.name, e);
        }
        finally {
            this.owner.getCallbackDispatcher().deliver(this.callback, properties);
        }
    }

    /**
     * The measurement SDK's service client this task runs on (the package's MeasurementManager is
     * the service side): the measurement service it is bound to (null: not connected), the time it
     * was last let go of (the client's idle time counts from there), its warning log and the
     * delivery of results to callbacks.
     */
    public static final class MeasurementManager {
        private final zzgb service;
        /**
         * Volatile so that the timestamp written by a task on one thread is visible to reads on
         * other threads.
         */
        public volatile long releasedAt;
        private final Logger logger = new Logger();
        private final CallbackDispatcher callbackDispatcher = new CallbackDispatcher();

        public MeasurementManager(zzgb service) {
            this.service = service;
        }

        public static zzgb getService(MeasurementManager client) {
            return client.service;
        }

        public static void releaseService(MeasurementManager client) {
            // elapsedRealtime counts from boot, including deep sleep, and is unaffected by
            // wall-clock changes.
            client.releasedAt = SystemClock.elapsedRealtime();
        }

        public Logger getLogger() {
            return logger;
        }

        public CallbackDispatcher getCallbackDispatcher() {
            return callbackDispatcher;
        }

        /** The client's log (tag "FA", as the SDK's): its warning level. */
        public static final class Logger {
            private final Warnings warnings = new Warnings();

            public Warnings getWarningLogger() {
                return warnings;
            }
        }

        public static final class Warnings {
            public void log(String message, Object first, Object second) {
                // Example: log("Failed", "o", "n") writes "Failed: o, n".
                Log.w("FA", message + ": " + first + ", " + second);
            }

            public void logWithException(String message, Object first, Object second, Throwable error) {
                Log.w("FA", message + ": " + first + ", " + second, error);
            }
        }

        /** Hands a result to its callback; a callback that fails remotely is logged. */
        public final class CallbackDispatcher {
            /**
             * Only a RemoteException from the callback is caught and logged. Any other exception
             * propagates out of the task's finally block.
             */
            public void deliver(ResultCallback callback, ArrayList properties) {
                try {
                    callback.onResult(properties);
                } catch (RemoteException e) {
                    logger.getWarningLogger().logWithException("Failed to deliver the result", callback, properties, e);
                }
            }
        }
    }
}
