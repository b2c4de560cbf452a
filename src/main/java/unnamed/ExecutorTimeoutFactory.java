package unnamed;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Factory for creating ExecutorTimeout instances.
 * The timeout is read from a configuration flag.
 */
public final class ExecutorTimeoutFactory implements InstanceFactory {
    
    /**
     * Provider of the ad response source.
     */
    public final InstanceProvider sourceProvider;
    
    /**
     * Provider of the scheduled executor service.
     */
    public final InstanceProvider executorProvider;

    public ExecutorTimeoutFactory(InstanceProvider sourceManager, InstanceProvider executor) {
        sourceProvider = sourceManager;
        executorProvider = executor;
    }

    @Override
    public final Object get() {
        // The source provider must be an AdResponseSourceManager, or this cast throws
        // ClassCastException.
        AdResponseSource source = ((AdResponseSourceManager) sourceProvider).get();
        ScheduledExecutorService executor = (ScheduledExecutorService) executorProvider.get();
        FeatureFlag timeoutFlag = Flags.LOAD_TIMEOUT;
        // The flag is read on every get(), so a changed flag value affects only instances created
        // afterwards; the Integer is widened to long.
        long timeout = ((Integer) zzbe.zzc().a(timeoutFlag)).intValue();
        return new ExecutorTimeout(source, timeout, executor);
    }
}
