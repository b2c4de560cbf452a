package unnamed;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The measurement service's manager: prepared before work, it keeps each app's metadata by package
 * name (updateAppInfo) and hands it to its dispatch target (dispatchAppInfo), on its worker thread.
 */
public final class MeasurementManager {
    private final MeasurementWorker worker;
    private final Consumer<zzp> dispatchTarget;
    private final Map<String, zzp> appInfo = new ConcurrentHashMap<>();
    private volatile boolean initialized;

    public MeasurementManager(MeasurementWorker worker, Consumer<zzp> dispatchTarget) {
        this.worker = worker;
        this.dispatchTarget = dispatchTarget;
    }

    public void prepareForWork() {
        initialized = true;
    }

    public MeasurementWorker getWorker() {
        return worker;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void updateAppInfo(zzp appMetadata) {
        appInfo.put(appMetadata.zza, appMetadata);
    }

    public void dispatchAppInfo(zzp appMetadata) {
        dispatchTarget.accept(appInfo.get(appMetadata.zza));
    }
}
