package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;
import java.util.Map;

/**
 * An older form of the measurement SDK's client interface (the served zzky, less its
 * event-interceptor, timestamped-event and test-result members), as MeasurementSinkAdapter
 * implements it.
 */
public interface MeasurementSink {
    void logEvent(String origin, String name, Bundle params);

    List getEntries(String userPropertyName, String origin);

    void postEvent(String userPropertyName, String origin, Bundle params);

    void markStart(String adUnitId);

    void addFilter(AppMeasurementSdk.OnEventListener listener);

    void applyBundle(Bundle conditionalUserProperty);

    void removeFilter(AppMeasurementSdk.OnEventListener listener);

    Map getProperties(String origin, String propertyNamePrefix, boolean includeInternal);

    int getLimit(String origin);

    void markEnd(String adUnitId);

    long nextId();

    String getFirstValue();

    String getSecondValue();

    String getThirdValue();

    String getFourthValue();
}
