/*
 * Runs on the measurement worker and makes the binder's manager record the given app metadata,
 * then dispatch it. The order is fixed: prepare the manager, assert worker thread and
 * initialization, require a non-empty package name, update the app info, then dispatch it.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzp;

public final class AppSetupTask implements Runnable {

    public final zzp appMetadata;

    public final MeasurementBinder binder;

    public AppSetupTask(MeasurementBinder binder, zzp appMetadata) {
        this.appMetadata = appMetadata;
        this.binder = binder;
    }

    @Override
    public final void run() {
        MeasurementBinder binder = this.binder;
        // Preparation happens before any of the checks, using the manager taken from the binder.
        MeasurementBinder.getManager(binder).prepareForWork();
        MeasurementManager manager = MeasurementBinder.getManager(this.binder);
        zzp appMetadata = this.appMetadata;
        // The work must run on the manager's worker thread, which this call asserts before any
        // state is touched.
        manager.getWorker().checkOnWorkerThread();
        manager.checkInitialized();
        // Field zza (the package name) must be non-empty before app info is updated and dispatched.
        Preconditions.checkNotEmpty(appMetadata.zza);
        // The app info is updated before it is dispatched, so the dispatch sees the updated
        // record.
        manager.updateAppInfo(appMetadata);
        manager.dispatchAppInfo(appMetadata);
    }
}
