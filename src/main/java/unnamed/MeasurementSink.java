/*
 * Declares the calls a sink takes: logging and posting events by origin, name and bundle, reading
 * entries and properties by prefix, adding and removing event filters, named start and end marks,
 * per-name limits, and a long from nextId.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** The measurement calls MeasurementSinkAdapter takes and forwards to its MeasurementSinkService. */
public interface MeasurementSink {
    void logEvent(String origin, String name, Bundle params);

    List getEntries(String name, String prefix);

    void postEvent(String origin, String name, Bundle params);

    void markStart(String name);

    void addFilter(EventFilter filter);

    void applyBundle(Bundle bundle);

    void removeFilter(EventFilter filter);

    Map getProperties(String origin, String prefix, boolean includeInternal);

    int getLimit(String name);

    void markEnd(String name);

    long nextId();

    String getFirstValue();

    String getSecondValue();

    String getThirdValue();

    String getFourthValue();
}
