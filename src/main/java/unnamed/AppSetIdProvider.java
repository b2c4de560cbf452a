/*
 * Supplies the app set ID signal as a future, choosing on each call between a direct mapping of
 * the client's task, an async mapping with optional timeout and error recovery, or an empty
 * result, according to runtime flags. The constructor creates the AppSet client only when flag a3
 * is off; when a3 is on, get() takes its task from AppSetTasks instead.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AppSetIdProvider implements SignalSource {

    /**
     * Left unset by the constructor when a3 is on at construction time.
     */
    public AppSetIdClient appSetIdClient;
    public final Context context;
    public final AdsLogger logger;
    public final ScheduledExecutorService scheduler;
    public final ListeningExecutor executor;

    public AppSetIdProvider(Context context, AdsLogger logger, ScheduledExecutorService scheduledExecutorService, ListeningExecutor executor) {
        if (!((Boolean) zzbe.zzc().a(Flags.a3)).booleanValue()) {
            this.appSetIdClient = AppSet.getClient(context);
        }
        this.context = context;
        this.logger = logger;
        this.scheduler = scheduledExecutorService;
        this.executor = executor;
    }

    @Override
    public final int signalType() {
        // Fixed signal type that callers use to tell this source apart.
        return 11;
    }

    @Override
    public final ListenableFuture get() {
        // A signal is produced only when W2 is on and b3 is off; in every other case the result is
        // an AppSetIdResult holding null and -1.
        if (((Boolean) zzbe.zzc().a(Flags.W2)).booleanValue() && !((Boolean) zzbe.zzc().a(Flags.b3)).booleanValue()) {
            if (!((Boolean) zzbe.zzc().a(Flags.X2)).booleanValue()) {
                // With X2 off, the client's task is mapped on the direct executor with no timeout
                // and no error handler.
                return FutureUtils.m(TaskFutures.a(this.appSetIdClient.getAppSetIdInfo(), null), new AppSetIdInfoMapper(), MoreExecutors.directExecutor());
            }
            // The flags are read on each call; with a3 on, the task comes from AppSetTasks using
            // the context, otherwise from the client.
            Task task = ((Boolean) zzbe.zzc().a(Flags.a3)).booleanValue() ? AppSetTasks.a(this.context) : this.appSetIdClient.getAppSetIdInfo();
            // A null task gives the same empty result as the disabled path.
            if (task == null) {
                return FutureUtils.h(new AppSetIdResult(null, -1));
            }
            ListenableFuture future = FutureUtils.n(TaskFutures.a(task, null), new AppSetIdInfoAsyncMapper(), MoreExecutors.directExecutor());
            if (((Boolean) zzbe.zzc().a(Flags.Y2)).booleanValue()) {
                // With Y2 on, the mapped future is bounded by a timeout of Z2 milliseconds,
                // scheduled on the scheduler.
                future = FutureUtils.o(future, ((Long) zzbe.zzc().a(Flags.Z2)).longValue(), TimeUnit.MILLISECONDS, this.scheduler);
            }
            // Any Exception in the chain is passed to AppSetIdErrorHandler, which runs on the
            // listening executor.
            return FutureUtils.e(future, Exception.class, new AppSetIdErrorHandler(this), this.executor);
        }
        return FutureUtils.h(new AppSetIdResult(null, -1));
    }
}
