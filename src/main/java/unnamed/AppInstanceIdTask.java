/*
 * Callable that returns the app instance id from the service's AppInfo for the app described by
 * metadata, or null. It returns the id only when both consent checks pass and getAppInfo finds a
 * record. Otherwise it passes a message to service.zzj() and yields null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzp;

import java.util.concurrent.Callable;

public final class AppInstanceIdTask implements Callable {
    public final zzp metadata;
    public final MeasurementService2 service;

    public AppInstanceIdTask(MeasurementService2 measurementService2, zzp zzp) {
        this.metadata = zzp;
        this.service = measurementService2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Preconditions.checkNotNull throws when metadata.zza is null, so such a task fails before
        // any consent check or lookup.
        if (this.service.getConsentSettings((String) Preconditions.checkNotNull(this.metadata.zza)).zzj()
                && zzjc.zzb(this.metadata.zzt).zzj()) {
            AppInfo appInfo = this.service.getAppInfo(this.metadata);
            if (appInfo != null) {
                return appInfo.getAppInstanceId();
            }
            this.service.zzj().zzu().zza("App info was null when attempting to get app instance id");
            return null;
        }
        this.service.zzj().zzp().zza("Analytics storage consent denied. Returning null app instance id");
        return null;
    }
}
