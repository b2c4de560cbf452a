package unnamed;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds a ScheduledSource whose backing source depends on the flag list.
 */
public final class SchedulerFactory implements InstanceFactory {
    public final InstanceProvider configProvider;
    public final InstanceProvider settingsProvider;
    public final InstanceProvider flagsProvider;
    public final InstanceProvider executorProvider;

    public SchedulerFactory(InstanceProvider configProvider, InstanceProvider settingsProvider, InstanceProvider flagsProvider, InstanceProvider executorProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.flagsProvider = flagsProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // The config provider must be an AdConfigFactory, or this cast fails.
        AdConfig config = ((AdConfigFactory) this.configProvider).get();
        SettingsSource settings = (SettingsSource) this.settingsProvider.get();
        List<String> flags = (List) this.flagsProvider.get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        ScheduledSource result;
        // When the flags contain "13" the settings source is used; otherwise the ad config is.
        // Both use the same timeout flag and executor.
        if (flags.contains("13")) {
            FeatureFlag flag = Flags.SCHEDULER_TIMEOUT;
            result = new ScheduledSource(settings, ((Integer) zzbe.zzc().a(flag)).intValue(), scheduledExecutorService);
        } else {
            FeatureFlag flag = Flags.SCHEDULER_TIMEOUT;
            result = new ScheduledSource(config, ((Integer) zzbe.zzc().a(flag)).intValue(), scheduledExecutorService);
        }
        return result;
    }
}
