package unnamed;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzp;

import java.util.List;

/**
 * The measurement service (the measurement SDK's zznv, whose members here are package-private): handles
 * an upload response for the named items, logs built events, and gives an app's stored consent, its app
 * info, the logger, the event builder and the clock.
 */
public interface MeasurementService2 {
    void handleResponse(boolean success, int code, Throwable error, byte[] data, String name, List items);

    zzjc getConsentSettings(String appId);

    AppInfo getAppInfo(zzp metadata);

    zzgi zzj();

    MeasurementEventBuilder getEventBuilder();

    Clock getClock();

    void logEvent(zzbh event, String appId);
}
