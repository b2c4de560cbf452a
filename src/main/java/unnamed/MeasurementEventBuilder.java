package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbh;

/** Builds a measurement event (the measurement SDK's zzop, whose builder is package-private). */
public interface MeasurementEventBuilder {
    zzbh buildEvent(String appId, String name, Bundle params, String origin, long timeMillis, boolean flag1, boolean flag2);
}
